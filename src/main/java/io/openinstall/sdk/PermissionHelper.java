/*
 * Answers, through one shared instance, whether READ_PHONE_STATE is granted.
 */
package io.openinstall.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app holds the phone-state permission the SDK may use. */
public class PermissionHelper {
    static final String PHONE_STATE = "android.permission.READ_PHONE_STATE";
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context) {
        // Checks against this process's own pid and uid, so the answer is for the app itself;
        // anything but PERMISSION_GRANTED gives false.
        return context.checkPermission(PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
