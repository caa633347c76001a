/*
 * One shared instance holds the context, config, listeners and open page that AuthPageActivity
 * reads. init must run before openLoginAuth, which starts the page in a new task from the stored
 * application context.
 */
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.PricacyOnClickListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * Stand-in of the one-key sign-in service's entry point: the service (carrier number lookup and
 * its server) can't be had here. init answers at once; openLoginAuth opens the plain
 * AuthPageActivity, which shows the config and reports to the listeners kept here.
 */
public class OneKeyLoginManager {
    public static final int INIT_SUCCESS = 1022;
    public static final int INIT_FAILED = 1023;
    public static final int AUTH_PAGE_SHOWN = 1000;
    public static final int LOGIN_SUCCESS = 1000;
    public static final int LOGIN_CANCELLED = 1011;

    private static final OneKeyLoginManager instance = new OneKeyLoginManager();

    Context context;
    ShanYanUIConfig uiConfig;
    PricacyOnClickListener privacyListener;
    ActionListener actionListener;
    OpenLoginAuthListener openListener;
    OneKeyLoginListener loginListener;
    AuthPageActivity page;

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        if (appId == null || appId.isEmpty()) {
            listener.getInitStatus(INIT_FAILED, "appId is empty");
        } else {
            listener.getInitStatus(INIT_SUCCESS, "init success");
        }
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        uiConfig = portrait;
    }

    public void setPrivacyOnClickListener(PricacyOnClickListener listener) {
        privacyListener = listener;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void openLoginAuth(boolean autoFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        this.openListener = openListener;
        this.loginListener = loginListener;
        Intent intent = new Intent(context, AuthPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public CheckBox getPrivacyCheckBox() {
        return page == null ? null : page.checkBox;
    }

    public void finishAuthActivity() {
        Activity current = page;
        if (current != null) {
            current.finish();
        }
    }

    public void startPrivacyProtocolActivity(Context context, String url, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
