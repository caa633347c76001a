/*
 * Drives the plug-in on channel "lib_pay_shande_plugin" through MainActivity's Flutter engine and
 * checks what the activity does with the answers. call sends a MethodCall as if from Dart and
 * stores the answer in reply, which each test reads right after the call. The first test follows
 * cashierPay to a started CashierActivity, then feeds back unpaid, paid and empty results. The
 * second sends recharge redirect URIs to MainActivity as new intents and reads the toast each one
 * shows.
 */
package com.example.lib_pay_shande_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;

import com.module.main.MainActivity;
import com.pay.paytypelibrary.base.CashierActivity;
import com.pay.paytypelibrary.base.OrderInfo;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShandePayPluginTest {
    /**
     * Latest answer from call, overwritten on each call; errors are stored as "error <code>" and
     * unimplemented methods as "not implemented".
     */
    private Object reply;

    /**
     * The tests read reply straight after this returns, so they rely on the answer arriving before
     * callFromDart returns.
     */
    private void call(MainActivity activity, String method, Object args) {
        activity.getFlutterEngine().callFromDart("lib_pay_shande_plugin", new MethodCall(method, args), new MethodChannel.Result() {
            public void success(Object r) { reply = r; }
            public void error(String code, String message, Object details) { reply = "error " + code; }
            public void notImplemented() { reply = "not implemented"; }
        });
    }

    @Test
    public void cashierPayStartsCashierAndShowsUnpaidAnswer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        call(activity, "getPlatformVersion", null);
        assertTrue(((String) reply).startsWith("Android "));

        // The order goes over the channel as a JSON string under orderJson, next to productCode.
        String order = "{\"tokenId\":\"t1\",\"wxAppId\":\"wx1\",\"ghOriId\":\"gh_1\",\"pathUrl\":\"pages/pay?\",\"miniProgramType\":\"0\"}";
        Map<String, Object> args = new HashMap<>();
        args.put("productCode", "02010005");
        args.put("orderJson", order);
        call(activity, "cashierPay", args);
        // receiveResult below finds the pending request by this intent, so the same started.intent
        // is passed for every answer.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CashierActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code the test expects cashierPay to use when starting the cashier.
        assertEquals(100, started.requestCode);

        // The cashier stand-in answers unpaid.
        ActivityController<CashierActivity> cashier = Robolectric.buildActivity(CashierActivity.class, started.intent).setup();
        // The cashier is set up with the started intent, and whatever result code and intent it
        // set are handed back to MainActivity unchanged.
        shadowOf(activity).receiveResult(started.intent, shadowOf(cashier.get()).getResultCode(), shadowOf(cashier.get()).getResultIntent());
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());

        // A paid answer (the test's own) goes on to WeChat, which is not installed: no toast.
        ShadowToast.reset();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("orderInfo", new OrderInfo(order)));
        // An answer without data does nothing.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void newIntentPayCodeShowsRechargeResult() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The payCode query parameter picks the toast: 2 gives one text and 3 another.
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse("modulemain://recharge?payCode=2"));
        // The manifest hands the redirect to the single-task shell.
        ActivityInfo shell = controller.get().getPackageManager().resolveActivity(redirect, 0).activityInfo;
        assertEquals(MainActivity.class.getName(), shell.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, shell.launchMode);
        // newIntent reaches the running instance through onNewIntent, the way a single-task
        // activity gets a redirect while it is already up.
        controller.newIntent(redirect);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("modulemain://recharge?payCode=3")));
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        // Drains whatever the toasts left queued on the main looper so the test ends with an empty
        // queue.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
