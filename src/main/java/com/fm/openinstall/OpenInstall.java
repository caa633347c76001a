/*
 * Static entry point of the SDK that gates every data request behind one-time initialization.
 * initSdk stores the context, app key and InstallConfig in the SdkConfig singleton, and on the
 * first call only it starts InstallManager and sets the initialized flag. init and
 * initFromManifest reach initSdk with a key read from the manifest, and initWithKey reaches it
 * with a given key. After that, the get, decode, handle and report methods check the flag and pass
 * through to InstallManager, with IntentUtils deciding whether an Intent is a link or a store
 * referrer. A deprecated permission path defers initialization until onPermissionResult receives
 * the matching request code.
 */
package com.fm.openinstall;

import callback.FlaggedResultCallback;
import callback.ResultCallback;
import callback.ResultListener;
import callback.TypedResultListener;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.openinstall.sdk.InstallManager;
import io.openinstall.sdk.Logger;
import io.openinstall.sdk.ManifestUtils;
import io.openinstall.sdk.PermissionUtils;
import io.openinstall.sdk.Response;
import io.openinstall.sdk.SdkConfig;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * OpenInstall与SDK相关的API功能
 *
 */
public final class OpenInstall {

    private OpenInstall() {
    }

    /**
     * Volatile, so threads calling the gated methods see the write made inside initSdk's
     * synchronized block without taking the lock themselves.
     */
    private static volatile boolean initialized = false;

    @NonNull
    public static String getVersion() {
        return "2.8.1";
    }

    private static void initAfterPermission(@NonNull Context context, @Nullable InstallConfig config,
                                            Runnable callback) {
        // Initialization here always reads the app key from the manifest and throws if it is
        // missing, even when reached from onPermissionResult.
        initFromManifest(context, config);
        if (callback != null) {
            callback.run();
            // Clears the stored callback after it runs, so a repeated permission result finds no
            // callback and does not run it a second time.
            SdkConfig.getInstance().setCallback(null);
        }
    }

    private static boolean isInitialized() {
        // Every gated method calls this first; until initSdk has run it logs an error (when
        // logging is on) and returns false.
        if (!initialized) {
            if (Logger.enabled) {
                Logger.error("请先调用 init(Context) 初始化");
            }
            return false;
        }
        return true;
    }

    /**
     * 设置渠道自动唤醒
     *
     * @param autoWakeup true：打开 false：关闭
     */
    public static void setAutoWakeup(boolean autoWakeup) {
        SdkConfig.getInstance().setAutoWakeup(autoWakeup);
    }

    /**
     * 设置日志开关
     *
     * @param enabled true：打开 false：关闭
     */
    @Deprecated
    public static void setLogEnabled(boolean enabled) {
        SdkConfig.getInstance().setLogEnabled(enabled);
    }

    /**
     * 获取app安装时的携带的参数，超时时长为10
     *
     * @param listener 结果回调
     */
    public static void getInstall(@NonNull ResultCallback listener) {
        // Uses a default timeout of 10, in the same unit as the parameter of
        // getInstallWithTimeout, which hands it to InstallManager unchanged.
        getInstallWithTimeout(listener, 10);
    }

    /**
     * 获取唤醒时携带的参数
     *
     * @param wakeUpListener 唤醒回调
     * @param timeout        超时时长
     */
    public static void getWakeUp(@NonNull FlaggedResultCallback wakeUpListener, int timeout) {
        // When init has not run, the listener is answered synchronously with a NOT_INIT error
        // instead of being dropped.
        if (!isInitialized()) {
            wakeUpListener.onResult(null, Response.Status.NOT_INIT.toResponse().toError());
            return;
        }
        // The first argument selects the kind of request: true here for wake-up parameters, and
        // false in getInstallWithTimeout for install parameters.
        InstallManager.getInstance().requestParams(true, timeout, wakeUpListener);
    }

