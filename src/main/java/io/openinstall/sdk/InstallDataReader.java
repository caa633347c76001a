package io.openinstall.sdk;

import android.content.Context;

/** Reads the install data the SDK stored after its install request. */
public class InstallDataReader {
    /** The stored install data. */
    public static class Entry {
        private final String data;

        Entry(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }

    /** Null when nothing is stored. */
    public static Entry read(Context context) {
        String data = new SdkStore(context).getString(SdkStore.INSTALL_DATA);
        return data == null ? null : new Entry(data);
    }
}
