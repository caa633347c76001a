/*
 * Exposes native Android device-info, app-environment, logging and face-verification functions to
 * Flutter over the "common_lib_plugin" method channel. onAttachedToEngine stores the application
 * context and registers this object as the channel handler, while the activity callbacks keep the
 * activity field set or cleared. onMethodCall dispatches on the method name: most branches call a
 * utility and reply at once, getOaid hands the Result to a helper, and startFaceService threads it
 * through startFaceVerify into SDK callbacks that reply later. Any exception thrown during
 * dispatch becomes an error reply with code "-1".
 */
package com.example.common_lib_plugin;

import util.ChannelUtil;
import util.LocationUtil;
import util.VpnUtil;
import util.ImageUtil;
import util.AppEnvUtil;
import util.DeviceIdUtil;
import util.OaidHelper;
import util.XlogHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk.InputData;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共库插件
 */
public class CommonLibPlugin implements FlutterPlugin, MethodCallHandler, ActivityAware {

  private static final String TAG = "CommonLibPlugin";

  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;

  /**
   * Set in onAttachedToEngine and read by most channel branches, so it is null until the engine
   * attaches.
   */
  private Context appContext;
  /**
   * Null between a detach callback and the next attach; startFaceVerify passes it to both SDK
   * calls, so face verification must run while an Activity is attached.
   */
  private Activity activity;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    appContext = flutterPluginBinding.getApplicationContext();
    // The channel name must match the name used on the Dart side, or no calls arrive here.
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "common_lib_plugin");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
      activity = activityPluginBinding.getActivity();
    
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {
      // A configuration change recreates the Activity, so the new instance replaces the one
      // cleared in onDetachedFromActivityForConfigChanges.
      activity = activityPluginBinding.getActivity();
  }

  /**
   * Any exception from the device-ID lookup is caught and turned into an empty string, so the Dart
   * side gets a string reply instead of an error.
   */
  private String getGuid(){
    try{
      return DeviceIdUtil.getDeviceId(appContext);
    }catch (Exception e){
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Only "none" passes through unchanged; "idCard" and any other string, for example "face",
   * become "idCard". A null type makes the string switch throw, which reaches onMethodCall's catch
   * because this runs before the SDK call.
   */
  private String toCompareType(String type){
    switch (type) {
      case "none":
        return "none";
      case "idCard":
      default:
        return "idCard";
    }
  }   

  /// 启动刷脸
  /// @param flutterResult 刷脸结果回调
  private void startFaceVerify(String faceId, String orderNo, String appId, String appVersion, String nonce, String userId, String sign, String compareType,String licence, Map<String, String> config, final Result flutterResult){
      Bundle data = new Bundle();
      // An empty version is replaced by "1.0.0"; a null version throws here and becomes an error
      // reply.
      String version = appVersion.isEmpty() ? "1.0.0" : appVersion;    
      InputData inputData = new InputData(faceId, orderNo, appId, version, nonce, userId, sign, FaceVerifyStatus.Mode.GRADE, licence);
      // Each flag is on for any value except "0", so "1" or "yes" both give true. A missing key
      // returns null and equals throws, ending as an error reply since this runs synchronously
      // inside onMethodCall.
      boolean showSuccessPage = !config.get("showSuccessPage").equals("0");
      boolean showFailurePage = !config.get("showFailurePage").equals("0");
      boolean videoUpload = !config.get("recordVideo").equals("0");
      boolean playVoice = !config.get("playVoice").equals("0");
      // 设置色彩模式。theme = 0: 黑色模式，否则: 白色模式
      String colorMode = config.get("theme").equals("0") ? "black":"white";
      // The Bundle keys are what the SDK reads from the data passed to initSdk.
      data.putSerializable("inputData", inputData);
      data.putString("colorMode", colorMode);
      data.putBoolean("videoUpload", videoUpload);
      data.putBoolean("playVoice", playVoice);     
      data.putString("compareType", toCompareType(compareType));
      data.putBoolean("showSuccessPage", showSuccessPage);
      // The config key "showFailurePage" is stored under the Bundle key "showFailPage".
      data.putBoolean("showFailPage", showFailurePage);
      logInfo("data:"+data.toString()); 
      // Two stages: initSdk logs in, and only onLoginSuccess starts the verification screen. Each
      // outcome branch replies with a map of result, code and msg.
      WbCloudFaceVerifySdk.getInstance().initSdk(activity, data, new WbCloudFaceVerifyLoginListener() {
          @Override
          public void onLoginFailed(WbFaceError error) {
            try{
              if (error != null) {
                logError("登录失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc()+";reason="+error.getReason());
              }else {
                logError("登录失败！ sdk返回error为空！");
              }
              // On login failure the reply is result false, the SDK error code or "0", and the
              // reason or an empty string when the error is null.
              Map<String, Object> resultMap = new HashMap<>(3);
              resultMap.put("result", false);
              resultMap.put("code", error!=null?error.getCode():"0");
              resultMap.put("msg", error!=null?error.getReason():"");
              flutterResult.success(resultMap);
            }catch (Exception e){
            } 
          }
          @Override
          public void onLoginSuccess() {
            // 登录成功回调，调用刷脸
            logInfo("onLoginSuccess");
            // The verification screen is launched on the stored activity, which must still be
            // attached when login succeeds.
            WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, new WbCloudFaceVerifyResultListener() {
                @Override
                public void onFinish(WbFaceVerifyResult result) {
                  try{
                    // 刷脸后回调
                    if (result != null) {
                      if (result.isSuccess()) {      
                        // 刷脸成功
                        logInfo("刷脸成功! Sign=" + result.getSign()
                                + "; liveRate=" + result.getLiveRate()
                                + "; similarity=" + result.getSimilarity()
                                + "userImageString="+result.getUserImageString());
                        // On success code is "0" and msg carries the whole result's toString.
                        Map<String, Object> resultMap = new HashMap<>(3);
                        resultMap.put("result", true);
                        resultMap.put("code", "0");
                        resultMap.put("msg", result.toString());
                        flutterResult.success(resultMap);
                      } else { 
                        // 刷脸失败
                        WbFaceError error = result.getError();  
                        if (error != null) {
                          logInfo("刷脸失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc()+";reason="+error.getReason());
                          // Only comparison failures from the compare server log the live rate and
                          // similarity in addition to the error.
                          if(error.getDomain().equals("WBFaceErrorDomainCompareServer")){
                            // 对比失败时输出liveRate和similarity
                            logInfo("对比失败，liveRate=" + result.getLiveRate()
                                    + "; similarity=" + result.getSimilarity());
                          }
                        }else {
                          logError("sdk返回error为空！");
                        }
                        Map<String, Object> resultMap = new HashMap<>(3);
                        resultMap.put("result", false);
                        resultMap.put("code", error!=null?error.getCode():"0");
                        resultMap.put("msg", error!=null?error.getReason():"");
                        flutterResult.success(resultMap);
                      }
                    } else {
                      // sdk未返回刷脸结果
                      logError("sdk返回result为空！");
                      // A null result still replies with result false, so the Dart call completes
                      // rather than waiting.
                      Map<String, Object> resultMap = new HashMap<>(3);
                      resultMap.put("result", false);
                      resultMap.put("code", "0");
                      resultMap.put("msg", "");
                      flutterResult.success(resultMap);
                    }
                  }catch (Exception e){
                  }
                }
            });
          }
      });
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
    try{
        // The Dart method name is compared in order against each supported string; unknown names
        // fall through to notImplemented.
        if (call.method.equals("initNativeUmeng")) {        
            Map<String, Object> argArguments = call.arguments();
            // A missing appKey throws NullPointerException, which becomes the "-1" error reply.
            String appKey = argArguments.get("appKey").toString();
            OaidHelper.initUmeng(appContext, appKey);
            result.success(true);
        } else if(call.method.equals("getMac")) {        
            result.success(DeviceIdUtil.getWlanMac());
        } else if(call.method.equals("isVirtualApp")) {        
            result.success(AppEnvUtil.isPackageManagerHooked());
        } else if(call.method.equals("getOaid")) {              
            // No reply here; OaidHelper receives the Result and answers it itself.
            OaidHelper.fetchOaid(appContext, result);
        } else if(call.method.equals("getIdfa")) {         
            result.success(DeviceIdUtil.getPlaceholderId());
        } else if(call.method.equals("getPhoneBrand")) {         
            result.success(DeviceIdUtil.getModel());
        } else if(call.method.equals("getAndroidId")) {         
            result.success(DeviceIdUtil.getAndroidId(appContext));
        }else if(call.method.equals("getPackageInfo")){
            result.success(AppEnvUtil.getAppInfoMap(appContext));
        }else if(call.method.equals("getGuid")){
            result.success(getGuid());
        }else if(call.method.equals("getChannel")){
            result.success(ChannelUtil.getChannel(appContext, ChannelUtil.DEFAULT_CHANNEL_KEY));
        }else if(call.method.equals("isVpn")){
            result.success(VpnUtil.isVpnActive(appContext));
        }else if(call.method.equals("initXlog")){
            XlogHelper.initXlog(appContext);
            result.success(null);
        }else if(call.method.equals("flushXlog")){
            // Null when the Dart side omits isSync; the value is passed on unchanged.
            Boolean isSync = call.argument("isSync");
            XlogHelper.flushAppender(isSync);
            result.success(null);
        }else if (call.method.equals("v") || call.method.equals("d") || call.method.equals("i") || call.method.equals("w") || call.method.equals("e")) {
            Map<String, Object> logParam = call.arguments();
            XlogHelper.logWithMap(call.method,logParam);
            result.success(null);
        }else if(call.method.equals("closeXlog")){
            XlogHelper.closeAppender();
            result.success(null);
        }else if(call.method.equals("getLocation")){
            // A new LocationUtil is created on every call, so nothing is cached between calls.
            LocationUtil locationUtil = new LocationUtil();
            result.success(locationUtil.getCityName(appContext));
        }else if(call.method.equals("isSimulator")){
            // True when either the emulator check or the x86 CPU check reports true.
            result.success(AppEnvUtil.isEmulator()||AppEnvUtil.isX86Cpu());
        }else if(call.method.equals("exportMusicFromAppleMusice")){
            // This branch always replies with an empty string.
            result.success("");        
        }else if(call.method.equals("isHarmonySystem")){
            result.success(DeviceIdUtil.isHarmonyDevice()); 
        }else if(call.method.equals("startFaceService")) {   
            Map<String, Object> argArguments = call.arguments();
            String faceId = argArguments.get("faceId").toString();  
            String orderNo = argArguments.get("order").toString();   
            String appId = argArguments.get("appId").toString();      
            String appVersion = argArguments.get("appVersion").toString(); 
            String nonce = argArguments.get("nonce").toString();
            String compareType = argArguments.get("type").toString();             
            String userId = argArguments.get("userId").toString();
            String sign = argArguments.get("sign").toString();
            String licence = argArguments.get("licence").toString();
            // Unchecked cast: the config values are read later as Strings, and a null map makes
            // startFaceVerify throw on its first get.
            Map<String, String> config = (Map<String, String>) argArguments.get("config");  
            // Nothing replies here; the reply comes later from the SDK callbacks, while exceptions
            // thrown before initSdk returns still reach the catch below.
            startFaceVerify(faceId, orderNo,appId, appVersion, nonce, userId, sign, compareType,licence, config, result);
        }else if(call.method.equals("isValidImage")){     
            Map<String, Object> argArguments = call.arguments();
            String path = argArguments.get("path").toString();   
            result.success(ImageUtil.isValidImage(path));
        }else{
            result.notImplemented();
        }        
    }catch (Exception e){
      // Every failure uses code "-1" with the exception text as the message and no details.
      result.error("-1", e.toString(), null);
    }
  }

  // 不输出日志
  private void logInfo(String msg){
  }

  // 不输出日志
  private void logError(String msg){
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // Removing the handler stops incoming calls; the channel field itself is kept.
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    // Cleared so no SDK call uses the Activity being destroyed until
    // onReattachedToActivityForConfigChanges supplies the new one.
    activity = null;
  }

  @Override
  public void onDetachedFromActivity() {
    activity = null;
  }
}
