/*
 * Static wrappers for an Activity: the check goes to the shared PermissionHelper, and the request
 * goes straight to Activity.requestPermissions, whose answer comes back through the activity's
 * onRequestPermissionsResult.
 */
package io.openinstall.sdk;

import android.app.Activity;

/** Permission checks and requests for the public init. */
public class PermissionUtils {
    public static boolean hasPermission(Activity activity) {
        return PermissionHelper.getInstance().hasPermission(activity);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
