package util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Device identifiers for Flutter: a stable device id, the wlan MAC, the model and ANDROID_ID.
 */
public class DeviceIdUtil {
    private static final String PREFS = "device_id";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String UNKNOWN_MAC = "02:00:00:00:00:00";
    private static final String PLACEHOLDER_ID = "00000000-0000-0000-0000-000000000000";

    /**
     * Made once from ANDROID_ID and the Build fields (a random UUID when there is no ANDROID_ID),
     * then kept in preferences so every later call gives the same id.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            String androidId = getAndroidId(context);
            id = androidId == null || androidId.isEmpty()
                    ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes((androidId + Build.BRAND + Build.MODEL + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8)).toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static String getWlanMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null || address.length == 0) {
                return UNKNOWN_MAC;
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                if (mac.length() > 0) {
                    mac.append(':');
                }
                mac.append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (Exception e) {
            return UNKNOWN_MAC;
        }
    }

    /** Android has no advertising id of the iOS kind: the all-zero placeholder stands for it. */
    public static String getPlaceholderId() {
        return PLACEHOLDER_ID;
    }

    public static String getModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** HarmonyOS reports "harmony" as the OS brand of com.huawei.system.BuildEx. */
    public static boolean isHarmonyDevice() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            return "harmony".equalsIgnoreCase(String.valueOf(buildEx.getMethod("getOsBrand").invoke(null)));
        } catch (Throwable e) {
            return false;
        }
    }
}
