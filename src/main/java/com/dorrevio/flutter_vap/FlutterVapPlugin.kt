/*
 * Registers the native view factory with the Flutter engine when the plugin attaches; detaching
 * does nothing.
 */
package com.dorrevio.flutter_vap

import io.flutter.embedding.engine.plugins.FlutterPlugin

class FlutterVapPlugin : FlutterPlugin {

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val registry = flutterPluginBinding.platformViewRegistry
        val messenger = flutterPluginBinding.binaryMessenger
        // Dart code must request the view type "flutter_vap" to get views from this factory, which
        // shares the engine's messenger.
        registry.registerViewFactory("flutter_vap", VapPlatformViewFactory(messenger))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
