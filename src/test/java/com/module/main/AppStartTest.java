/*
 * Checks the app's start path and its pay-return screen under Robolectric. The splash is timed on
 * the main looper. It must still be open at 900 ms and must have started MainActivity by 1100 ms.
 * MainActivity then inits the install SDK with a local InstallServer and attaches its Flutter
 * plug-ins. Other tests recreate the splash mid-delay, expecting a single start, and open
 * AliPayBackActivity with several URIs.
 */
package com.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensMainActivityAfterOneSecond() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 900 ms then 200 more brackets the start between 900 and 1100 ms of looper time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(splash.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        host.openinstall.InstallServer server = host.openinstall.InstallServer.start("modulemain");
        // Built from the splash's own intent, as the system would launch it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // AppInitializer starts the install SDK, which inits with the server.
        com.fm.openinstall.OpenInstallTest.await(() -> server.received("init").size() == 1);
        // Stopped as soon as the one init is counted; the rest of the test makes no server calls.
        server.stop();
        // The number of plug-ins MainActivity is expected to attach.
        assertEquals(5, main.getFlutterEngine().getAttachedPlugins().size());
        final Object[] reply = new Object[1];
        main.getFlutterEngine().callFromDart("lib_pay_shande_plugin",
                new io.flutter.plugin.common.MethodCall("getPlatformVersion", null),
                new io.flutter.plugin.common.MethodChannel.Result() {
                    public void success(Object r) { reply[0] = r; }
                    public void error(String c, String m, Object d) { reply[0] = c; }
                    public void notImplemented() { reply[0] = "not implemented"; }
                });
        // The exact version string the plug-in is expected to answer under this Robolectric setup.
        assertEquals("Android 15", reply[0]);
    }

    @Test
    public void splashRecreatedDuringTheDelayOpensMainActivityOnce() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Recreated 500 ms into the delay. After 1100 ms more, exactly one MainActivity start is
        // recorded, because the second getNextStartedActivity returns null.
        splash.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
    }

    private AliPayBackActivity payBack(String uri) {
        // A null uri gives an intent with no data.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri == null ? null : Uri.parse(uri));
        ActivityController<AliPayBackActivity> controller = Robolectric.buildActivity(AliPayBackActivity.class, intent);
        return controller.setup().get();
    }

    @Test
    public void payBackShowsResultAndClosesOnlyWithPayCode() {
        // payCode=2 and payCode=1 each show their own toast and close the screen.
        AliPayBackActivity ok = payBack("modulemainpay://pay?payCode=2");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ok.isFinishing());

        AliPayBackActivity failed = payBack("modulemainpay://pay?payCode=1");
        assertEquals("支付失败或取消", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());

        // With no data no result is read and the screen stays open.
        AliPayBackActivity none = payBack(null);
        assertFalse(none.isFinishing());
    }
}
