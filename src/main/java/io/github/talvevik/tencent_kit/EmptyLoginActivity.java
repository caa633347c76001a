/*
 * A screen-less activity that starts a Tencent login with the scope from its launch intent and
 * reports the outcome through static fields on TencentLoginHelper.
 */
package io.github.talvevik.tencent_kit;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class EmptyLoginActivity extends AppCompatActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before finish so the helper handles the result while this activity still
        // exists.
        TencentLoginHelper.handleActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the launch intent carries no "scope" extra.
        final String scope = getIntent().getStringExtra("scope");
        TencentLoginHelper.tencent.login(this, scope, TencentLoginHelper.loginListener);
        TencentLoginHelper.loginActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared here so the helper does not keep a destroyed activity.
        TencentLoginHelper.loginActivity = null;
        super.onDestroy();
    }
}
