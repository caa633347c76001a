// Stand-in for Flutter's FlutterActivity (the engine can't be had here): it makes the engine
// stand-in, registers the plug-ins through the app's GeneratedPluginRegistrant as the engine does,
// attaches ActivityAware plug-ins to itself, forwards activity results and new intents to the
// listeners they added, and detaches them in onDestroy.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class FlutterActivity extends Activity implements ActivityPluginBinding {
    private FlutterEngine flutterEngine;
    private final List<PluginRegistry.ActivityResultListener> resultListeners = new ArrayList<>();
    private final List<PluginRegistry.NewIntentListener> newIntentListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        for (FlutterPlugin plugin : flutterEngine.getAttachedPlugins()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(this);
            }
        }
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
        resultListeners.add(listener);
    }

    @Override
    public void addOnNewIntentListener(PluginRegistry.NewIntentListener listener) {
        newIntentListeners.add(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (PluginRegistry.ActivityResultListener listener : new ArrayList<>(resultListeners)) {
            // Stops at the first listener that answers true; Flutter's plug-in binding hands the
            // result to every listener and only combines their answers.
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (PluginRegistry.NewIntentListener listener : new ArrayList<>(newIntentListeners)) {
            // Likewise stops at the first listener that takes the intent, whereas Flutter hands
            // the intent to every listener.
            if (listener.onNewIntent(intent)) {
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        for (FlutterPlugin plugin : flutterEngine.getAttachedPlugins()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
        resultListeners.clear();
        newIntentListeners.clear();
        flutterEngine.destroy();
        super.onDestroy();
    }
}
