/*
 * Builds the page in code from the manager's uiConfig, so setAuthThemeConfig must run before the
 * page opens. The page then records itself as the manager's page and tells the open listener it is
 * shown. The login button sends success with a random token only while the box is ticked, and
 * otherwise a privacy action. Back sends cancelled at most once, and a destroyed page clears
 * itself from the manager.
 */
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.util.UUID;

/**
 * Stand-in of the sign-in service's auth page: a plain page that shows what the ShanYanUIConfig
 * carries (background, custom views, loading view, login button, privacy check box and agreement
 * links) and reports its events to the listeners kept by OneKeyLoginManager.
 */
public class AuthPageActivity extends Activity {
    CheckBox checkBox;
    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        ShanYanUIConfig config = manager.uiConfig;
        RelativeLayout root = new RelativeLayout(this);
        root.setBackground(config.authBackground);

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams columnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        columnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        root.addView(column, columnParams);

        Button loginButton = new Button(this);
        loginButton.setText(config.logBtnText);
        loginButton.setTextColor(Color.WHITE);
        loginButton.setBackground(config.logBtnBackground);
        loginButton.setOnClickListener(v -> {
            if (!checkBox.isChecked()) {
                action(3, 0, "privacy unchecked");
            } else {
                reported = true;
                manager.loginListener.getOneKeyLoginStatus(OneKeyLoginManager.LOGIN_SUCCESS,
                        "{\"token\":\"" + UUID.randomUUID() + "\"}");
            }
        });
        column.addView(loginButton);

        LinearLayout privacy = new LinearLayout(this);
        checkBox = new CheckBox(this);
        checkBox.setChecked(config.privacyState);
        checkBox.setButtonDrawable(config.privacyState ? config.checkedImg : config.uncheckedImg);
        checkBox.setOnCheckedChangeListener((box, checked) -> {
            box.setButtonDrawable(checked ? config.checkedImg : config.uncheckedImg);
            action(2, checked ? 1 : 0, checked ? "privacy checked" : "privacy unchecked");
        });
        privacy.addView(checkBox);
        addLink(privacy, config.privacyOneName, config.privacyOneUrl);
        addLink(privacy, config.privacyTwoName, config.privacyTwoUrl);
        column.addView(privacy);

        if (config.relativeCustomView != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = config.relativeCustomViewTop;
            column.addView(detach(config.relativeCustomView), params);
        }
        for (View view : config.customViews) {
            root.addView(detach(view));
        }
        if (config.loadingView != null) {
            config.loadingView.setVisibility(View.GONE);
            root.addView(detach(config.loadingView));
        }
        setContentView(root);
        manager.page = this;
        manager.openListener.getOpenLoginAuthStatus(OneKeyLoginManager.AUTH_PAGE_SHOWN, "auth page shown");
    }

    private void addLink(LinearLayout parent, String name, String url) {
        if (name == null || url == null) {
            return;
        }
        TextView link = new TextView(this);
        link.setText(name);
        link.setTextColor(Color.rgb(0x2F, 0x80, 0xED));
        link.setPadding(8, 0, 8, 0);
        link.setOnClickListener(v -> {
            if (OneKeyLoginManager.getInstance().privacyListener != null) {
                OneKeyLoginManager.getInstance().privacyListener.onClick(url, name);
            }
        });
        parent.addView(link);
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private void action(int type, int result, String data) {
        if (OneKeyLoginManager.getInstance().actionListener != null) {
            OneKeyLoginManager.getInstance().actionListener.onAction(type, result, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (!reported) {
            reported = true;
            OneKeyLoginManager.getInstance().loginListener.getOneKeyLoginStatus(OneKeyLoginManager.LOGIN_CANCELLED, "user cancelled");
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        if (manager.page == this) {
            manager.page = null;
        }
        super.onDestroy();
    }
}
