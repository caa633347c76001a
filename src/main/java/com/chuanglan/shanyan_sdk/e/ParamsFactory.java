/*
 * Builds maps of request parameters from one lazily created instance. buildCommonParams gathers an
 * app id, a value from RandomUtil.getRandoms(), the package name and signature, SDK constants and
 * a device string under short keys. It may then add a signature computed over those entries.
 * buildHeaderParams carries the same values under readable keys and is never signed.
 * buildAuthParams wraps the caller's values with the package name and signature. Each call returns
 * a new HashMap.
 */
package com.chuanglan.shanyan_sdk.e;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.chuanglan.shanyan_sdk.tool.SystemInfoTool;
import com.chuanglan.shanyan_sdk.utils.RandomUtil;
import com.chuanglan.shanyan_sdk.utils.SignUtil;

import app.fenronia.FenroNiaConstants;

public class ParamsFactory {
    /**
     * Double-checked locking; volatile stops another thread from seeing a partly constructed
     * instance.
     */
    private static volatile ParamsFactory instance;

    private ParamsFactory() {
    }

    public static ParamsFactory getInstance() {
        if (instance == null) {
            synchronized (ParamsFactory.class) {
                if (instance == null) {
                    instance = new ParamsFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 构建公共参数
     */
    public Map<String, Object> buildCommonParams(String appId, Context context) {

        Map<String, Object> map = new HashMap<>();

        String randoms = RandomUtil.getRandoms();
        String pkn = SystemInfoTool.getInstance().getPackageName(context);
        String packageSign = SystemInfoTool.getInstance().getPackageSign(context);
        // Brand, model and system version joined by '|', so brand X, model Y and version 10 give
        // "X|Y|10".
        String device = SystemInfoTool.getInstance().getDeviceBrand() + "|" + SystemInfoTool.getInstance().getDeviceModel() + "|" + SystemInfoTool.getInstance().getSystemVersion();

        map.put("i9", packageSign);
        map.put("i1", appId);
        map.put("i3", FenroNiaConstants.clientType);
        map.put("i8", pkn);
        map.put("i2", randoms);
        map.put("i5", FenroNiaConstants.sdkVersion);
        map.put("i6", device);

        // Signing happens only when zeroFlagA is 0, with a key derived from appId. It must come
        // after every other put so the signature covers them, and the signed map does not yet hold
        // i7. Otherwise the map is returned without i7.
        if (FenroNiaConstants.zeroFlagA == 0) {
            String sign = SignUtil.buildSign(map, SignUtil.getSignKey(appId));
            map.put("i7", sign);//签名
        }
        return map;
    }


    /**
     * 构建点击授权业务参数
     */
    public Map<String, Object> buildAuthParams(String randCode, String appSign, JSONObject authJb, Context context) {
        String pkn = SystemInfoTool.getInstance().getPackageName(context);

        String packageSign = SystemInfoTool.getInstance().getPackageSign(context);

        // Arguments are stored as given, with no null checks, and authJb is kept as a JSONObject
        // rather than a string.
        Map<String,Object> authMap = new HashMap<>();
        authMap.put("a7", randCode);
        authMap.put("a5", appSign);
        authMap.put("a8", authJb);
        authMap.put("ab", pkn);
        authMap.put("ac", packageSign);



        return authMap;
    }



    /**
     * 构建header参数
     */
    public Map<String, Object> buildHeaderParams(String appId, Context context) {
        // getRandoms is called again here, so this value need not match the one in a common-params
        // map built for the same request.
        String randoms = RandomUtil.getRandoms();
        String pkn = SystemInfoTool.getInstance().getPackageName(context);

        String packageSign = SystemInfoTool.getInstance().getPackageSign(context);

        String device = SystemInfoTool.getInstance().getDeviceBrand() + "|" + SystemInfoTool.getInstance().getDeviceModel() + "|" + SystemInfoTool.getInstance().getSystemVersion();

        Map<String, Object> headerParamsMap = new HashMap<>();

        headerParamsMap.put("packageSign",packageSign);
        headerParamsMap.put("appId",appId);
        headerParamsMap.put("client",FenroNiaConstants.clientType);
        headerParamsMap.put("packageName",pkn);
        headerParamsMap.put("randoms",randoms);
        headerParamsMap.put("version",FenroNiaConstants.sdkVersion);
        headerParamsMap.put("device",device);


        return headerParamsMap;
    }
}
