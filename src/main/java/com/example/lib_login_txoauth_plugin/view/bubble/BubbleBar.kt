package com.example.lib_login_txoauth_plugin.view.bubble

import android.view.View

/**
 * The parts of a bubble that take clicks.
 */
class BubbleBar {
    interface BubbleBarOnClickListener {
        fun onLeftIconClick(v: View)
        fun onContainerClick(v: View)
        fun onRightMessageClick(v: View)
        fun onRightIconClick(v: View)
    }
}
