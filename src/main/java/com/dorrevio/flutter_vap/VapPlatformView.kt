/*
 * The layout's Android id is the Flutter view id, and it starts with no children. dispose empties
 * and drops it, and after that getView returns null.
 */
package com.dorrevio.flutter_vap

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView

/** The Android view Flutter shows for one "flutter_vap" view id. */
class VapPlatformView(
    binaryMessenger: BinaryMessenger,
    context: Context,
    viewId: Int,
    creationParams: Map<String?, Any?>?
) : PlatformView {
    private var view: FrameLayout? = FrameLayout(context).apply { id = viewId }

    override fun getView(): View? = view

    override fun dispose() {
        view?.removeAllViews()
        // Dropping the reference lets the layout be collected.
        view = null
    }
}
