package io.openinstall.sdk;

import android.content.Context;
import android.provider.Settings;

/** Collects the device's ANDROID_ID for the install report. */
public class DeviceIdCollector {
    private String value;

    public void collect(Context context) {
        value = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getValue() {
        return value;
    }
}