    /**
     * 获取app安装时的携带的参数
     *
     * @param listener          结果回调
     * @param sdkRequestTimeout 超时时长
     */
    public static void getInstallWithTimeout(@NonNull ResultCallback listener, int sdkRequestTimeout) {
        if (!isInitialized()) {
            listener.onResult(null, Response.Status.NOT_INIT.toResponse().toError());
            return;
        }
        // Values under 5 only log a warning; the timeout is still used as given.
        if (Logger.enabled && sdkRequestTimeout < 5) {
            Logger.warn("getInstall设置超时时间过小，易造成数据获取失败，请增大超时时间或调整调用时机");
        }
        InstallManager.getInstance().requestParams(false, sdkRequestTimeout, listener);
    }

    /**
     * 获取安装标识
     *
     * @return 安装标识，未初始化时为null
     */
    @Nullable
    public static String getInstallId() {
        if (!isInitialized()) {
            return null;
        }
        return InstallManager.getInstance().getInstallId();
    }

    /**
     * 获取安装文件
     *
     * @param listener 结果回调
     */
    @Deprecated
    public static void getInstallFile(@NonNull TypedResultListener<File> listener) {
        if (!isInitialized()) {
            listener.onResult(null, Response.Status.NOT_INIT.toResponse().toError());
            return;
        }
        InstallManager.getInstance().requestInstallFile(listener);
    }

    /**
     * 解析拉起应用的Intent中传入的参数
     *
     * @param intent   意图
     * @param listener 结果回调
     * @return true：有效Intent false：无效Intent
     */
    public static boolean handleAppLink(@Nullable Intent intent, @NonNull ResultListener listener) {
        if (!isInitialized()) {
            return false;
        }
        // Unlike decodeIntent, an Intent that is not a link returns false and the listener is
        // never called, so callers must handle that case themselves.
        if (IntentUtils.isValidLinkIntent(intent)) {
            InstallManager.getInstance().decodeIntent(intent, listener);
            return true;
        }
        return false;
    }


    /**
     * 解析拉起应用的Intent中传入的参数，无效Intent时回调INVALID_DATA
     *
     * @param intent   意图
     * @param listener 结果回调
     */
    public static void decodeIntent(@Nullable Intent intent, @NonNull ResultListener listener) {
        if (!isInitialized()) {
            listener.onResult(null, Response.Status.NOT_INIT.toResponse().toError());
            return;
        }
        if (IntentUtils.isValidLinkIntent(intent)) {
            InstallManager.getInstance().decodeIntent(intent, listener);
            return;
        }
        // Non-link Intents are reported as INVALID_DATA, so each path through this method either
        // answers the listener or passes it to InstallManager.
        listener.onResult(null, Response.Status.INVALID_DATA.toResponse().toError());
    }


    /**
     * 处理Activity Intent中拉起应用时传入的参数，
     * 或通过应用市场启动应用时的参数（通过 IntentUtils.isReferrerValid 判断）
     *
     * @param activity activity对象
     * @param intent   意图
     * @param listener 回调
     * @return true：有效Intent false：无效Intent
     */
    public static boolean handleActivityIntent(@NonNull Activity activity, @Nullable Intent intent,
                                               @NonNull ResultListener listener) {
        if (!isInitialized()) {
            return false;
        }
        // The link check comes first; only a launcher MAIN Intent whose referrer matches a store
        // authority falls through to decodeReferrer.
        if (IntentUtils.isValidLinkIntent(intent)) {
            InstallManager.getInstance().decodeIntent(intent, listener);
            return true;
        }
        if (IntentUtils.isReferrerValid(activity, intent)) {
            InstallManager.getInstance().decodeReferrer(listener);
            return true;
        }
        return false;
    }

