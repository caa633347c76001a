/*
 * Calls the common_lib_plugin method channel through MainActivity's Flutter engine and checks the
 * answers. These cover device ids and names, package info, VPN, location, image checks, the xlog
 * file, initNativeUmeng with getOaid, and startFaceService. call() records whatever the Result
 * receives, so "no reply" means the handler has not answered yet. The CityGeocoder shadow makes
 * reverse geocoding return one fixed locality, and native graphics mode lets BitmapFactory decode
 * real image bytes.
 */
package com.example.common_lib_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.module.main.MainActivity;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Channel "common_lib_plugin" through the app's engine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CommonLibPluginTest.CityGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonLibPluginTest {
    /** A geocoder that knows one city, at any place. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Any coordinates give the same single address, so the location test shows only that a
            // fix was found and geocoded.
            Address address = new Address(Locale.CHINA);
            address.setLocality("杭州市");
            return List.of(address);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private Object reply;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Object call(String method, Object args) {
        // Reset before every call, so a handler that answers later shows as no reply instead of
        // the previous answer.
        reply = "no reply";
        // reply is read as soon as callFromDart returns. Handlers that answer later change it only
        // once the main looper runs.
        main.getFlutterEngine().callFromDart("common_lib_plugin", new MethodCall(method, args), new MethodChannel.Result() {
            public void success(Object r) { reply = r; }
            public void error(String code, String message, Object details) { reply = "error " + code; }
            public void notImplemented() { reply = "not implemented"; }
        });
        return reply;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Arguments are key then value. An odd count throws when the missing value is read.
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    @Test
    public void deviceAnswers() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", call("getAndroidId", null));
        assertEquals(Build.BRAND + " " + Build.MODEL, call("getPhoneBrand", null));
        String guid = (String) call("getGuid", null);
        // The id is 36 characters long and stays the same across calls. The MAC must be six
        // lowercase hex pairs joined by colons.
        assertEquals(36, guid.length());
        assertEquals(guid, call("getGuid", null));
        assertTrue(((String) call("getMac", null)).matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
        assertEquals("00000000-0000-0000-0000-000000000000", call("getIdfa", null));
        assertEquals(false, call("isVirtualApp", null));
        assertEquals(false, call("isHarmonySystem", null));
        assertEquals("", call("exportMusicFromAppleMusice", null));
        // Only the answer's type is fixed by this test.
        assertTrue(call("isSimulator", null) instanceof Boolean);
        assertEquals("not implemented", call("unknown", null));
    }

    @Test
    public void packageInfoAndChannelComeFromTheManifest() {
        Map<?, ?> info = (Map<?, ?>) call("getPackageInfo", null);
        assertEquals("com.module.main", info.get("packageName"));
        assertEquals("1.0.0", info.get("versionName"));
        // versionCode comes back as a long, so 1L is compared, not 1.
        assertEquals(1L, info.get("versionCode"));
        assertEquals("Main", info.get("appName"));
        assertEquals("official", call("getChannel", null));
    }

    @Test
    public void vpnIsSeenOnTheActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // Puts the VPN transport on the active network's capabilities, which VpnUtil checks before
        // any interface scan.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        assertEquals(true, call("isVpn", null));
    }

    @Test
    public void locationGivesTheCityOrNothing() {
        // With no permission and no fix, the answer is the empty string.
        assertEquals("", call("getLocation", null));
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.27);
        location.setLongitude(120.15);
        location.setTime(1000);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Once GPS is enabled and a fix is simulated, a last known location exists, and the
        // geocoder shadow's locality comes back.
        shadowOf(manager).simulateLocation(location);
        assertEquals("杭州市", call("getLocation", null));
    }

    @Test
    public void validImageIsOneThatDecodes() throws Exception {
        // The file is named .png but holds GIF bytes. The check decodes only the bounds, so the
        // content decides, not the extension.
        File png = new File(app.getCacheDir(), "a.png");
        try (java.io.InputStream in = getClass().getResourceAsStream("/gif/two_frames.gif")) {
            Files.copy(in, png.toPath());
        }
        File text = new File(app.getCacheDir(), "a.txt");
        Files.write(text.toPath(), "not an image".getBytes());
        assertEquals(true, call("isValidImage", map("path", png.getPath())));
        assertEquals(false, call("isValidImage", map("path", text.getPath())));
    }

    @Test
    public void xlogWritesLinesAtItsLevelToTheLogFile() throws Exception {
        call("initXlog", null);
        call("i", map("tag", "pay", "msg", "order sent"));
        call("d", map("tag", "pay", "msg", "below the level"));
        // flushXlog with isSync true answers null. Flushing before the read makes the buffered
        // lines reach the file.
        assertNull(call("flushXlog", map("isSync", true)));
        File[] files = new File(app.getFilesDir(), "xlog").listFiles();
        String log = new String(Files.readAllBytes(files[0].toPath()));
        assertTrue(log, log.contains("[I]") && log.contains("[pay] order sent"));
        // The d call is below the level set by initXlog, so its line never appears.
        assertTrue(!log.contains("below the level"));
        call("e", map("tag", "pay", "msg", "closed out"));
        call("closeXlog", null);
        // closeXlog writes out the e line, which was still pending after the earlier flush.
        assertTrue(new String(Files.readAllBytes(files[0].toPath())).contains("closed out"));
    }

    @Test
    public void umengInitAndOaidAnswerLater() {
        assertEquals(true, call("initNativeUmeng", map("appKey", "key-1")));
        // getOaid has not answered when callFromDart returns. After the looper idles, the answer
        // here is the empty string.
        assertEquals("no reply", call("getOaid", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", reply);
    }

    @Test
    public void faceServiceLogsInOnlyWithCompleteInput() {
        Map<String, Object> config = map("showSuccessPage", "1", "showFailurePage", "1", "recordVideo", "0", "playVoice", "1", "theme", "0");
        Map<String, Object> args = map("faceId", "ref", "order", "o-1", "appId", "face-app", "appVersion", "", "nonce", "n",
                "type", "idCard", "userId", "u-1", "sign", "s", "licence", "lic", "config", config);
        // Complete input still returns result false with code 41000 until setOutcome gives the SDK
        // a successful result.
        Map<?, ?> answer = (Map<?, ?>) call("startFaceService", args);
        assertEquals(false, answer.get("result"));
        assertEquals("41000", answer.get("code"));
        WbCloudFaceVerifySdk.getInstance().setOutcome(new WbFaceVerifyResult(true, "sig", "99", "90", null));
        assertEquals(true, ((Map<?, ?>) call("startFaceService", args)).get("result"));
        // The SDK instance is shared, so the outcome is cleared before later calls.
        WbCloudFaceVerifySdk.getInstance().setOutcome(null);

        // An empty order comes back in the result map, with msg naming orderNo. A config without
        // theme instead fails through error() with code -1.
        args.put("order", "");
        answer = (Map<?, ?>) call("startFaceService", args);
        assertEquals(false, answer.get("result"));
        assertEquals("orderNo is missing", answer.get("msg"));
        config.remove("theme");
        assertEquals("error -1", call("startFaceService", args));
    }
}
