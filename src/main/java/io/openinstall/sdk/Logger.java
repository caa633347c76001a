/*
 * Static helpers that format a message with String.format and write it to the Android log under
 * the tag OpenInstall, at debug, warn or error level.
 */
package io.openinstall.sdk;

import android.util.Log;

public class Logger {
    public static boolean enabled = true;

    public static void debug(String format, Object... args) {
        Log.d("OpenInstall", String.format(format, args));
    }

    public static void warn(String format, Object... args) {
        Log.w("OpenInstall", String.format(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e("OpenInstall", String.format(format, args));
    }
}
