package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in of the Umeng analytics SDK (an ad/analytics service that is not rebuilt): init keeps
 * the app key, and the OAID query answers later on the main thread with what the device offers
 * here, which is no id (an empty string).
 */
public class UMConfigure {
    /** Receives the device's OAID. */
    public interface OnGetOaidListener {
        void onGetOaid(String oaid);
    }

    private static String appKey;

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(""));
    }
}
