/*
 * Provides Context extensions that read typed resources and fall back to 0, false, an empty array
 * or a transparent drawable when a value is missing. It also provides Float conversions between dp
 * and px that use the system display density and round to the nearest whole number.
 */
package com.example.lib_login_txoauth_plugin

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

fun Context.getStringRes(@StringRes resId: Int): String = getString(resId)

fun Context.getColorRes(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(this, resId)
}

fun Context.getDimensionPixelSize(@DimenRes resId: Int): Int {
    return resources?.getDimensionPixelSize(resId) ?: 0
}

fun Context.getDimensionPixelOffset(@DimenRes resId: Int): Int {
    return resources?.getDimensionPixelOffset(resId) ?: 0
}

fun Context.getDrawableRes(@DrawableRes resId: Int): Drawable {
    // The result is non-null: when ContextCompat returns null, a ColorDrawable with colour 0,
    // which is fully transparent, is used instead.
    return ContextCompat.getDrawable(this, resId) ?: ColorDrawable(0)
}

fun Context.getInteger(@IntegerRes resId: Int): Int {
    return resources?.getInteger(resId) ?: 0
}

fun Context.getBoolean(@BoolRes resId: Int): Boolean {
    return resources?.getBoolean(resId) ?: false
}

fun Context.getStringArray(@ArrayRes resId: Int): Array<String> {
    return resources?.getStringArray(resId) ?: emptyArray()
}

fun Float.dpToPx(): Int {
    // The density comes from the system Resources rather than from any Context, so Context-level
    // configuration overrides do not affect it.
    val density: Float = Resources.getSystem().displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel: for example, 10f at density 2.75
    // gives 27.5 + 0.5 = 28.
    return (this * density + 0.5f).toInt()
}

fun Float.pxToDp(): Int {
    val density: Float = Resources.getSystem().displayMetrics.density
    // Uses the same rounding in reverse: 28f at density 2.75 gives about 10.18 + 0.5 = 10.68,
    // which truncates to 10.
    return (this / density + 0.5f).toInt()
}
