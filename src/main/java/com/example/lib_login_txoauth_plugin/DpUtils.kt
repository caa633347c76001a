package com.example.lib_login_txoauth_plugin

import android.content.Context

/**
 * dp to pixel conversion for Kotlin callers; Float.dpToPx in ResourceUtils.kt does the work.
 */
object DpUtils {
    fun dp2px(context: Context, dp: Float): Int = dp.dpToPx()

    fun dpToPx(dp: Float): Int = dp.dpToPx()
}

object DensityUtils {
    fun dp2px(dp: Float): Int = dp.dpToPx()
}
