package io.openinstall.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

/** Flags the SDK reports with its init: a fresh install, and whether the app takes link wake-ups. */
public class AppFlagResolver {
    /** A fresh install has not been updated since it was installed. */
    public static Boolean resolveInstallFlag(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    /** The app takes wake-ups when one of its activities opens VIEW links. */
    public static Boolean resolveWakeupFlag(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example"));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setPackage(context.getPackageName());
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
