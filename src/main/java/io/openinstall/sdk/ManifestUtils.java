/*
 * Reads the SDK's app key and api url from the meta-data of the app's own manifest entry; both
 * getters go through one lookup that answers null when anything is absent.
 */
package io.openinstall.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The SDK's settings in the app's manifest meta-data. */
public class ManifestUtils {
    static final String APP_KEY = "com.openinstall.APP_KEY";
    static final String API_URL = "com.openinstall.API_URL";

    /**
     * Null when the package is not found, the app has no meta-data or the name is missing; a
     * non-string value such as a number comes back in its toString form.
     */
    private static String metaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppKey(Context context) {
        return metaData(context, APP_KEY);
    }

    /** Where the SDK's server answers. */
    public static String getApiUrl(Context context) {
        return metaData(context, API_URL);
    }
}
