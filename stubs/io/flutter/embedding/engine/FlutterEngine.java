// Stand-in for the Flutter engine (a host that can't be had here): it keeps the plug-ins that
// GeneratedPluginRegistrant adds and routes channel calls between them and the Dart side's stand-in.
package io.flutter.embedding.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class FlutterEngine implements BinaryMessenger {
    /** What stands for the Dart side: it receives the calls the app sends down each channel. */
    public interface DartSide {
        void onCall(String channel, MethodCall call);
    }

    /** The Dart side for every engine; the host (tests, the example) sets it. */
    public static DartSide dartSide;

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final FlutterPlugin.FlutterPluginBinding binding;
    private final PluginRegistry registry = new PluginRegistry();
    private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();

    public FlutterEngine(Context context) {
        binding = new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), this, platformViewRegistry);
    }

    public PluginRegistry getPlugins() {
        return registry;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViewRegistry;
    }

    public List<FlutterPlugin> getAttachedPlugins() {
        return plugins;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void sendToDart(String channel, MethodCall call) {
        if (dartSide != null) {
            dartSide.onCall(channel, call);
        }
    }

    /** The Dart side's call: handed to the channel's handler; a channel with none is not implemented. */
    public void callFromDart(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(call, reply);
        }
    }

    /** Detaches every plug-in, as the engine does when it is destroyed. */
    public void destroy() {
        for (FlutterPlugin plugin : plugins) {
            plugin.onDetachedFromEngine(binding);
        }
        plugins.clear();
    }

    public class PluginRegistry {
        public void add(FlutterPlugin plugin) {
            plugins.add(plugin);
            plugin.onAttachedToEngine(binding);
        }
    }
}
