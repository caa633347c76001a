package io.openinstall.sdk;

import android.content.Context;

/** The device's advertising id, from the advertising-id client when the device has one. */
public class AdIdHelper {
    /** An advertising id and whether the user limits ad tracking. */
    public static class AdIdInfo {
        private final String id;
        private final boolean limitAdTracking;

        AdIdInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    /** Null when the device offers no advertising-id client. */
    public static AdIdInfo getAdIdInfo(Context context) {
        try {
            Object info = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                    .getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
            return new AdIdInfo((String) info.getClass().getMethod("getId").invoke(info),
                    (Boolean) info.getClass().getMethod("isLimitAdTrackingEnabled").invoke(info));
        } catch (Throwable e) {
            return null;
        }
    }
}
