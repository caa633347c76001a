/*
 * Runs the OpenInstall SDK against one local InstallServer that is started in startServer and
 * stopped in stopServer for the whole class. The SDK keeps its init across tests in the process,
 * so the methods rely on NAME_ASCENDING order. a checks calls made before init, b inits, and later
 * steps depend on the stored install, the clip link and the request counts left by earlier steps.
 * The server's received(...) lists grow over the class, so each count assertion assumes all
 * earlier steps ran. await and Answers are shared with the other OpenInstall tests and
 * AppStartTest.
 */
package com.fm.openinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import callback.FlaggedResultCallback;
import callback.NonNullResultCallback;
import callback.SuccessOnlyCallback;
import host.openinstall.InstallServer;
import model.ErrorInfo;
import model.ResultData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The install/wake-up SDK against the server stand-in, in the order an app uses it: the process
 * inits once, so the steps run in name order.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OpenInstallTest {
    /**
     * Channel c=ch01 and URL-encoded data d, which the install result must decode to {"room":7}.
     */
    private static final String CLIP_LINK = "https://app.link.test/s?c=ch01&d=%7B%22room%22%3A7%7D";
    /**
     * Static because JUnit makes a new instance per test method; one server has to see every
     * step's requests.
     */
    private static InstallServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = InstallServer.start("modulemain");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 200 rounds. Each round moves the main looper 100 ms of simulated time and sleeps
     * 25 ms of real time so background threads can progress. That is about 5 s real time at worst
     * before the final check fails with "condition not met in time".
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        // Checked once more after the loop, so a condition that turns true in the last round still
        // passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Collects (result, error) answers. */
    static class Answers implements callback.ResultCallback, callback.ResultListener {
        final List<ResultData> results = new ArrayList<>();
        final List<ErrorInfo> errors = new ArrayList<>();

        @Override
        public void onResult(ResultData result, ErrorInfo error) {
            results.add(result);
            errors.add(error);
        }

        /**
         * Waits on errors because both lists grow together, and returns only the first result, so
         * an Answers reused after its first answer keeps returning that first one.
         */
        ResultData await() throws InterruptedException {
            OpenInstallTest.await(() -> !errors.isEmpty());
            return results.get(0);
        }
    }

    @Test
    public void a_beforeInitCallsAnswerNotInit() {
        Answers answers = new Answers();
        OpenInstall.getInstall(answers);
        // Before init the answer comes back synchronously, so the list is read without waiting; -8
        // is the code this step expects.
        assertEquals(-8, answers.errors.get(0).getErrorCode());
        assertNull(OpenInstall.getInstallId());
        // Even a valid link intent is refused before init.
        assertFalse(OpenInstall.handleAppLink(new Intent(Intent.ACTION_VIEW, Uri.parse(CLIP_LINK)), answers));
        List<ResultData> nonNull = new ArrayList<>();
        // This callback type still gets a ResultData before init, an empty one, where
        // ResultCallback gets an error.
        OpenInstall.getInstall(new NonNullResultCallback() {
            public void onNonNullResult(ResultData result) { nonNull.add(result); }
        });
        assertTrue(nonNull.get(0).isEmpty());
        // Sent before init; step f checks that "dropped" never reaches the server.
        OpenInstall.reportEvent("dropped", 1);
        // An empty key is rejected synchronously with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> OpenInstall.initWithKey(app, ""));
    }

    @Test
    public void b_initWithPermissionAsksThenInitsOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] runs = new int[1];
        // The runnable counts how often the completion runs; nothing may run until a permission
        // result arrives.
        OpenInstall.initWithPermissionCallback(activity, null, () -> runs[0]++);
        // onPermissionResult below must pass this same request code for the SDK to act on it.
        assertEquals(0x3db, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("android.permission.READ_PHONE_STATE", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, runs[0]);
        String[] permissions = {"android.permission.READ_PHONE_STATE"};
        // The result is delivered twice, both denied; init still goes ahead, and the completion
        // runs exactly once, so the repeat is ignored.
        OpenInstall.onPermissionResult(0x3db, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        OpenInstall.onPermissionResult(0x3db, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, runs[0]);
        await(() -> OpenInstall.getInstallId() != null);
        // Both repeat inits, by key and from the manifest, are no-ops: after the wait the server
        // has seen one init only.
        OpenInstall.initWithKey(app, "modulemain");
        OpenInstall.init(app);
        Thread.sleep(300);
        assertEquals(1, server.received("init").size());
        // The install id length this step expects.
        assertEquals(36, OpenInstall.getInstallId().length());
    }

    @Test
    public void c_installCarriesTheClipboardLinkAndIsStored() throws Exception {
        // Set before getInstall so the install report carries it as "ad".
        OpenInstall.setAdditionalData("from-test");
        // The clip's query gives the result's channel and data, and the raw link goes to the
        // server as "pbT".
        OpenInstall.handleClipData(ClipData.newPlainText("", CLIP_LINK));
        // The anonymous subclass calls getInstall from its initializer, then await waits for the
        // first answer.
        ResultData result = new Answers() {{ OpenInstall.getInstall(this); }}.await();
        assertEquals("ch01", result.getChannel());
        assertEquals("{\"room\":7}", result.getData());
        org.json.JSONObject report = server.received("install").get(0);
        assertEquals(CLIP_LINK, report.getString("pbT"));
        assertEquals("from-test", report.getString("ad"));

        // Robolectric gives each test a new Application; the SDK keeps the one it was initialised with.
        android.content.Context sdkApp = io.openinstall.sdk.SdkConfig.getInstance().getContext();
        // Read on the test thread this returns null, while the same call on the separate thread
        // below returns the stored data.
        assertNull(IntentUtils.getSdkInstallData(sdkApp));
        AtomicReference<String> data = new AtomicReference<>();
        AtomicReference<String> params = new AtomicReference<>();
        Thread reader = new Thread(() -> {
            data.set(IntentUtils.getSdkInstallData(sdkApp));
            params.set(IntentUtils.getInstallParam(sdkApp));
        });
        reader.start();
        // join waits for the reader to finish before the references are read.
        reader.join();
        // The stored data keeps c as is and d as an escaped JSON string.
        assertEquals("{\"c\":\"ch01\",\"d\":\"{\\\"room\\\":7}\"}", data.get());
        assertTrue(params.get().contains("\"channelCode\":\"ch01\""));

        // A second ask is answered from the store.
        assertEquals("ch01", new Answers() {{ OpenInstall.getInstallWithTimeout(this, 5); }}.await().getChannel());
        // Still one install at the server, so the second answer came from the store.
        assertEquals(1, server.received("install").size());
    }

    @Test
    public void d_wakeUpComesFromTheHandedClip() throws Exception {
        // Both lists get one entry per callback, at matching indexes.
        List<Boolean> canceled = new ArrayList<>();
        List<ResultData> results = new ArrayList<>();
        OpenInstall.getWakeUp(new FlaggedResultCallback() {
            public void onFlaggedResult(ResultData result, boolean isCanceled) {
                results.add(result);
                canceled.add(isCanceled);
            }
        }, 5);
        await(() -> !canceled.isEmpty());
        assertEquals("ch01", results.get(0).getChannel());
        assertFalse(canceled.get(0));

        // The server now answers 2500 ms late, so the call with timeout 1 gives up and answers
        // canceled with an empty result.
        server.setDelayMillis(2500);
        OpenInstall.getWakeUp(new FlaggedResultCallback() {
            public void onFlaggedResult(ResultData result, boolean isCanceled) {
                results.add(result);
                canceled.add(isCanceled);
            }
        }, 1);
        await(() -> canceled.size() == 2);
        // The delay is reset before the assertions so later steps are not slowed even if one
        // fails.
        server.setDelayMillis(0);
        assertTrue("timed out", canceled.get(1));
        assertTrue(results.get(1).isEmpty());
    }

    @Test
    public void e_linkIntentsAreDecodedAndCounted() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.link.test/w?c=ch02&d=v2"));
        Answers answers = new Answers();
        // The link's c and d give channel ch02 and data v2, and the wake-up is counted once on
        // this class's server.
        OpenInstall.decodeIntent(link, answers);
        assertEquals("ch02", answers.await().getChannel());
        await(() -> server.received("stats/wakeup").size() == 1);

        List<ResultData> successes = new ArrayList<>();
        // Returns true for a valid link; SuccessOnlyCallback hears only successes.
        assertTrue(OpenInstall.handleAppLink(link, new SuccessOnlyCallback() {
            public void onSuccess(ResultData result) { successes.add(result); }
        }));
        await(() -> successes.size() == 1);
        assertEquals("v2", successes.get(0).getData());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // A launcher intent is no link. handleActivityIntent refuses it, and both decode calls
        // answer -7 synchronously, so the lists are read without waiting.
        assertFalse(OpenInstall.handleActivityIntent(activity, launcher, answers));
        Answers invalid = new Answers();
        OpenInstall.decodeActivityIntent(activity, launcher, invalid);
        assertEquals(-7, invalid.errors.get(0).getErrorCode());
        OpenInstall.decodeIntent(launcher, invalid);
        assertEquals(-7, invalid.errors.get(1).getErrorCode());
    }

    @Test
    public void f_reportsReachTheServer() throws Exception {
        // Both events go out in one "events" request whose JSON string holds the ids and the extra
        // data.
        OpenInstall.reportEvent("pay", 6);
        OpenInstall.reportEventWithData("open", 1, Map.of("from", "share"));
        await(() -> server.received("events").size() == 1);
        String events = server.received("events").get(0).getString("events");
        assertTrue(events, events.contains("\"id\":\"pay\"") && events.contains("\"from\":\"share\""));
        assertFalse(events.contains("dropped"));

        OpenInstall.reportAppLaunch();
        // The launch report sends another init, the second after the one from step b.
        await(() -> server.received("init").size() == 2);

        List<ErrorInfo> shareErrors = new ArrayList<>();
        // On success the share callback gets a null error, and the platform goes to the server as
        // "QQ".
        OpenInstall.reportShare("code-1", SharePlatform.QQ, (result, error) -> shareErrors.add(error));
        await(() -> shareErrors.size() == 1);
        assertNull(shareErrors.get(0));
        assertEquals("QQ", server.received("share").get(0).getString("platform"));

        List<java.io.File> files = new ArrayList<>();
        // Answers synchronously with the app's APK at sourceDir, so files is read straight away.
        OpenInstall.getInstallFile((file, error) -> files.add(file));
        assertEquals(app.getApplicationInfo().sourceDir, files.get(0).getPath());
    }

    @Test
    public void g_intentUtilsRules() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.link.test/w?c=ch02"));
        // A link intent needs ACTION_VIEW and data; dropping either makes it invalid.
        assertTrue(IntentUtils.isValidLinkIntent(link));
        assertFalse(IntentUtils.isValidLinkIntent(new Intent(Intent.ACTION_MAIN, link.getData())));
        assertFalse(IntentUtils.isValidLinkIntent(new Intent(Intent.ACTION_VIEW)));
        // True for the clip link and false for a null clip.
        assertTrue(IntentUtils.hasClipInstallData(ClipData.newPlainText("", CLIP_LINK)));
        assertFalse(IntentUtils.hasClipInstallData(null));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // On a fresh activity neither a launcher intent nor a plain link intent counts as a valid
        // referrer.
        assertFalse(IntentUtils.isReferrerValid(activity, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
        assertFalse(IntentUtils.isReferrerValid(activity, link));
        // With INTERNET granted, isSupported returns true.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        assertTrue(IntentUtils.isSupported(app));
    }
}