    /**
     * 解析Activity Intent中拉起应用时传入的参数，
     * 或通过应用市场启动应用时的参数（通过 IntentUtils.isReferrerValid 判断），无效Intent时回调INVALID_DATA
     *
     * @param activity activity对象
     * @param intent   意图
     * @param listener 回调
     */
    public static void decodeActivityIntent(@NonNull Activity activity, @Nullable Intent intent,
                                            @NonNull ResultListener listener) {
        if (!isInitialized()) {
            listener.onResult(null, Response.Status.NOT_INIT.toResponse().toError());
            return;
        }
        if (IntentUtils.isValidLinkIntent(intent)) {
            InstallManager.getInstance().decodeIntent(intent, listener);
            return;
        }
        if (IntentUtils.isReferrerValid(activity, intent)) {
            InstallManager.getInstance().decodeReferrer(listener);
            return;
        }
        // Reached when neither a link nor a store referrer is found; the listener gets
        // INVALID_DATA, whereas handleActivityIntent returns false in this case.
        listener.onResult(null, Response.Status.INVALID_DATA.toResponse().toError());
    }


    public static void init(@NonNull Context context) {
        initFromManifest(context, InstallConfig.createDefault());
    }

    public static void initFromManifest(@NonNull Context context, @Nullable InstallConfig configData) {
        // An empty or missing key throws IllegalArgumentException before any SDK state is touched.
        String appKey = ManifestUtils.getAppKey(context);
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("请在AndroidManifest.xml中配置OpenInstall提供的AppKey");
        }

