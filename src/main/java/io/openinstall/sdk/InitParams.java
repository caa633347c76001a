package io.openinstall.sdk;

import com.fm.openinstall.InstallConfig;

/** The init request's fields from the install config: its scheme and path, when set. */
public class InitParams {
    private final InstallConfig config;

    InitParams(InstallConfig config) {
        this.config = config;
    }

    private static String valueOf(String value) {
        return InstallConfig.isNotNullValue(value) ? value : null;
    }

    public String getSU() {
        return valueOf(config.getScheme());
    }

    public String getSP() {
        return valueOf(config.getPath());
    }
}
