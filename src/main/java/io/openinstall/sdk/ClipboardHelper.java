package io.openinstall.sdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Reads the clipboard for the SDK: the clip handed in with handleClipData, or with auto wake-up
 * on the system clipboard. A read stays pending until a report has been made of it.
 */
public class ClipboardHelper {
    private final Context context;
    private volatile boolean readPending = true;

    ClipboardHelper(Context context) {
        this.context = context;
    }

    /** Null when there is no clip to read. */
    public ClipInfo readClip(boolean fromSystem) {
        ClipData clip = SdkConfig.getInstance().getClipData();
        if (clip == null && fromSystem && SdkConfig.getInstance().isAutoWakeup()) {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clip = manager == null ? null : manager.getPrimaryClip();
        }
        return ClipInfo.parseClip(clip);
    }

    public boolean isReadPending() {
        return readPending;
    }

    public void setReadPending(boolean readPending) {
        this.readPending = readPending;
    }
}
