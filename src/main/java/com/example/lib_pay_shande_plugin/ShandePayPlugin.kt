/*
 * Bridges the Flutter method channel "lib_pay_shande_plugin" to PayUtil's cashier and reacts to
 * payment results that come back to the host Activity. Dart calls "cashierPay" with an orderJson
 * argument, and the plugin starts PayUtil.CashierPayMulti on the attached Activity. Results arrive
 * in two ways. The activity-result listener opens a WeChat mini program for a successful request
 * code 100 and otherwise shows retMsg. onNewIntent reads payCode from the intent's data URI. The
 * activity field is the shared state: it is set on attach, cleared on detach, and checked for null
 * before each use.
 */
package com.example.lib_pay_shande_plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import com.pay.paytypelibrary.base.OrderInfo
import com.pay.paytypelibrary.base.PayUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

/** LibPayShandePlugin */
class ShandePayPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, PluginRegistry.NewIntentListener {

  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel: MethodChannel
  /**
   * Null whenever no Activity is attached.
   */
  private var activity: Activity? = null

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // The Dart side must use the same channel name.
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "lib_pay_shande_plugin")
    channel.setMethodCallHandler(this)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    when (call.method) {
      "getPlatformVersion" -> {
        result.success("Android ${Build.VERSION.RELEASE}")
      }

      "cashierPay" -> {
        // Both arguments and an attached Activity are required, and without them the call does
        // nothing.
        if (call.arguments != null && activity != null) {
          // Null when the key is absent, and passed on unchanged.
          val orderJson = call.argument<String>("orderJson")
          if (activity != null) {
            PayUtil.CashierPayMulti(activity!!, orderJson)
          }
        }
      }

      else -> {
        result.notImplemented()
      }
    }
  }

  /**
   * Registered on the Activity in onAttachedToActivity.
   */
  private val activityResultListener = PluginRegistry.ActivityResultListener { requestCode, resultCode, data ->
    if (data == null) return@ActivityResultListener false
    if (resultCode == Activity.RESULT_OK) {
      // On success, only request code 100 is handled, and only when the returned OrderInfo has a
      // non-empty tokenId.
      if (requestCode == 100) {
        // The cast to a nullable type yields null when the extra is missing.
        val orderInfo = data.getSerializableExtra("orderInfo") as OrderInfo?
        if (orderInfo != null && !TextUtils.isEmpty(orderInfo.tokenId)) {
          if (activity != null) {
            openMiniProgram(activity!!, orderInfo)
          }
        }
      }
    } else {
      // For any non-OK result, a missing or empty retMsg shows no toast.
      val retMsg = data.getStringExtra("retMsg") ?: ""
      if (!TextUtils.isEmpty(retMsg) && activity != null) {
        Toast.makeText(activity!!, retMsg, Toast.LENGTH_SHORT).show()
      }
    }
    // Always reports the result as not consumed, so other listeners still receive it.
    false
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activity = binding.activity
    binding.addActivityResultListener(activityResultListener)
    binding.addOnNewIntentListener(this)
  }

  override fun onDetachedFromActivityForConfigChanges() {
    activity = null
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
  }

  override fun onDetachedFromActivity() {
    activity = null
  }

  override fun onNewIntent(intent: Intent): Boolean {
    // Intents are ignored below API level 25 (N_MR1).
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
      return false
    }
    val data = intent.data
    if (data != null) {
      val strPayCode = data.getQueryParameter("payCode")
      if (activity != null) {

        // Shows one message when payCode equals "2" and the other for any other value, including a
        // missing parameter.
        Toast.makeText(activity!!, if (TextUtils.equals(strPayCode, "2")) "充值成功" else "充值失败", Toast.LENGTH_SHORT).show()
      }
    }
    // Returns false in every case, so the intent is not marked as handled.
    return false
  }

  private fun openMiniProgram(context: Context, orderInfo: OrderInfo) { // 调用起拉小程序的接口
    val wxAppId = orderInfo.wxAppId
    // The API object is created and registered with the order's own wxAppId before the request is
    // sent.
    val wxapi: IWXAPI = WXAPIFactory.createWXAPI(context, wxAppId)
    wxapi.registerApp(wxAppId)
    val req = WXLaunchMiniProgram.Req()
    req.userName = orderInfo.ghOriId
    // Appended as-is with no separator: pathUrl "p?" and tokenId "t1" give "p?token_id=t1".
    req.path = orderInfo.pathUrl + "token_id=" + orderInfo.tokenId
    req.miniprogramType = orderInfo.miniProgramType.toInt()
    wxapi.sendReq(req)
  }
}
