/*
 * Process-wide singleton that holds SDK settings supplied by the host app and fills defaults
 * lazily on first read. The install and wakeup flags come from AppFlagResolver, the install config
 * from InstallConfig.createDefault, and report-enabled defaults to TRUE. The flag resolvers
 * receive the stored context, which stays null until setContext runs, so the order of calls
 * matters. Once resolved, a value stays cached until a setter replaces it.
 */
package io.openinstall.sdk;

import android.content.ClipData;
import android.content.Context;

import androidx.annotation.NonNull;

public class SdkConfig {
    private String appKey;

    private String appSecret;
    
    private Boolean installFlag;

    private Boolean wakeupFlag;

    private Boolean reportEnabled;
    
    private Context context;
    private Runnable callback;
    private com.fm.openinstall.InstallConfig installConfig;
    private ClipData clipData;
    private Boolean autoWakeup;
    private String additionalData;
    private static final SdkConfig INSTANCE = new SdkConfig();

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public void setReportEnabled(Boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public void setClipData(ClipData clipData) {
        this.clipData = clipData;
    }

    public void setContext(Context context) {
        // Keeping the application context stops the singleton from holding an Activity; a null
        // argument throws here.
        this.context = context.getApplicationContext();
    }

    public void setInstallConfig(com.fm.openinstall.InstallConfig installConfig) {
        this.installConfig = installConfig;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void setInstallFlag(Boolean install) {
        installFlag = install;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Context getContext() {
        return context;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    @NonNull
    public Boolean getInstallFlag() {
        // Passing null to setInstallFlag makes the next call resolve the flag again.
        if (null == installFlag) {
            installFlag = AppFlagResolver.resolveInstallFlag(context);
        }
        return installFlag;
    }

    /**
     * 获取安装配置
     *
     * @return {@link com.fm.openinstall.InstallConfig}
     */
    @NonNull
    public com.fm.openinstall.InstallConfig getInstallConfig() {
        if (null == installConfig) {
            installConfig = com.fm.openinstall.InstallConfig.createDefault();
        }
        return installConfig;
    }

    public ClipData getClipData() {
        return clipData;
    }

    @NonNull
    public Boolean isReportEnabled() {
        if (null == reportEnabled) {
            reportEnabled = Boolean.TRUE;
        }
        return reportEnabled;
    }

    public Runnable getCallback() {
        return callback;
    }

    public Boolean getWakeupFlag() {
        if (null == wakeupFlag) {
            wakeupFlag = AppFlagResolver.resolveWakeupFlag(context);
        }
        return wakeupFlag;
    }



    public void setAutoWakeup(Boolean autoWakeup) {
        this.autoWakeup = autoWakeup;
    }

    /** Unset, auto wake-up follows the install config's clipboard setting. */
    public boolean isAutoWakeup() {
        return autoWakeup != null ? autoWakeup : getInstallConfig().isClipboardEnabled();
    }

    public void setLogEnabled(boolean enabled) {
        // Writes the static Logger.enabled flag, so the setting also affects logging checked
        // elsewhere, such as in WakeupStatsRequest.
        Logger.enabled = enabled;
    }

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    public String getAdditionalData() {
        return additionalData;
    }
}
