/*
 * registerWith adds five plug-in instances to the engine's plug-in registry, in a fixed order. The
 * private constructor means the class is used only through this static method.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's plug-ins with the engine (normally generated).
 */
public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new com.example.common_lib_plugin.CommonLibPlugin());
        flutterEngine.getPlugins().add(new com.dorrevio.flutter_vap.FlutterVapPlugin());
        flutterEngine.getPlugins().add(new com.example.lib_login_txoauth_plugin.LoginTxoauthPlugin());
        flutterEngine.getPlugins().add(new com.example.lib_pay_shande_plugin.ShandePayPlugin());
        flutterEngine.getPlugins().add(new in.obvovik.uri_to_file.UriToFilePlugin());
    }
}
