/*
 * Builds a bubble row from a layout (container, left icon, center message, right text, right icon)
 * and styles it once, in the constructor, from XML attributes. Each of the four clickable parts
 * forwards to the matching method of mBubbleBarOnClickListener; when no listener is set, the click
 * is ignored. The icons appear only when a drawable attribute is given, and the right text only
 * when it is non-empty. After each size change, the container is resized to this view's new size
 * one second later.
 */
package com.example.lib_login_txoauth_plugin.view.bubble

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.example.lib_login_txoauth_plugin.DpUtils
import com.example.lib_login_txoauth_plugin.R

class BubbleContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var container: LinearLayout? = null
    private var centerTextView: TextView? = null
    /**
     * Handlers read this at click time, so it can be assigned or replaced at any point after
     * construction.
     */
    var mBubbleBarOnClickListener: BubbleBar.BubbleBarOnClickListener? = null

    /**
     * value is the integer stored in the bubble_content_gravity attribute. fromValue maps unknown
     * numbers to LEFT (e.g. 5 gives LEFT), while an absent attribute falls back to CENTER (2).
     */
    enum class ContentGravity(var value: Int) {
        LEFT(1),
        CENTER(2);

        companion object {
            fun fromValue(value: Int): ContentGravity {
                return when (value) {
                    1 -> LEFT
                    2 -> CENTER
                    else -> LEFT
                }
            }
        }

    }

    init {
        // With attachToRoot true, inflate returns this view itself, so view.findViewById searches
        // this view's new children.
        val view: View = LayoutInflater.from(context).inflate(R.layout.bubble_content_layout, this, true)
        //布局属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BubbleContentView)
        //气泡样式左边icon属性
        @DrawableRes val leftDrawableResId: Int =
            typedArray.getResourceId(R.styleable.BubbleContentView_bubble_content_leftResource, -1)

        // When the attributes are absent, the defaults are a 32dp square icon with an 8dp left
        // margin, converted to pixels by DpUtils.
        val leftIconSize: Int = typedArray.getDimensionPixelOffset(
            R.styleable.BubbleContentView_bubble_content_left_size,
            DpUtils.dp2px(context, 32f)
        )
        val leftIconMarginLeft: Int = typedArray.getDimensionPixelOffset(
            R.styleable.BubbleContentView_bubble_content_left_margin,
            DpUtils.dp2px(context, 8f)
        )
        val centerText: String? =
            typedArray.getString(R.styleable.BubbleContentView_bubble_content_centerText)
        val centerTextMarginLeft: Int =
            typedArray.getDimensionPixelOffset(R.styleable.BubbleContentView_bubble_content_center_margin, 0)
        val gravity: ContentGravity = ContentGravity.fromValue(
            typedArray.getInt(
                R.styleable.BubbleContentView_bubble_content_gravity,
                ContentGravity.CENTER.value
            )
        )

        //气泡样式右边文字属性
        val rightText: String? =
            typedArray.getString(R.styleable.BubbleContentView_bubble_content_rightText)
        val rightTextColor: Int =
            typedArray.getColor(R.styleable.BubbleContentView_bubble_content_rightTextColor, Color.WHITE)
        //气泡样式右边icon属性
        @DrawableRes  val rightDrawableResId: Int =
            typedArray.getResourceId(R.styleable.BubbleContentView_bubble_content_rightResource, -1)
        // A tint of 0 is treated as no tint: the right-icon block skips tinting when it reads 0.
        @ColorInt  val rightIconTintColor: Int =
            typedArray.getColor(R.styleable.BubbleContentView_bubble_content_right_tint, 0)
        val rightIconSize: Int = typedArray.getDimensionPixelOffset(
            R.styleable.BubbleContentView_bubble_content_right_size,
            DpUtils.dp2px(context, 12f)
        )
        val rightIconMarginRight: Int = typedArray.getDimensionPixelOffset(
            R.styleable.BubbleContentView_bubble_content_right_margin,
            DpUtils.dp2px(context, 8f)
        )

        // Every attribute has been read into locals above, so the TypedArray is not used after it
        // is recycled.
        typedArray.recycle()
        // 容器的点击事件
        container = view.findViewById(R.id.container)
        container?.setOnClickListener { v: View ->
            handleContainerClick(
                v
            )
        }

        // 设置左边图标
        val ivLeftIcon: ImageView = view.findViewById(R.id.iv_left)
        if (leftDrawableResId != -1) {
            ivLeftIcon.setImageResource(leftDrawableResId)
            // New square params (size × size) replace the ones from the layout XML; the margin is
            // then set on them and the params are reassigned so the change is applied.
            ivLeftIcon.layoutParams = LayoutParams(leftIconSize, leftIconSize)
            val leftIconParams: LayoutParams = ivLeftIcon.layoutParams as LayoutParams
            leftIconParams.setMargins(leftIconMarginLeft, 0, 0, 0)
            ivLeftIcon.layoutParams = leftIconParams
        }
        // 根据drawableResId的值来设置图标的可见性
        ivLeftIcon.visibility = if (leftDrawableResId == -1) GONE else VISIBLE
        ivLeftIcon.setOnClickListener { v: View -> handleLeftIconClick(v) }

        // 设置气泡样式中心文字，例如内容文本
        centerTextView = view.findViewById(R.id.tv_message)
        centerTextView?.apply {
            setText(centerText)
            // Inside apply, the bare gravity refers to the local ContentGravity, because locals
            // take precedence over members of the receiver, while this.gravity is the TextView's
            // own text gravity.
            this.gravity = if (gravity == ContentGravity.CENTER) {
                Gravity.CENTER
            } else {
                Gravity.LEFT
            }
            // This cast relies on the XML parent being a LinearLayout. Only the left margin is
            // set, and the other three margins become 0.
            var centerLayoutParams: LayoutParams = centerTextView!!.layoutParams as LayoutParams
            centerLayoutParams.setMargins(centerTextMarginLeft, 0, 0, 0)
            centerTextView!!.layoutParams = centerLayoutParams
        }

        // 设置右边的文字
        val tvRightMessage: TextView = view.findViewById(R.id.tv_right_message)
        // TextUtils.isEmpty is true for null, so a missing rightText attribute hides the view.
        tvRightMessage.visibility = if (TextUtils.isEmpty(rightText)) GONE else VISIBLE
        tvRightMessage.text = rightText
        tvRightMessage.setTextColor(rightTextColor)
        tvRightMessage.setOnClickListener { v: View -> handleRightMessageClick(v) }
        // 设置右边的图标
        val ivRightIcon: ImageView = view.findViewById(R.id.iv_right)
        if (rightDrawableResId != -1) {
            // 如果当前设备版本大于等于21且颜色值不为0，则改变图标的颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && rightIconTintColor != 0) {
                ivRightIcon.imageTintList = ColorStateList.valueOf(
                    rightIconTintColor
                )
            }
            ivRightIcon.setImageResource(rightDrawableResId)
            // As with the left icon, square params replace the XML ones; here only the right
            // margin is set.
            ivRightIcon.layoutParams = LayoutParams(rightIconSize, rightIconSize)
            val rightIconLayoutParams =
                ivRightIcon.layoutParams as LayoutParams
            rightIconLayoutParams.setMargins(0, 0, rightIconMarginRight, 0)
            ivRightIcon.layoutParams = rightIconLayoutParams
        }
        ivRightIcon.visibility = if (rightDrawableResId != -1) VISIBLE else GONE
        ivRightIcon.setOnClickListener { v: View ->
            handleRightIconClick(
                v
            )
        }
    }


    /**
     * Each of the four handlers delegates to the listener only when it is non-null.
     */
    private fun handleRightIconClick(v: View) {
        if (mBubbleBarOnClickListener != null) {
            mBubbleBarOnClickListener!!.onRightIconClick(v)
        }
    }

    private fun handleContainerClick(v: View) {
        if (mBubbleBarOnClickListener != null) {
            mBubbleBarOnClickListener!!.onContainerClick(v)
        }
    }

    private fun handleLeftIconClick(v: View) {
        if (mBubbleBarOnClickListener != null) {
            mBubbleBarOnClickListener!!.onLeftIconClick(v)
        }
    }

    private fun handleRightMessageClick(v: View) {
        if (mBubbleBarOnClickListener != null) {
            mBubbleBarOnClickListener!!.onRightMessageClick(v)
        }
    }

    /**
     * These hold the size from the most recent onSizeChanged and are read only by the delayed
     * apply.
     */
    private var containerWidth: Int = 0
    private var containerHeight: Int = 0

    /**
     * This creates new params on every call, replacing whatever params the container had from the
     * layout.
     */
    private fun applyContainerLayoutParams() {
        // 将提取的参数应用到 container
        container?.layoutParams = LayoutParams(containerWidth, containerHeight)
    }

    /**
     * Each size change schedules its own runnable. The runnable reads the stored fields when it
     * runs, so after changes to 300×80 and then 400×80 within one second, both runnables apply
     * 400×80.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 提取参数并存储到成员变量中
        containerWidth = w
        containerHeight = h

        // 使用 postDelayed 延迟应用布局参数
        postDelayed({
            applyContainerLayoutParams()
        }, 1000)
    }

    /**
     * This replaces the text taken from the centerText attribute and does nothing if tv_message
     * was not found.
     */
    fun setCenterText(centerText: String) {
        centerTextView?.text = centerText
    }
}
