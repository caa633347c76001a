/*
 * Builds a VapPlatformView for each platform view Flutter requests, passing along the shared
 * messenger, the view id and the decoded creation parameters.
 */
package com.dorrevio.flutter_vap

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class VapPlatformViewFactory(val binaryMessenger: BinaryMessenger) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // Args arrive already decoded by the standard codec, and a null value passes through as
        // null.
        val creationParams = args as Map<String?, Any?>?
        return VapPlatformView(binaryMessenger, context, viewId, creationParams)
    }

}
