package io.openinstall.sdk;

/** The install id the server gave at init. */
public class IdStore {
    private final SdkStore store;

    IdStore(SdkStore store) {
        this.store = store;
    }

    public String getInstallId() {
        return store.getString(SdkStore.INSTALL_ID);
    }
}
