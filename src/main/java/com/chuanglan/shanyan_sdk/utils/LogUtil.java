package com.chuanglan.shanyan_sdk.utils;

import android.util.Log;

/**
 * The SDK's error log: the message parts are joined, and a Throwable among them is logged with
 * its stack trace.
 */
public class LogUtil {
    public static void error(String tag, Object... parts) {
        StringBuilder message = new StringBuilder();
        Throwable error = null;
        for (Object part : parts) {
            if (part instanceof Throwable) {
                error = (Throwable) part;
            }
            message.append(part);
        }
        Log.e(tag, message.toString(), error);
    }
}
