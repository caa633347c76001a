/*
 * Builder fills a single ShanYanUIConfig, and build returns that same object, so builder calls
 * made later still change a config already handed out. addCustomView appends, so repeated calls
 * keep every view, while each other stored setter overwrites its field.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the one-key sign-in service's page config (the service can't be had here). It keeps
 * what the stand-in auth page shows: custom views, the loading view, the login button, the check
 * box and the two agreements; the other settings only style the service's own page and are taken
 * and dropped.
 */
public class ShanYanUIConfig {
    public final List<View> customViews = new ArrayList<>();
    public View relativeCustomView;
    public int relativeCustomViewTop;
    public View loadingView;
    public String logBtnText = "";
    public Drawable logBtnBackground;
    public Drawable authBackground;
    public Drawable checkedImg;
    public Drawable uncheckedImg;
    public boolean privacyState;
    public String privacyOneName;
    public String privacyOneUrl;
    public String privacyTwoName;
    public String privacyTwoUrl;

    public static class Builder {
        private final ShanYanUIConfig config = new ShanYanUIConfig();

        public Builder addCustomView(View view, boolean finishOnClick, boolean inNavBar, View.OnClickListener listener) {
            config.customViews.add(view);
            return this;
        }

        public Builder setRelativeCustomView(View view, boolean finishOnClick, int left, int top, int right, int bottom, View.OnClickListener listener) {
            config.relativeCustomView = view;
            config.relativeCustomViewTop = top;
            return this;
        }

        public Builder setLoadingView(View view) {
            config.loadingView = view;
            return this;
        }

        public Builder setLogBtnText(String text) {
            config.logBtnText = text;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            config.logBtnBackground = drawable;
            return this;
        }

        public Builder setAuthBGImgPath(Drawable drawable) {
            config.authBackground = drawable;
            return this;
        }

        public Builder setCheckedImgPath(Drawable drawable) {
            config.checkedImg = drawable;
            return this;
        }

        public Builder setUncheckedImgPath(Drawable drawable) {
            config.uncheckedImg = drawable;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            config.privacyState = checked;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            config.privacyOneName = name;
            config.privacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            config.privacyTwoName = name;
            config.privacyTwoUrl = url;
            return this;
        }

        public Builder setLogoImgPath(Drawable drawable) { return this; }
        public Builder setNavReturnImgPath(Drawable drawable) { return this; }
        public Builder setNavText(String text) { return this; }
        public Builder setPrivacyText(String a, String b, String c, String d, String e) { return this; }
        public Builder setAuthNavHidden(boolean hidden) { return this; }
        public Builder setNavReturnImgHidden(boolean hidden) { return this; }
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setSloganHidden(boolean hidden) { return this; }
        public Builder setNumberBold(boolean bold) { return this; }
        public Builder setCheckBoxTipDisable(boolean disable) { return this; }
        public Builder setCheckBoxHidden(boolean hidden) { return this; }
        public Builder setPrivacyOffsetGravityLeft(boolean left) { return this; }
        public Builder setPrivacyActivityEnabled(boolean enabled) { return this; }
        public Builder setNavReturnBtnOffsetX(int value) { return this; }
        public Builder setLogoWidth(int value) { return this; }
        public Builder setLogoHeight(int value) { return this; }
        public Builder setLogoOffsetY(int value) { return this; }
        public Builder setNumberColor(int value) { return this; }
        public Builder setNumFieldOffsetY(int value) { return this; }
        public Builder setNumFieldHeight(int value) { return this; }
        public Builder setNumberSize(int value) { return this; }
        public Builder setSloganTextColor(int value) { return this; }
        public Builder setSloganTextSize(int value) { return this; }
        public Builder setSloganOffsetY(int value) { return this; }
        public Builder setPrivacyTextSize(int value) { return this; }
        public Builder setPrivacyWidth(int value) { return this; }
        public Builder setPrivacyOffsetY(int value) { return this; }
        public Builder setPrivacyOffsetBottomY(int value) { return this; }
        public Builder setLogBtnTextColor(int value) { return this; }
        public Builder setLogBtnTextSize(int value) { return this; }
        public Builder setLogBtnWidth(int value) { return this; }
        public Builder setLogBtnHeight(int value) { return this; }
        public Builder setLogBtnOffsetY(int value) { return this; }
        public Builder setCheckBoxWH(int width, int height) { return this; }
        public Builder setcheckBoxOffsetXY(int x, int y) { return this; }
        public Builder setAppPrivacyColor(int normal, int highlight) { return this; }
        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) { return this; }

        public ShanYanUIConfig build() {
            return config;
        }
    }
}
