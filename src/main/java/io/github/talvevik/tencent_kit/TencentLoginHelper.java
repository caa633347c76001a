package io.github.talvevik.tencent_kit;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Holds the QQ login for EmptyLoginActivity: the plug-in that owns the QQ app id sets tencent and
 * loginListener; the activity keeps itself in loginActivity while it is alive.
 */
public final class TencentLoginHelper {
    public static Tencent tencent;
    public static IUiListener loginListener;
    public static Activity loginActivity;

    private TencentLoginHelper() {
    }

    /** Hands the activity result to the QQ SDK with the login listener. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }
}
