/*
 * Exercises the sign-in SDK's helpers under Robolectric: ParamsFactory's common, auth and header
 * maps, SignUtil's signature, GifDecoder playing GIF frames as a view background through the main
 * looper, and LcmResource finding resources by name. The ShadowMovie shadow and the instrumented
 * utils package let GIF decoding run on the JVM. The static FenroNiaConstants.zeroFlagA is shared
 * by all tests; one test sets it and the @After method puts it back to 0.
 */
package com.chuanglan.shanyan_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.chuanglan.shanyan_sdk.e.ParamsFactory;
import com.chuanglan.shanyan_sdk.utils.GifDecoder;
import com.chuanglan.shanyan_sdk.utils.LcmResource;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.fenronia.FenroNiaConstants;
import host.graphics.ShadowMovie;

/** The one-key sign-in SDK's own helpers: request params, GIF backgrounds, resources by name. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMovie.class, instrumentedPackages = "com.chuanglan.shanyan_sdk.utils")
public class OneKeySdkHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreFlag() {
        // The flag is static, so leaving it at 1 would make later tests build common maps without
        // i7.
        FenroNiaConstants.zeroFlagA = 0;
    }

    @Test
    public void commonParamsAreSignedOverTheirValues() {
        Map<String, Object> params = ParamsFactory.getInstance().buildCommonParams("app-1", context);
        assertEquals("app-1", params.get("i1"));
        assertEquals("com.module.main", params.get("i8"));
        assertEquals("2", params.get("i3"));
        // The signed map has eight entries. With zeroFlagA set to 1 the same call gives seven,
        // because only i7 is left out.
        assertEquals(8, params.size());
        String sign = (String) params.get("i7");
        assertEquals(64, sign.length());

        Map<String, Object> again = ParamsFactory.getInstance().buildCommonParams("app-1", context);
        // i2 differs from one call to the next, and the signature covers every value, so i7
        // differs too.
        assertNotEquals(params.get("i2"), again.get("i2"));
        assertNotEquals(sign, again.get("i7"));

        FenroNiaConstants.zeroFlagA = 1;
        Map<String, Object> unsigned = ParamsFactory.getInstance().buildCommonParams("app-1", context);
        assertFalse(unsigned.containsKey("i7"));
        assertEquals(7, unsigned.size());
    }

    @Test
    public void signFollowsEveryValueAndTheAppId() {
        Map<String, Object> map = new HashMap<>();
        map.put("i1", "app-1");
        map.put("i2", "r");
        String key = com.chuanglan.shanyan_sdk.utils.SignUtil.getSignKey("app-1");
        String sign = com.chuanglan.shanyan_sdk.utils.SignUtil.buildSign(map, key);
        // A copy into a new HashMap gives the same sign, so the result depends on the entries, not
        // the map instance. Changing i2 from r to s then changes it.
        assertEquals(sign, com.chuanglan.shanyan_sdk.utils.SignUtil.buildSign(new HashMap<>(map), key));
        map.put("i2", "s");
        assertNotEquals(sign, com.chuanglan.shanyan_sdk.utils.SignUtil.buildSign(map, key));
        // The key is derived from the app id: app-1 and app-2 give different keys.
        assertNotEquals(key, com.chuanglan.shanyan_sdk.utils.SignUtil.getSignKey("app-2"));
    }

    @Test
    public void authAndHeaderParamsCarryTheAppValues() throws Exception {
        JSONObject auth = new JSONObject().put("k", "v");
        Map<String, Object> authParams = ParamsFactory.getInstance().buildAuthParams("code", "sign", auth, context);
        // assertSame shows the auth JSON object itself is stored under a8, not a copy.
        assertSame(auth, authParams.get("a8"));
        assertEquals("code", authParams.get("a7"));
        assertEquals("com.module.main", authParams.get("ab"));

        Map<String, Object> header = ParamsFactory.getInstance().buildHeaderParams("app-1", context);
        assertEquals("app-1", header.get("appId"));
        assertEquals("2.3.6.4", header.get("version"));
        // device holds three fields joined by a pipe; split takes a regex, so the pipe is escaped.
        assertEquals(3, ((String) header.get("device")).split("\\|").length);
        assertFalse(header.containsKey("i7"));
    }

    @Test
    public void gifPlaysAsBackgroundUntilStopped() {
        View view = new View(context);
        GifDecoder.getInstance().withStream(getClass().getResourceAsStream("/gif/two_frames.gif")).start(view);
        // idle() runs the first posted frame, and idleFor(120 ms) then moves the looper clock on
        // until the next frame replaces the background.
        shadowOf(Looper.getMainLooper()).idle();
        int first = pixel(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
        int second = pixel(view);
        assertNotEquals(first, second);
        // The test accepts either opaque red or opaque blue as the first frame's pixel.
        assertTrue(first == 0xFFFF0000 || first == 0xFF0000FF);

        GifDecoder.getInstance().stop();
        // After stop, 20 ms lets any frame already posted land. The background read then must stay
        // the same object through another 200 ms, so no further frames are scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Drawable last = view.getBackground();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertSame(last, view.getBackground());

        View still = new View(context);
        GifDecoder.getInstance().withStream(getClass().getResourceAsStream("/gif/one_frame.gif")).start(still);
        shadowOf(Looper.getMainLooper()).idle();
        // A single-frame GIF still becomes the background once the looper idles.
        assertEquals(0xFFFF0000, pixel(still));
        GifDecoder.getInstance().stop();
    }

    @Test
    public void gifStartEndsQuietly() {
        View view = new View(context);
        // None of these three starts throws. A null stream, a null view and bytes that aren't a
        // GIF each end without setting a background.
        GifDecoder.getInstance().withStream(null).start(view);
        GifDecoder.getInstance().withStream(new ByteArrayInputStream("no gif".getBytes())).start(null);
        // The null view is reported through the log with exactly this message, which lastError
        // reads back.
        assertEquals("imagetView can not be null", lastError());
        GifDecoder.getInstance().withStream(new ByteArrayInputStream("no gif".getBytes())).start(view);
        assertEquals("Illegal movie file", lastError());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper confirms nothing was posted that would set a background on the view.
        assertNull(view.getBackground());
    }

    @Test
    public void resourcesAreFoundByName() {
        LcmResource resource = LcmResource.getInstance(context);
        assertNotNull(resource.getDrawable("log_ic_pic"));
        assertNotNull(resource.getLayout("dialog_loading"));
        // Ids found by name equal the generated R constants of com.module.main for layout, anim
        // and id types.
        assertEquals(com.module.main.R.layout.dialog_loading, resource.getLayoutId("dialog_loading"));
        assertEquals(com.module.main.R.anim.activity_anim_in, resource.getAnimId("activity_anim_in"));
        assertEquals(com.module.main.R.id.webView, resource.getId("webView"));

        // An unknown name gives null for object lookups and 0 for id lookups, without throwing.
        assertNull(resource.getDrawable("missing"));
        assertNull(resource.getLayout("missing"));
        assertEquals(0, resource.getLayoutId("missing"));
        assertEquals(0, resource.getAnimId("missing"));
        assertEquals(0, resource.getId("missing"));
    }

    /**
     * Assumes the background is a BitmapDrawable and reads its pixel at (1,1).
     */
    private static int pixel(View view) {
        return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(1, 1);
    }

    private static String lastError() {
        // Takes the newest entry logged under that tag; it throws when none was logged.
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ExceptionFenroNiaTask");
        return logs.get(logs.size() - 1).msg;
    }
}
