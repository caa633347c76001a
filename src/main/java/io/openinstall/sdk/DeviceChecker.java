package io.openinstall.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Whether this device can run the SDK: Android 5 or later and network access for the app. */
public class DeviceChecker {
    private static final DeviceChecker INSTANCE = new DeviceChecker();

    public static DeviceChecker getInstance() {
        return INSTANCE;
    }

    public boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && context.checkPermission(android.Manifest.permission.INTERNET, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
