/*
 * Static checks of where the app runs: a virtual-app host test through the current Application,
 * emulator and x86 checks from Build, and a map of the app's package info. The checks that use
 * reflection or the package manager catch their failures and fall back to false or a smaller map.
 */
package util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's environment: virtual-app and emulator checks and the package info for Flutter.
 */
public class AppEnvUtil {

    /**
     * A virtual or cloned app host gives the app a data dir outside its own package's folder, or
     * a package manager of its own in place of the system's.
     */
    public static boolean isPackageManagerHooked() {
        try {
            // Reaches the current Application through reflection on ActivityThread, so no Context
            // is needed; any reflection failure lands in the catch and gives false.
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app == null) {
                return false;
            }
            String dataDir = app.getApplicationInfo().dataDir;
            // For example, a files dir of /data/user/0/app/files under a data dir of
            // /data/user/0/app counts as its own; a null data dir is not counted against the app.
            boolean ownDataDir = dataDir == null || app.getFilesDir().getAbsolutePath().startsWith(dataDir);
            // Only the system's ApplicationPackageManager class name counts as unhooked; a
            // subclass or proxy of it fails the test.
            boolean systemPackageManager = app.getPackageManager().getClass().getName().equals("android.app.ApplicationPackageManager");
            return !ownDataDir || !systemPackageManager;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * On any failure the map holds only the package name; otherwise it has the package name,
     * version name, version code as a long, and app label.
     */
    public static Map<String, Object> getAppInfoMap(Context context) {
        Map<String, Object> map = new HashMap<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            map.put("packageName", info.packageName);
            map.put("versionName", info.versionName);
            map.put("versionCode", info.getLongVersionCode());
            map.put("appName", context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString());
        } catch (Exception e) {
            map.put("packageName", context.getPackageName());
        }
        return map;
    }

    public static boolean isEmulator() {
        // Any one of these Build markers is enough to count as an emulator.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }

    public static boolean isX86Cpu() {
        // Matches both x86 and x86_64 at any position in the supported ABI list, not only the
        // preferred one.
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("x86")) {
                return true;
            }
        }
        return false;
    }
}
