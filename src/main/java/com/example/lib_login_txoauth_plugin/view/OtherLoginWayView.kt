/*
 * Inflates a row of login choices into this layout, forwards clicks on three of its views to
 * callbacks the caller can replace, and shows at most one of two tip views to mark the last login
 * way. The callbacks start as empty lambdas, so clicks do nothing until a caller assigns them. Tip
 * visibility changes only when lastLoginWay is assigned after construction.
 */
package com.example.lib_login_txoauth_plugin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.lib_login_txoauth_plugin.R

class OtherLoginWayView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    constructor(context: Context) : this(context, null)

    private var qqTipView: View? = null
    private var wxTipView: View? = null

    // 2: QQ, 3: WX
    var lastLoginWay : Int = 0
        set(value) {
            field = value
            // Any value other than 2 or 3, such as the default 0, hides both tips, so assigning 0
            // clears the mark.
            when(value){
                2->{
                    qqTipView?.visibility = View.VISIBLE
                    wxTipView?.visibility = View.INVISIBLE
                }
                3->{
                    qqTipView?.visibility = View.INVISIBLE
                    wxTipView?.visibility = View.VISIBLE
                }
                else->{
                    qqTipView?.visibility = View.INVISIBLE
                    wxTipView?.visibility = View.INVISIBLE
                }
            }
        }

    var onClickOtherAccountCallback : () -> Unit = {}
    var onClickQQLoginCallback : () -> Unit = {}
    var onClickWXLoginCallback : () -> Unit = {}

    init {
        // The layout is inflated with this view as its root, so its children become children of
        // this view and the findViewById calls below find them.
        val inflater: LayoutInflater = context.applicationContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_other_login_way_view, this)
        findViewById<View>(R.id.btn_otherAccount)?.setOnClickListener(this::handleOtherAccountClick)
        findViewById<ImageView>(R.id.iv_QQ)?.setOnClickListener(this::handleQQLoginClick)
        findViewById<ImageView>(R.id.iv_WX)?.setOnClickListener(this::handleWXLoginClick)
        qqTipView = findViewById(R.id.tipQQ)
        wxTipView = findViewById(R.id.tipWX)
        // The property initializer runs before this block without calling the setter, so
        // lastLoginWay is still 0 here and neither branch runs; the tips keep the visibility given
        // in the layout.
        when(lastLoginWay){
            2->{
                qqTipView?.visibility = View.VISIBLE
            }
            3->{
                if (wxTipView != null) {
                    wxTipView?.visibility = View.VISIBLE
                }
            }
        }
    }
    private fun handleOtherAccountClick(v: View){
        onClickOtherAccountCallback()
    }
    private fun handleQQLoginClick(v: View){
        onClickQQLoginCallback()
    }
    private fun handleWXLoginClick(v: View){
        onClickWXLoginCallback()
    }
}
