/*
 * Bridges a Dart method channel named lib_login_txoauth_plugin to the OneKeyLoginManager
 * singleton. Dart calls init first, which stores the agreement URLs and sign-in type in fields and
 * answers through replyWithResult once the SDK reports back. openLoginAuth or openBindPhone then
 * install a page theme and a privacy-link listener and open the auth page. Their outcomes, and
 * clicks on custom buttons in the page, go back to Dart as invokeMethod calls on the same channel
 * rather than through the call's Result. The channel is only set in onAttachedToEngine, so every
 * handler relies on attachment having happened first.
 */
package com.example.lib_login_txoauth_plugin;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.PricacyOnClickListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONObject;

/** Flutter plugin bridging the one-key login SDK. */
public class LoginTxoauthPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
  /**
   * Kept as a field so SDK callbacks, which run after onMethodCall has returned, can still push
   * events to Dart.
   */
  private MethodChannel channel;
  /**
   * Application context from the binding, so it is not tied to any single screen; it is also what
   * WebViewActivity.launch receives.
   */
  private Context context;
  /**
   * Set by init and compared against clicked privacy links. If init omits them, call.argument
   * yields null, and url.equals(null) is false, so every link then goes to the SDK's own protocol
   * page.
   */
  private String protocolUrl = "";
  private String privacyAgreementUrl = "";
  /**
   * Layout choice passed to LoginUiFactory; init writes it, and each openLoginAuth writes it
   * again.
   */
  private int signInType;


  /**
   * Answers an init call. Only code 1022 is sent as success; any other code becomes an error whose
   * code string is that number, e.g. 1031 gives error("1031", data, map). Both paths send the same
   * code/result map as payload.
   */
  private static void replyWithResult(MethodChannel.Result result, int code, String data) {
    try {
      Map<String, Object> resultMap = new HashMap<>();
      resultMap.put("code", code);
      resultMap.put("result", data);
      if (code == 1022) {
        result.success(resultMap);
      } else {
        result.error(String.valueOf(code), data, resultMap);
      }
    } catch (Exception e) {

    }
  }

  /**
   * Builds the login page theme through LoginUiFactory from the current agreement URLs and a weak
   * reference to the context. Each of the three extra login buttons sends onClickWidgetEvent to
   * Dart, tagged with its own event name.
   */
  private ShanYanUIConfig createAuthTheme(Context context, int signInType) {
    return LoginUiFactory.Companion.createUiConfig(new WeakReference<>(context), signInType, protocolUrl, privacyAgreementUrl, new LoginUiFactory.LoginClickListener() {
      @Override
      public void onWxLogin() {
        Map<Object, Object> map = new HashMap<>();
        map.put("event", "other_wx");
        channel.invokeMethod("onClickWidgetEvent", map);
      }

      @Override
      public void onQqLogin() {
        Map<Object, Object> map = new HashMap<>();
        map.put("event", "other_qq");
        channel.invokeMethod("onClickWidgetEvent", map);
      }

      @Override
      public void onOtherAccountLogin() {
        Map<Object, Object> map = new HashMap<>();
        map.put("event", "other_custom_button");
        channel.invokeMethod("onClickWidgetEvent", map);
      }
    });
  }

  /**
   * Theme for the bind-phone page. Its custom button reports other_custom_button to Dart and then
   * closes the auth page right away.
   */
  private ShanYanUIConfig createBindPhoneTheme(Context context) {
    return OneKeyLoginViews.Companion.inflateBindLayout(context, true, new kotlin.jvm.functions.Function0<Unit>() {
      @Override
      public Unit invoke() {
        Map<Object, Object> map = new HashMap<>();
        map.put("event", "other_custom_button");
        channel.invokeMethod("onClickWidgetEvent", map);
        OneKeyLoginManager.getInstance().finishAuthActivity();
        return null;
      }
    });
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    // The name must match the channel name used on the Dart side, or no calls arrive here.
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "lib_login_txoauth_plugin");
    channel.setMethodCallHandler(this);
    context = flutterPluginBinding.getApplicationContext();
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    // Any exception thrown in a branch, including a missing or wrongly typed argument, is answered
    // as error "-1" with the exception text.
    try {
      if (call.method.equals("getPlatformVersion")) {
        result.success("Android " + Build.VERSION.RELEASE);
      } else if (call.method.equals("init")) {
        String appId = "";
        if (null != call.arguments) {
          appId = call.argument("appId");
          protocolUrl = call.argument("protocolUrl");
          privacyAgreementUrl = call.argument("privacyAgreementUrl");
          // signInType is unboxed to int, so it must be present. An exception here is caught below
          // and answered as an error.
          signInType = call.argument("signInType");
        }
        // The result is answered later from the SDK's init callback, not here. Without arguments,
        // the stored URLs and sign-in type keep whatever values they already had.
        OneKeyLoginManager.getInstance().init(context, appId, (code, data) -> replyWithResult(result, code, data));
      } else if (call.method.equals("openLoginAuth")) {
        // This read has no null check on arguments, so a call without signInType fails the
        // unboxing and is answered as error -1.
        signInType = call.argument("signInType");
        // The theme and the privacy listener are installed before openLoginAuth opens the page.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(createAuthTheme(context, signInType), null);
        OneKeyLoginManager.getInstance().setPrivacyOnClickListener(new PricacyOnClickListener() {
          @Override
          public void onClick(String url, String name) {
            // Links equal to either URL from init open in WebViewActivity; any other link is
            // handed to the SDK's own protocol page.
            if (url.equals(privacyAgreementUrl) || url.equals(protocolUrl)) {
              WebViewActivity.launch(context, url);
            } else {
              OneKeyLoginManager.getInstance().startPrivacyProtocolActivity(context, url, name);
            }
          }
        });
        // Outcomes go to Dart as two channel events: onOpenLoginResult carries the open status
        // code, and onLoginResult carries the login status code.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
          @Override
          public void getOpenLoginAuthStatus(int code, String data) {
            Map<Object, Object> map = new HashMap<>();
            map.put("code", code);
            channel.invokeMethod("onOpenLoginResult", map);
          }
        }, new OneKeyLoginListener() {
          @Override
          public void getOneKeyLoginStatus(int code, String data) {
            Map<Object, Object> map = new HashMap<>();
            map.put("code", code);
            // Only code 1000 carries a JSON payload, and its token field is copied in. For
            // example, data {"token":"abc"} sends {code:1000, token:"abc"}. If parsing fails, the
            // event still goes out with the code alone.
            if (code == 1000) {
              try {
                JSONObject jsonObject = new JSONObject(data);
                map.put("token", jsonObject.getString("token"));
              } catch (Exception e) {
                e.printStackTrace();
              }
              channel.invokeMethod("onLoginResult", map);
            } else {
              channel.invokeMethod("onLoginResult", map);
            }


          }
        });
      } else if (call.method.equals("finishAuthControllerCompletion")) {
        // Closes the SDK auth page and answers success with no value.
        OneKeyLoginManager.getInstance().finishAuthActivity();
        result.success(null);
      } else if (call.method.equals("openBindPhone")) {
        // Same flow as openLoginAuth, but with the bind-phone theme and without reading
        // signInType. Results reach Dart through the same onOpenLoginResult and onLoginResult
        // events.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(createBindPhoneTheme(context), null);
        OneKeyLoginManager.getInstance().setPrivacyOnClickListener(new PricacyOnClickListener() {
          @Override
          public void onClick(String url, String name) {
            if (url.equals(privacyAgreementUrl) || url.equals(protocolUrl)) {
              WebViewActivity.launch(context, url);
            } else {
              OneKeyLoginManager.getInstance().startPrivacyProtocolActivity(context, url, name);
            }
          }
        });
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
          @Override
          public void getOpenLoginAuthStatus(int code, String data) {
            Map<Object, Object> map = new HashMap<>();
            map.put("code", code);
            channel.invokeMethod("onOpenLoginResult", map);
          }
        }, new OneKeyLoginListener() {
          @Override
          public void getOneKeyLoginStatus(int code, String data) {
            Map<Object, Object> map = new HashMap<>();
            map.put("code", code);
            if (code == 1000) {
              try {
                JSONObject jsonObject = new JSONObject(data);
                map.put("token", jsonObject.getString("token"));
              } catch (Exception e) {
                e.printStackTrace();
              }
              channel.invokeMethod("onLoginResult", map);
            } else {
              channel.invokeMethod("onLoginResult", map);
            }

          }
        });
      } else {
        // Unknown method names get notImplemented, so the Dart call fails with
        // MissingPluginException.
        result.notImplemented();
      }
    } catch (Exception e) {
      result.error("-1", e.toString(), null);
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    // Only the handler is removed; the channel and context fields stay set.
    channel.setMethodCallHandler(null);
  }
}
