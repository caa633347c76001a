package io.openinstall.sdk;

import android.content.Context;

/** Collects which installer put the app on the device, for the install report. */
public class ObserverCollector {
    private String value;

    public void collect(Context context) {
        try {
            value = context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
        } catch (Exception e) {
            value = null;
        }
    }

    public String getValue() {
        return value;
    }
}