        initSdk(context, appKey, configData);
    }

    /**
     * 初始化sdk
     *
     * @param context 上下文
     */
    public static void initWithKey(@NonNull Context context, @NonNull String appKey) {
        initSdk(context, appKey, InstallConfig.createDefault());
    }


    /**
     * 需要申请手机权限的初始化方法
     *
     * @param activity   上下文
     * @param configData 配置信息
     */
    @Deprecated
    public static void initWithPermission(@NonNull Activity activity, @Nullable InstallConfig configData) {
        initWithPermissionCallback(activity, configData, null);
    }


    /**
     * 初始化sdk
     *
     * @param appKey  开发者填入的appkey
     * @param context 上下文
     */
    public static void initSdk(@NonNull Context context, @NonNull String appKey, @Nullable InstallConfig data) {
        // The launch time is taken before validation and passed to InstallManager, so it reflects
        // when initialization was requested.
        long launchTime = System.currentTimeMillis();
        if (context == null) {
            throw new IllegalArgumentException("context不能为空");
        }
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("请前往OpenInstall控制台的 “Android集成” -> “Android应用配置” 中获取AppKey");
        }

        if (Logger.enabled) {
            Logger.debug("SDK Version : " + getVersion());
        }

        // These SdkConfig writes run on every call, even after initialization, so a later call
        // replaces the stored context, key and config although InstallManager is not started
        // again.
        SdkConfig.getInstance().setContext(context.getApplicationContext());

        SdkConfig.getInstance().setAppKey(appKey);
        SdkConfig.getInstance().setInstallConfig(data);

        // Only an Activity context is passed on, held weakly so the reference alone does not keep
        // the Activity alive; any other context passes null.
        WeakReference<Activity> reference = null;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            reference = new WeakReference<>(activity);
        }
        // The class lock makes the check and the set atomic, so concurrent first calls start
        // InstallManager only once.
        synchronized (OpenInstall.class) {
            if (!initialized) {
                InstallManager.getInstance().init(reference, launchTime);
                initialized = true;
            }
        }
    }

    @Deprecated
    public static void initWithPermissionCallback(@NonNull Activity activity, @Nullable InstallConfig configData,
                                                  @NonNull Runnable callback) {
        if (Logger.enabled) {
            Logger.warn("initWithPermission 方法在后续版本中将被移除，请自行进行权限申请");
        }
        // Without the permission nothing is initialized yet: the request is sent with code 0x3db,
        // and the context, callback and config are parked in SdkConfig for onPermissionResult to
        // pick up.
        if (!PermissionUtils.hasPermission(activity)) {
            PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 0x3db);

            SdkConfig.getInstance().setContext(activity.getApplicationContext());
            SdkConfig.getInstance().setCallback(callback);

            SdkConfig.getInstance().setInstallConfig(configData);

            return;
        }
        // With the permission already held, initialization and the callback run immediately on the
        // calling thread.
        Context context = activity.getApplicationContext();
        initAfterPermission(context, configData, callback);
    }

    /**
     * 上报分享
     *
     * @param platform 分享渠道平台
     * @param callback 结果回调
     */
    public static void reportShare(@NonNull String shareCode, SharePlatform platform,
                                   TypedResultListener<Void> callback) {
        // Sends the enum constant's name as the platform string, so renaming a SharePlatform
        // constant changes the reported value; a null platform throws NullPointerException here.
        reportShareWithName(shareCode, platform.name(), callback);
    }

    /**
     * 上报事件
     *
     * @param eventId 事件标识
     * @param eventValue 事件数值
     */
    public static void reportEvent(@NonNull String eventId, long eventValue) {
        if (!isInitialized()) {
            // Report methods without a listener simply return when the SDK is not initialized, so
            // the event is dropped.
            return;
        }
        InstallManager.getInstance().reportEvent(eventId, eventValue);
    }

    /**
     * 申请权限回调
     *
     * @param requestCode  请求码
     * @param permissions  权限集合
     * @param grantResults 授权结果
     */
    public static void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Context context = SdkConfig.getInstance().getContext();
        // Returns early if no context was stored, meaning neither the deferred branch of
        // initWithPermissionCallback nor initSdk has run.
        if (context == null) {
            return;
        }

        // Only the request code used by initWithPermissionCallback triggers initialization;
        // grantResults is not read, so a denied permission still initializes with the parked
        // config and callback.
        if (requestCode == 0x3db) {
            initAfterPermission(context, SdkConfig.getInstance().getInstallConfig(), SdkConfig.getInstance().getCallback());
        }
    }

    /**
     * 上报带扩展参数的事件
     *
     * @param eventId    事件标识
     * @param eventValue 事件数值
     * @param eventExtra 事件扩展参数
     */
    public static void reportEventWithData(@NonNull String eventId, long eventValue, Map<String, String> eventExtra) {
        if (!isInitialized()) {
            return;
        }
        InstallManager.getInstance().reportEventWithData(eventId, eventValue, eventExtra);
    }

    /**
     * 手动上报启动事件
     */
    public static void reportAppLaunch() {
        if (!isInitialized()) {
            return;
        }
        InstallManager.getInstance().reportLaunch();
    }

    /**
     * 上报分享
     *
     * @param shareCode 分享出来的渠道编码
     * @param platform  分享平台/途径
     * @param callback  结果回调
     */
    public static void reportShareWithName(@NonNull String shareCode, @NonNull String platform,
                                           TypedResultListener<Void> callback) {
        if (!isInitialized()) {
            callback.onResult(null, Response.Status.NOT_INIT.toResponse().toError());
            return;
        }
        InstallManager.getInstance().reportShare(shareCode, platform, callback);
    }

    /**
     * 设置其它数据
     *
     * @param data 其它数据
     */
    public static void setAdditionalData(String data) {
        // The data is only stored in SdkConfig, with no initialization check, so this can be
        // called before init.
        SdkConfig.getInstance().setAdditionalData(data);
    }

    /**
     * 处理剪贴板数据
     */
    public static void handleClipData(@Nullable ClipData clipData) {
        // Stores the clip data and also switches auto wake-up off in the same SdkConfig.
        SdkConfig.getInstance().setClipData(clipData);
        SdkConfig.getInstance().setAutoWakeup(Boolean.FALSE);
    }

    /**
     * 设置是否输出SDK调试日志
     *
     * @param isLogEnabled 是否启用
     */
    public static void setDebugLogging(boolean isLogEnabled) {
        // Sets the static flag that every Logger.enabled check reads, taking effect immediately.
        Logger.enabled = isLogEnabled;
    }

}
