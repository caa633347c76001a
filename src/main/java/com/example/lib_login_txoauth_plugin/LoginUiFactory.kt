/*
 * Builds the one-key login page configuration for OneKeyLoginManager. createUiConfig gets the
 * context from its weak reference, inflates the custom views (an optional login tip, a protocol
 * tip bubble, a loading view and an other-login-way row) and feeds them, with resource and literal
 * values, into one ShanYanUIConfig.Builder. The protocol tip bubble is state shared by two paths.
 * The other-login-way click callbacks show it while the manager's privacy checkbox is unchecked,
 * and the action listener registered on the manager singleton shows or hides it by event type.
 * That listener is registered before build returns, so it is already in place when the caller
 * receives the config.
 */
package com.example.lib_login_txoauth_plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.example.lib_login_txoauth_plugin.view.OtherLoginWayView
import com.example.lib_login_txoauth_plugin.view.bubble.BubbleLayout
import java.lang.ref.WeakReference

/**
 * 负责创建并配置闪验 (FenroNia) 一键登录界面的 UI。
 * 该对象封装了所有与构建自定义 UI 元素（如Logo、背景、登录按钮、协议栏以及其他登录方式选项）相关的逻辑。
 */
class LoginUiFactory {
    /**
     * Each method here is called only from an OtherLoginWayView callback, and only while the
     * privacy checkbox is checked. When the box is unchecked, the protocol bubble is shown and the
     * listener is not called.
     */
    interface LoginClickListener {
        fun onOtherAccountLogin()
        fun onWxLogin()
        fun onQqLogin()
    }

