package io.openinstall.sdk;

import android.content.Context;

/** The install parameters (channel code and bind data) the SDK stored. */
public class InstallParams {
    private String value;

    public void load(Context context) {
        value = new SdkStore(context).getString(SdkStore.INSTALL_PARAMS);
    }

    public String getValue() {
        return value;
    }
}
