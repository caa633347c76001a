/*
 * Runs the lib_login_txoauth_plugin channel through MainActivity's engine and drives the sign-in
 * pages it opens. In @Before, FlutterEngine.dartSide is replaced to collect each call the plugin
 * sends to Dart as "method arguments"; @After clears it because it is static. init() must run
 * before the page methods, since it registers the app id, the two agreement URLs and a sign-in
 * type. open() takes the activity the call started and builds it, so tests click real views, the
 * privacy check box and the web view.
 */
package com.example.lib_login_txoauth_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.AuthPageActivity;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.example.lib_login_txoauth_plugin.view.bubble.BubbleLayout;
import com.module.main.MainActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Channel "lib_login_txoauth_plugin" through the app's engine, with the sign-in service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTxoauthPluginTest {
    private static final String PROTOCOL = "https://example.test/protocol";
    private static final String PRIVACY = "https://example.test/privacy";
    private static final String LOGIN_TIP = "上次使用本机号码一键登录";
    /**
     * Calls sent to Dart, in order. Index 0 is the result of opening the page.
     */
    private final List<String> toDart = new ArrayList<>();
    private MainActivity main;
    /**
     * reply is not reset between calls, so a method that never answers leaves the previous value
     * in place.
     */
    private Object reply;

    @Before
    public void setUp() {
        FlutterEngine.dartSide = (channel, call) -> toDart.add(call.method + " " + call.arguments);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The hook is static; leaving it set would send later tests' calls into this instance's
        // list.
        FlutterEngine.dartSide = null;
    }

    private void call(String method, Object args) {
        main.getFlutterEngine().callFromDart("lib_login_txoauth_plugin", new MethodCall(method, args), new MethodChannel.Result() {
            public void success(Object r) { reply = r; }
            public void error(String code, String message, Object details) { reply = "error " + code; }
            public void notImplemented() { reply = "not implemented"; }
        });
    }

    private void init() {
        Map<String, Object> args = new HashMap<>();
        args.put("appId", "app-1");
        args.put("protocolUrl", PROTOCOL);
        args.put("privacyAgreementUrl", PRIVACY);
        args.put("signInType", 2);
        call("init", args);
    }

    /**
     * The started Intent must target AuthPageActivity. Building the activity from that Intent
     * keeps its extras.
     */
    private AuthPageActivity open(String method, int signInType) {
        Map<String, Object> args = new HashMap<>();
        args.put("signInType", signInType);
        call(method, args);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthPageActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AuthPageActivity.class, started).setup().get();
    }

    /**
     * Walks the tree depth-first, parent before children, adding matches to found and returning
     * the same list.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static View text(Activity page, String text) {
        for (TextView view : find(page.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            // contentEquals compares characters, so spanned text matches as well. Only a view that
            // is shown counts.
            if (text.contentEquals(view.getText()) && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void initRepliesWithTheServiceCode() {
        call("getPlatformVersion", null);
        assertTrue(((String) reply).startsWith("Android "));
        init();
        // Missing arguments fail through error(): null init args give code 1023, and an empty
        // openLoginAuth map gives code -1.
        assertEquals(1022, ((Map<?, ?>) reply).get("code"));
        call("init", null);
        assertEquals("error 1023", reply);
        call("unknown", null);
        assertEquals("not implemented", reply);
        call("openLoginAuth", new HashMap<>());
        assertEquals("error -1", reply);
    }

    @Test
    public void loginPageGatesOtherWaysOnThePrivacyBox() {
        init();
        // Sign-in type 5 shows the last-login tip and keeps tipQQ invisible. Type 2, in the next
        // test, does the opposite.
        AuthPageActivity page = open("openLoginAuth", 5);
        assertEquals("onOpenLoginResult {code=1000}", toDart.get(0));
        assertNotNull("login tip", text(page, LOGIN_TIP));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tipQQ).getVisibility());
        BubbleLayout bubble = find(page.getWindow().getDecorView(), BubbleLayout.class, new ArrayList<>()).get(0);

        // While the privacy box is unchecked, a click on iv_QQ only shows the bubble and sends
        // nothing to Dart.
        page.findViewById(R.id.iv_QQ).performClick();
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals(1, toDart.size());

        OneKeyLoginManager.getInstance().getPrivacyCheckBox().setChecked(true);
        // Checking the box hides the bubble at once, without any click.
        assertEquals(View.GONE, bubble.getVisibility());
        page.findViewById(R.id.iv_QQ).performClick();
        page.findViewById(R.id.iv_WX).performClick();
        assertEquals("onClickWidgetEvent {event=other_qq}", toDart.get(1));
        assertEquals("onClickWidgetEvent {event=other_wx}", toDart.get(2));

        text(page, getString(R.string.account_login)).performClick();
        // The order of the map's keys isn't fixed, so both orders are accepted. The token is 36
        // characters of hex digits and dashes.
        assertTrue(toDart.get(3).matches("onLoginResult \\{code=1000, token=[0-9a-f-]{36}}|onLoginResult \\{token=[0-9a-f-]{36}, code=1000}"));

        call("finishAuthControllerCompletion", null);
        // finishAuthControllerCompletion answers null and finishes the open page.
        assertNull(reply);
        assertTrue(page.isFinishing());
    }

    @Test
    public void uncheckedLoginShowsTheBubbleAndBackCancels() {
        init();
        AuthPageActivity page = open("openLoginAuth", 2);
        assertEquals(null, text(page, LOGIN_TIP));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tipQQ).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tipWX).getVisibility());
        BubbleLayout bubble = find(page.getWindow().getDecorView(), BubbleLayout.class, new ArrayList<>()).get(0);
        text(page, getString(R.string.account_login)).performClick();
        assertEquals(View.VISIBLE, bubble.getVisibility());
        // Pressing back sends a login result with code 1011, placed after the open result at index
        // 0.
        page.onBackPressed();
        assertEquals("onLoginResult {code=1011}", toDart.get(1));
    }

    @Test
    public void bindPageCustomButtonReportsAndCloses() {
        init();
        // Type 0 opens the bind page. Its custom button reports at index 1, after the open result,
        // and finishes the page.
        AuthPageActivity page = open("openBindPhone", 0);
        ((Button) page.findViewById(R.id.btn_otherAccount)).performClick();
        assertEquals("onClickWidgetEvent {event=other_custom_button}", toDart.get(1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheWebViewWhichClosesOnAppback() {
        init();
        AuthPageActivity page = open("openLoginAuth", 2);
        // The privacy-agreement text starts WebViewActivity, with the PRIVACY URL passed to init
        // as the url extra.
        text(page, "隐私协议").performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(PRIVACY, web.getStringExtra("url"));

        WebViewActivity webPage = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        WebView view = webPage.findViewById(R.id.webView);
        assertEquals(PRIVACY, shadowOf(view).getLastLoadedUrl());
        // Ordinary links stay in the web view (false), while the appback scheme finishes the
        // activity.
        assertEquals(false, shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.test/next"));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "appback://close");
        assertTrue(webPage.isFinishing());

        // A URL passed straight to startPrivacyProtocolActivity goes out as an ACTION_VIEW intent.
        OneKeyLoginManager.getInstance().startPrivacyProtocolActivity(page, "https://example.test/other", "other");
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
