package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.chuanglan.shanyan_sdk.utils.SignUtil;

import java.security.MessageDigest;

/**
 * Reads the app's package name and signing certificate digest and the device's brand, model and
 * system version.
 */
public class SystemInfoTool {
    private static final SystemInfoTool instance = new SystemInfoTool();

    private SystemInfoTool() {
    }

    public static SystemInfoTool getInstance() {
        return instance;
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The MD5 of the first signing certificate as lower-case hex; empty when the package has no
     * signature to read.
     */
    public String getPackageSign(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            return SignUtil.toHex(MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
