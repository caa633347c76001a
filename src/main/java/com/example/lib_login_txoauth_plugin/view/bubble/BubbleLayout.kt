package com.example.lib_login_txoauth_plugin.view.bubble

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds a tip bubble that starts hidden; show() makes it appear and hide() takes it away.
 */
class BubbleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        visibility = GONE
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
