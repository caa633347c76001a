/*
 * Checks EmptyLoginActivity under Robolectric. Each test gives it a Tencent instance and a
 * listener through TencentLoginHelper's static fields, plus an intent with a scope extra. The
 * activity records itself as TencentLoginHelper.loginActivity and starts a request for result that
 * carries the same scope. It passes the result to the listener and then finishes; destroying it
 * clears that record.
 */
package io.github.talvevik.tencent_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EmptyLoginActivityTest {
    /**
     * Collects the listener's callbacks as text, so each test can compare the exact sequence it
     * received.
     */
    private final StringBuilder events = new StringBuilder();

    private ActivityController<EmptyLoginActivity> start() {
        // Set before the activity is built, because setup runs its create and resume steps at
        // once.
        TencentLoginHelper.tencent = Tencent.createInstance("1000", RuntimeEnvironment.getApplication());
        TencentLoginHelper.loginListener = new IUiListener() {
            public void onComplete(Object response) { events.append("complete ").append(response); }
            public void onError(UiError error) { events.append("error"); }
            public void onCancel() { events.append("cancel"); }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyLoginActivity.class).putExtra("scope", "all");
        return Robolectric.buildActivity(EmptyLoginActivity.class, intent).setup();
    }

    @Test
    public void loginResultReachesListenerAndFinishes() throws Exception {
        ActivityController<EmptyLoginActivity> controller = start();
        EmptyLoginActivity activity = controller.get();
        assertSame(activity, TencentLoginHelper.loginActivity);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("all", request.intent.getStringExtra("scope"));

        // A RESULT_OK reply whose response extra holds JSON reaches onComplete, and the response
        // prints as that same JSON.
        Intent data = new Intent().putExtra("response", new JSONObject().put("openid", "o1").toString());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        assertEquals("complete {\"openid\":\"o1\"}", events.toString());
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertNull(TencentLoginHelper.loginActivity);
    }

    @Test
    public void qqResultWithoutResponseIsCancelled() {
        EmptyLoginActivity activity = start().get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result with no data intent reaches only onCancel, and the activity still
        // finishes.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("cancel", events.toString());
        assertTrue(activity.isFinishing());
    }
}