    /**
     * Holds no state of its own, so each createUiConfig call inflates fresh views and creates a
     * new builder from the context it is given.
     */
    companion object {
        /**
         * 构建闪验SDK的UI配置。
         *
         * @param ref 弱引用的上下文，避免内存泄漏。
         * @param lastLogin 上次登录方式的类型ID。
         * @param protocolUrl 应用用户协议的URL。
         * @param privacyAgreementUrl 隐私协议的URL。
         * @param listener 各种登录点击事件的监听器。
         * @return 配置好的 [ShanYanUIConfig] 对象，如果上下文不可用则返回null。
         */
        fun createUiConfig(ref: WeakReference<Context>, lastLogin: Int, protocolUrl: String, privacyAgreementUrl: String, listener: LoginClickListener): ShanYanUIConfig? =

            buildUiConfig(ref, lastLogin, protocolUrl, privacyAgreementUrl, listener)

        /**
         * 从布局 ID 膨胀视图。
         *
         * @param context 上下文。
         * @param layoutId 要膨胀的布局资源 ID。
         * @return 膨胀后的 [View]。
         */
        private fun inflateLayout(context: Context, layoutId: Int) = inflateLayoutById(context, layoutId)

        /**
         * 配置并返回闪验SDK的UI配置对象。
         * 这里定义了登录页面的背景、Logo、登录按钮样式、协议弹窗样式等。
         */
        private fun buildUiConfig(weakReference: WeakReference<Context>, lastLogin: Int, appUserAgreement: String, appPrivacyAgreement: String, loginListener: LoginClickListener): ShanYanUIConfig? {
            // 从弱引用获取上下文，如果为null则直接返回，避免后续操作导致NPE
            val context = weakReference.get() ?: return null
            // 根据上次登录方式决定是否显示登录提示
            val loginTipView = if (lastLogin == 5) inflateLoginTip(context) else null

            // 协议勾选提示的自定义布局
            val protocolTipRelativeView =  inflateProtocolTip(context)

            // 从协议提示布局中查找 BubbleLayout
            val protocolTipBubbleLayout = protocolTipRelativeView.findViewById<BubbleLayout>(R.id.tv_choose_protocol)

            // 应用程序名称，用于协议文本
            val appName = context.packageManager.getApplicationLabel(context.applicationInfo)
            // The privacy state starts unchecked and the SDK's own unchecked prompt is disabled.
            // That leaves the bubble inside protocolTipRelativeView, attached at the end of this
            // chain, as the prompt to accept the agreements. The first agreement label is the app
            // label plus a fixed suffix, so an app labelled Foo shows Foo用户协议.
            val builder =
                ShanYanUIConfig.Builder().setAuthBGImgPath(context.getDrawableRes(R.drawable.bg_one_key_login_auth_page))  /*授权页背景*/
                    .setAuthNavHidden(false)  /*是否隐藏导航栏 true 为隐藏*/
                    .setNavText("")  /*设置导航栏文字*/
                    .setNavReturnBtnOffsetX(5)   /*导航栏返回按钮X轴偏移*/
                    .setLogoImgPath(context.getDrawableRes(R.drawable.log_ic_pic))
                    .setLogoWidth(context.getInteger(R.integer.account_logo_width))
                    .setLogoHeight(context.getInteger(R.integer.account_logo_height))
                    .setLogoOffsetY(context.getInteger(R.integer.account_logo_offset_y))
                    .setNumberColor(context.getColorRes(R.color.account_login_number_color))
                    .setNumFieldOffsetY(context.getInteger(R.integer.account_login_number_offset_y))
                    .setNumberSize(context.getInteger(R.integer.account_login_number_size))
                    .setNumberBold(true)
                    .setSloganHidden(true)
                    .setAppPrivacyOne("${appName}用户协议", appUserAgreement)
                    .setAppPrivacyTwo("隐私协议", appPrivacyAgreement)
                    .setPrivacyText("登录即同意", "、", "和", "", "")
                    .setPrivacyTextSize(12)
                    .setUncheckedImgPath(context.getDrawableRes(R.drawable.sb_icon_ysxy_wxz))
                    .setCheckedImgPath(context.getDrawableRes(R.drawable.sb_icon_ysxy_gx))
                    .setCheckBoxTipDisable(true) /*设置是否关闭未选中协议提示语*/
                    .setPrivacyState(false)  /*设置协议条款是否默认勾选*/
                    .setCheckBoxHidden(false)
                    .setCheckBoxWH(16, 16)
                    .setCheckBoxMargin(0, 10, 0, 10)
                    .setcheckBoxOffsetXY(10, 5)
                    .setPrivacyOffsetGravityLeft(false)
                    .setPrivacyWidth(350)
                    .setAppPrivacyColor(context.getColorRes(R.color.account_login_privacy_normal_color), context.getColorRes(R.color.account_login_privacy_highlight_color))
                    .setPrivacyActivityEnabled(false)
                    .setPrivacyOffsetBottomY(context.getInteger(R.integer.account_privacy_offset_bottom_y))
                    .setLoadingView(inflateLoadingView(context))
                    .setLogBtnText(context.getStringRes(R.string.account_login))
                    .setLogBtnTextColor(context.getColorRes(R.color.account_login_txt_color))
                    .setLogBtnTextSize(context.getInteger(R.integer.account_login_txt_size))
                    .setLogBtnWidth(context.getInteger(R.integer.account_login_btn_width))
                    .setLogBtnHeight(context.getInteger(R.integer.account_login_btn_height))
                    .setLogBtnImgPath(context.getDrawableRes(R.drawable.common_confirm_bg))
                    .setLogBtnOffsetY(context.getInteger(R.integer.account_log_btn_offset_y))
                    .setAuthNavHidden(true)
                    .addCustomView(protocolTipRelativeView, false, false, null)

            // The login tip is attached only when lastLogin was 5. For any other value
            // loginTipView is null and no extra view is added.
            if (loginTipView != null) {
                // 如果有登录提示，添加自定义View
                builder.addCustomView(loginTipView, false, false, null)
            }
            // 其他登录方式视图；未勾选协议时显示提示气泡
            val otherLoginWayView =
                OtherLoginWayView(context).apply {
                    // Passes on the same lastLogin value that decided whether the login tip above
                    // is attached.
                    this.lastLoginWay = lastLogin
                    // Each callback reads the checkbox when the user clicks, not when the config
                    // is built. Ticking the box after the page opens therefore lets the next click
                    // through to loginListener.
                    this.onClickOtherAccountCallback = {
                        if (OneKeyLoginManager.getInstance().privacyCheckBox.isChecked.not()) {
                            // The safe call means that if R.id.tv_choose_protocol is missing from
                            // the protocol tip layout, clicking while unchecked does nothing at
                            // all.
                            protocolTipBubbleLayout?.show()
                        } else {
                            loginListener.onOtherAccountLogin()
                        }
                    }
                    // Follows the same check-then-dispatch rule as the other-account callback, but
                    // forwards to onQqLogin.
                    this.onClickQQLoginCallback = {
                        if (OneKeyLoginManager.getInstance().privacyCheckBox.isChecked.not()) {
                            protocolTipBubbleLayout?.show()
                        } else {
                            loginListener.onQqLogin()
                        }
                    }
                    // Follows the same check-then-dispatch rule again, but forwards to onWxLogin.
                    this.onClickWXLoginCallback = {
                        if (OneKeyLoginManager.getInstance().privacyCheckBox.isChecked.not()) {
                            protocolTipBubbleLayout?.show()
                        } else {
                            loginListener.onWxLogin()
                        }
                    }
                }

            // 将其他登录方式视图添加到UI配置中
            builder.setRelativeCustomView(
                otherLoginWayView, false, 0,
                16, 0, 0, null
            )
            // 设置登录事件监听器，用于处理不同类型的登录事件
            OneKeyLoginManager.getInstance().setActionListener { type, result, data ->
                handleLoginEvent(protocolTipBubbleLayout,type,result,data)
            }
            // 构建并返回最终的UI配置对象
            return builder.build()
        }

        /**
         * 膨胀带有ResId指定View
         */
        private fun inflateLayoutById(context: Context, id: Int): View {
            val relativeLayout = LayoutInflater.from(context).inflate(id, null) as RelativeLayout
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                this.topMargin = context.getDimensionPixelSize(R.dimen.account_other_offset_y)
                this.addRule(RelativeLayout.CENTER_HORIZONTAL)
                this.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
            relativeLayout.layoutParams = params
            return relativeLayout
        }

        /**
         * 处理登录事件的监听器回调
         */
        private fun handleLoginEvent(
            tipBubbleView: BubbleLayout?,
            type: Int,
            result: Int,
            data: String?
        ) {
            // Only two type/result pairs are acted on. Any other event, including type 3 with a
            // non-zero result or type 2 with result 0, leaves the bubble as it is. A null
            // tipBubbleView turns both branches into no-ops, and data is not read.
            when {
                type == 3 && result == 0 -> {
                    // 显示协议提示气泡
                    tipBubbleView?.show()
                }
                type == 2 && result == 1 -> {
                    // 隐藏协议提示气泡
                    tipBubbleView?.hide()
                }
            }
        }

        /**
         * The tip is inflated with a null parent, so the root's XML layout params are dropped. New
         * params must be set here before the view goes to the builder.
         */
        private fun inflateLoginTip(context: Context): View {
            // 登陆提示
            val loginTipRelativeView = LayoutInflater.from(context).inflate(R.layout.layout_one_key_login_tip, null) as RelativeLayout
            // The width is fixed at 275 dp. The top margin reads an integer resource and treats it
            // as dp, so a resource value of 120 becomes DpUtils.dpToPx(120f) pixels below the
            // parent's top edge.
            val loginTipParams = RelativeLayout.LayoutParams(DpUtils.dpToPx(275f), RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                this.setMargins(0, DpUtils.dpToPx(context.getInteger(R.integer.account_one_key_login_tip_offset_y).toFloat()), 0, 0)
                this.addRule(RelativeLayout.CENTER_HORIZONTAL)
                this.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
            // Without these params, the builder would receive a view with no centring or top
            // alignment rules.
            loginTipRelativeView.layoutParams = loginTipParams
            return loginTipRelativeView
        }

        /**
         * 膨胀协议提示框的View
         *
         * @param context 上下文
         * @return 协议提示View
         */
        private fun inflateProtocolTip(context: Context): RelativeLayout{
            // The cast assumes the layout root is a RelativeLayout; any other root type throws
            // ClassCastException here.
            val protocolTipRelativeView = LayoutInflater.from(context).inflate(R.layout.layout_protocol_tip, null) as RelativeLayout
            // The view is pinned to the bottom centre of its parent, 295 dp wide and lifted 81 dp
            // from the bottom edge. This view is also the one searched for the bubble in
            // buildUiConfig.
            val protocolTipParams = RelativeLayout.LayoutParams(DpUtils.dpToPx(295f), RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                this.setMargins(0, 0, 0, DpUtils.dpToPx(81f))
                this.addRule(RelativeLayout.CENTER_HORIZONTAL)
                this.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
            // The params are assigned manually for the same reason as in inflateLoginTip:
            // inflating with no parent discards the root's own layout params.
            protocolTipRelativeView.layoutParams = protocolTipParams
            return protocolTipRelativeView
        }

        /**
         * 自定义加载的View
         *
         * @param context 上下文
         * @return 加载中的View
         */
        private fun inflateLoadingView(context: Context): View {
            // The same RelativeLayout root cast applies to the loading layout, which is inflated
            // with no parent.
            val loadingView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null) as RelativeLayout
            // MATCH_PARENT in both directions makes the loading view cover the whole page it is
            // added to.
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT).apply { this.addRule(RelativeLayout.CENTER_IN_PARENT) }
            loadingView.layoutParams = params
            return loadingView
        }
    }
}
