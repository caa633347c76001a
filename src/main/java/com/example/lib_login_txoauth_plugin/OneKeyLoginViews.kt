/*
 * Builds the ShanYanUIConfig objects for the one-key login and one-key bind authorization pages,
 * each assembled in a single builder chain in the companion object. Both paths inflate standalone
 * RelativeLayout views, give each one its RelativeLayout.LayoutParams, and then hand it to
 * addCustomView or setLoadingView. Button clicks are forwarded to the caller's callback. Sizes,
 * colours and drawables come from the Context extensions in ResourceUtils. No state is kept
 * between calls, so every call inflates fresh views.
 */
package com.example.lib_login_txoauth_plugin

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import java.lang.ref.WeakReference

/**
 * 一键登录、一键绑定授权页面的UI配置
 */
class OneKeyLoginViews {
    companion object {

        /**
         * Holds the Context only weakly and returns null if it has already been cleared. Otherwise
         * it builds the login page, with the other-account button placed by a top offset read from
         * resources and most sizes read from integer resources.
         */
        private fun createLoginLayout(
            context: WeakReference<Context>,
            onOtherAccountClick: () -> Unit
        ): ShanYanUIConfig? {

            // Shadows the WeakReference parameter, so every later use of context in this method is
            // the resolved, non-null Context.
            val context = context.get() ?: return null

            // The layout's root must be a RelativeLayout and it must contain a Button with id
            // btn_otherAccount; otherwise the cast or the click wiring below fails.
            val other = inflateLayout(context, R.layout.view_one_key_login_other_account_button)
            other.findViewById<Button>(R.id.btn_otherAccount).setOnClickListener {
                dispatchLoginClick(
                    onOtherAccountClick,
                    it
                )
            }

            // The first half of the chain lives in builder; the chain is finished at the return
            // below. The privacy suffix embeds the host app's label, read from the package
            // manager.
            val builder = ShanYanUIConfig.Builder()
                .setAuthBGImgPath(context.getDrawableRes(R.drawable.bg_one_key_login_auth_page)) // 设置授权页背景图
                .setAuthNavHidden(false) // 显示授权页导航栏
                .setNavText("") // 设置标题栏文字
                .setNavReturnBtnOffsetX(5)
                .setLogoImgPath(context.getDrawableRes(R.drawable.log_ic_pic)) //设置logo图标
                .setLogoWidth(context.getInteger(R.integer.account_logo_width))
                .setLogoHeight(context.getInteger(R.integer.account_logo_height))
                .setLogoOffsetY(5)
                .setNumberColor(context.getColorRes(R.color.account_login_number_color)) //设置手机号码字体颜色
                .setNumFieldOffsetY(280)
                .setNumberSize(context.getInteger(R.integer.account_login_number_size)) //设置手机号码字体大小
                .setNumFieldHeight(context.getInteger(R.integer.account_login_number_height))
                .setNumberBold(true)

                .setSloganTextColor(context.getColorRes(R.color.account_login_slogan_color)) //设置标语字体颜色
                .setSloganTextSize(12) //设置标语字体大小
                .setSloganOffsetY(330) //设置标语的偏移y
                .setSloganHidden(true)

                // 隐私栏
                .setPrivacyText(
                    "同意", "", "", "",
                    "并授权${context.packageManager.getApplicationLabel(context.applicationInfo)}获取本机号码"
                )
                .setPrivacyTextSize(10)
                .setUncheckedImgPath(context.getDrawableRes(R.drawable.sb_icon_ysxy_wxz))
                .setCheckedImgPath(context.getDrawableRes(R.drawable.sb_icon_ysxy_gx))
                .setPrivacyState(false)
                .setCheckBoxHidden(false)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyOffsetY(context.getInteger(R.integer.account_privacy_offset_y))
                .setLogBtnOffsetY(context.getInteger(R.integer.account_log_btn_offset_y)) //设置一键登录按钮的y偏移量

                // 加载loading
                .setLoadingView(inflateLoadingView(context))

                .addCustomView(
                    other,
                    false, false, null
                ) /*将自定义控件添加进授权页*/

                .setNavReturnImgPath(context.getDrawableRes(R.drawable.common_bind_nav_return_img))
            // The one-key button and the privacy colours are set on the same builder before
            // build(); setAppPrivacyColor receives the normal colour first and the highlight
            // colour second.
            return builder
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(context.getColorRes(R.color.account_login_txt_color))
                .setLogBtnTextSize(context.getInteger(R.integer.account_login_txt_size))
                .setLogBtnWidth(context.getInteger(R.integer.account_login_btn_width))
                .setLogBtnHeight(context.getInteger(R.integer.account_login_btn_height))
                .setLogBtnImgPath(context.getDrawableRes(R.drawable.common_confirm_bg))

                .setAppPrivacyColor(
                    context.getColorRes(R.color.account_login_privacy_normal_color),
                    context.getColorRes(R.color.account_login_privacy_highlight_color)
                )
                .build()
        }

        /**
         * The result depends only on the callback; a null callback makes the click do nothing.
         */
        private fun dispatchLoginClick(
            onOtherAccountClick: (() -> Unit)?,
            view: View
        ) {
            onOtherAccountClick?.invoke()
        }

        /**
         * Unlike the login variant, this takes a strong Context and returns the built config in
         * every path. Its differences are a hidden logo, a fixed button offset of 400 with white
         * 18-size text, the caller's choice to hide the back arrow, and four custom views instead
         * of one.
         */
        fun inflateBindLayout(
            context: Context,
            isNavReturnImgHidden: Boolean,
            onOtherAccountClick: (() -> Unit)?
        ): ShanYanUIConfig? {
            // The bind button uses a fixed dp-based top margin of 466 from
            // inflateTopCenteredLayout, rather than the resource-driven offset used on the login
            // page.
            val other = inflateTopCenteredLayout(context, R.layout.view_one_key_bind_other_account_button)
            other.findViewById<Button>(R.id.btn_otherAccount).setOnClickListener {
                dispatchBindClick(
                    onOtherAccountClick,
                    it
                )
            }

            // The inflate call passes a null parent, so the params assigned below are the only
            // layout params this help row gets; it sits vertically centred against the end edge.
            val bottom = LayoutInflater.from(context)
                .inflate(R.layout.view_one_key_bind_help, null) as RelativeLayout

            /**
             * 帮助按钮垂直居中、靠右显示
             */
            val helpParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            helpParams.addRule(RelativeLayout.CENTER_VERTICAL)
            helpParams.addRule(RelativeLayout.ALIGN_PARENT_END) // 依靠右边
            bottom.layoutParams = helpParams

            bottom.findViewById<TextView>(R.id.tv_help)
                .setOnClickListener { view: View? ->
                    onHelpClick(
                        view
                    )
                }

            // The centre text is placed at a top margin of DensityUtils.dp2px(190f).
            val centerView = LayoutInflater.from(context)
                .inflate(R.layout.view_one_key_bind_center_text_view, null) as RelativeLayout
            val centerParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            centerParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            centerParams.topMargin = DensityUtils.dp2px(190f)
            centerView.layoutParams = centerParams

            // The phone view gets the smaller margin, 100 against 190, so it sits above the centre
            // text; both are horizontally centred.
            val phoneCenterView = LayoutInflater.from(context)
                .inflate(R.layout.common_bind_phone, null) as RelativeLayout
            val phoneParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            phoneParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            phoneParams.topMargin = DensityUtils.dp2px(100f)
            phoneCenterView.layoutParams = phoneParams

            // Read once into a local and embedded in the privacy suffix.
            val applicationLabel: CharSequence = context.packageManager.getApplicationLabel(context.applicationInfo)
            // Only the help row is passed true as the third addCustomView argument; the other
            // three custom views all use false, false, null.
            return ShanYanUIConfig.Builder()
                .setAuthBGImgPath(context.getDrawableRes(R.drawable.bg_one_key_login_auth_page)) // 设置授权页背景图
                .setAuthNavHidden(false)
                .setNavReturnImgHidden(isNavReturnImgHidden)
                .setNavText("")

                .setNavReturnBtnOffsetX(5)
                /*
                    LOGO
                 */
                .setLogoWidth(175)
                .setLogoHeight(66)
                .setLogoOffsetY(100)
                .setLogoHidden(true)
                /*
                    手机号码区
                 */
                .setNumberColor(context.getColorRes(R.color.account_login_number_color))
                .setNumFieldOffsetY(280)
                .setNumberSize(context.getInteger(R.integer.account_login_number_size))
                .setNumFieldHeight(context.getInteger(R.integer.account_login_number_height))
                .setNumberBold(true)


                .setSloganTextColor(context.getColorRes(R.color.account_login_slogan_color)) //设置标语字体颜色
                .setSloganTextSize(12) //设置标语字体大小
                .setSloganOffsetY(330) //设置标语的偏移y
                .setSloganHidden(true)
                /*
                    一键绑定按钮
                 */
                .setLogBtnText("本机号码一键绑定")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSize(18)
                .setLogBtnWidth(context.getInteger(R.integer.account_login_btn_width))
                .setLogBtnHeight(context.getInteger(R.integer.account_login_btn_height))
                .setLogBtnImgPath(context.getDrawableRes(R.drawable.common_confirm_bg))
                .setLogBtnOffsetY(400)
                .setPrivacyText(
                    "同意", "", "", "",
                    "并授权${applicationLabel}获取本机号码"
                )
                .setPrivacyTextSize(10)
                .setUncheckedImgPath(context.getDrawableRes(R.drawable.sb_icon_ysxy_wxz))
                .setCheckedImgPath(context.getDrawableRes(R.drawable.sb_icon_ysxy_gx))
                .setPrivacyState(false)
                .setCheckBoxHidden(false)
                .setPrivacyOffsetGravityLeft(true)
                .setLoadingView(inflateLoadingView(context))
                .addCustomView(
                    other,
                    false, false, null
                ) /*将自定义控件添加进授权页*/
                .addCustomView(
                    bottom,
                    false, true, null
                ) .addCustomView(
                    centerView,
                    false, false, null

                )
                .addCustomView(
                    phoneCenterView,
                    false, false, null

                )
                .setNavReturnImgPath(context.getDrawableRes(R.drawable.common_bind_nav_return_img))
                .build()
        }

        /**
         * Same behaviour as dispatchLoginClick, but it accepts a nullable view because the click
         * lambda passes it through.
         */
        private fun dispatchBindClick(
            onOtherAccountClick: (() -> Unit)?,
            view: View?
        ) {
            onOtherAccountClick?.invoke()
        }

        // 帮助按钮点击暂不处理
        private fun onHelpClick(view: View?) {
        }

        /**
         * 偏移
         */
        private fun inflateLayout(context: Context, resId: Int): View {
            // Passes straight through to inflateOffsetLayout with no changes.
            return inflateOffsetLayout(context, resId)
        }

        /**
         * 偏移
         */
        private fun inflateOffsetLayout(context: Context, resId: Int): View {
            // The inflate call has a null parent, so the root keeps no XML layout params. Because
            // of that, the WRAP_CONTENT params are built here by hand.
            val other = LayoutInflater.from(context).inflate(resId, null) as RelativeLayout
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )

            // The top margin comes from the dimen resource already in pixels; if the Context has
            // no Resources, the extension yields 0 and the view sits at the very top.
            layoutParams.topMargin = context.getDimensionPixelSize(R.dimen.account_other_offset_y)
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            other.layoutParams = layoutParams
            return other
        }

        /**
         * 顶部固定偏移、水平居中
         */
        private fun inflateTopCenteredLayout(context: Context, resId: Int): View {
            val other = LayoutInflater.from(context).inflate(resId, null) as RelativeLayout
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )

            // A fixed margin instead of a resource, so changing this offset means editing the code
            // rather than a dimens file.
            layoutParams.topMargin = DensityUtils.dp2px(466f)
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            other.layoutParams = layoutParams
            return other
        }

        /**
         * The loading overlay fills the whole page through MATCH_PARENT in both directions; its
         * layout's root must be a RelativeLayout.
         */
        private fun inflateLoadingView(context: Context): View {
            val loadingView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null) as RelativeLayout
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            loadingView.layoutParams = layoutParams

            return loadingView
        }
    }
}
