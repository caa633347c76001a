/*
 * Static checks that the SDK entry points run before acting on how an app was launched. Two
 * readers pull locally stored install data or parameters but refuse to run on the main thread. The
 * rest are pure predicates: whether the device is supported, whether a launcher start came from a
 * recognized store referrer, whether clipboard content carries install markers, and whether an
 * Intent is a view link for a known host. OpenInstall calls isValidLinkIntent and then
 * isReferrerValid, in that order, to choose between decoding an Intent and decoding a referrer.
 */
package com.fm.openinstall;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.openinstall.sdk.ClipInfo;
import io.openinstall.sdk.ClipMarkers;
import io.openinstall.sdk.DeviceChecker;
import io.openinstall.sdk.HostMatcher;
import io.openinstall.sdk.InstallDataReader;
import io.openinstall.sdk.InstallParams;
import io.openinstall.sdk.Logger;

/**
 * Helper Intent
 *
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * 同步读取本地安装数据，不能在主线程调用
     *
     * @param context 上下文
     * @return 安装数据，主线程调用或无数据时为null
     */
    @Nullable
    public static String getSdkInstallData(@NonNull Context context) {
        // This main-thread guard returns null before any read, so a null result cannot tell a
        // main-thread call apart from absent data.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (Logger.enabled) {
                Logger.warn("不能在主线程调用");
            }
            return null;
        }
        InstallDataReader.Entry data = InstallDataReader.read(context.getApplicationContext());
        return data != null ? data.getData() : null;
    }

    /**
     * 返回安装参数，不能在主线程调用
     *
     * @param context 上下文
     * @return 安装参数，主线程调用时为null
     */
    @Nullable
    public static String getInstallParam(@NonNull Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (Logger.enabled) {
                Logger.warn("不能在主线程调用");
            }
            return null;
        }
        InstallParams table = new InstallParams();
        table.load(context.getApplicationContext());
        return table.getValue();
    }

    /**
     * 判断当前机型是否适合调用SDK接口
     *
     * @param context 上下文
     * @return true 支持, 反之则不支持
     */
    public static boolean isSupported(@NonNull Context context) {
        return DeviceChecker.getInstance().isSupported(context);
    }

    /**
     * 判断启动Activity的Intent是否来自已知的referrer
     *
     * @param activity 当前Activity
     * @param intent   启动Intent
     * @return true: referrer 匹配；false：不匹配
     */
    public static boolean isReferrerValid(@NonNull Activity activity, @Nullable Intent intent) {
        // Only a launcher start qualifies: the action must be MAIN and the categories must include
        // LAUNCHER, and a missing action or category set returns false early.
        if (activity == null || intent == null || TextUtils.isEmpty(intent.getAction()) || intent.getCategories() == null) {
            return false;
        }
        if (!intent.getAction().equals(Intent.ACTION_MAIN) || !intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
            return false;
        }
        // Activity.getReferrer exists only from API 22 (LOLLIPOP_MR1), so older devices always
        // report no valid referrer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return false;
        }
        Uri referrer = activity.getReferrer();
        if (referrer == null) {
            return false;
        }
        String authority = referrer.getAuthority();
        if (TextUtils.isEmpty(authority)) {
            return false;
        }
        boolean isReferrer = false;
        // Six authority constants are accepted, each compared case-insensitively; the checks do
        // not short-circuit, but any single match makes the result true.
        if (authority.equalsIgnoreCase(ClipMarkers.STORE_AUTHORITY)) {
            isReferrer = true;
        }
        if (authority.equalsIgnoreCase(ClipMarkers.STORE_AUTHORITY_ALT)) {
            isReferrer = true;
        }
        if (authority.equalsIgnoreCase(ClipMarkers.STORE_AUTHORITY_EXTRA)) {
            isReferrer = true;
        }

        if (authority.equalsIgnoreCase(ClipMarkers.MARKET_AUTHORITY)) {
            isReferrer = true;
        }
        if (authority.equalsIgnoreCase(ClipMarkers.MARKET_AUTHORITY_ALT)) {
            isReferrer = true;
        }
        if (authority.equalsIgnoreCase(ClipMarkers.MARKET_AUTHORITY_EXTRA)) {
            isReferrer = true;
        }
        return isReferrer;
    }

    /**
     * 粗略判定剪切板信息是否是OpenInstall
     *
     * @param clipData 剪切板
     */
    public static boolean hasClipInstallData(@Nullable ClipData clipData) {

        ClipInfo clipInfo = ClipInfo.parseClip(clipData);

        if (clipInfo == null) {
            return false;
        } else {
            // Accepts a clip whose parsed info has type 1 or type 2; a clip that parseClip cannot
            // turn into a ClipInfo yields false.
            return clipInfo.hasType(1) || clipInfo.hasType(2);
        }
    }

    /**
     * 是否有效的拉起/跳转Intent
     *
     * @param intent 意图
     * @return true: 有拉起/跳转参数 false:无
     */
    public static boolean isValidLinkIntent(@Nullable Intent intent) {
        // Both the data Uri and the action must be present before either is read, which keeps the
        // getHost and equals calls below from throwing.
        if (intent == null || null == intent.getData() || null == intent.getAction()) {
            return false;
        }
        String action = intent.getAction();
        String host = intent.getData().getHost();
        // Requires ACTION_VIEW and a non-empty host; for example, a VIEW Intent whose data has an
        // empty host falls through to false without consulting HostMatcher.
        if (!TextUtils.isEmpty(host) && action.equals(Intent.ACTION_VIEW)) {
            return HostMatcher.isLinkHost(host);
        }
        return false;
    }
}
