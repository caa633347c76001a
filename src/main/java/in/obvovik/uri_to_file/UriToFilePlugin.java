/*
 * Connects the Flutter engine to a method channel named by CHANNEL_NAME, whose calls go to a
 * MethodCallHandlerImpl built from the application context. The channel is created when the engine
 * attaches and its handler cleared when it detaches, so these two callbacks must run in pairs.
 */
package in.obvovik.uri_to_file;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import handler.MethodCallHandlerImpl;

/**
 * UriToFilePlugin
 */
public class UriToFilePlugin implements FlutterPlugin {
    private static final String CHANNEL_NAME = "in.obvovik.uritofile/helper";

    private MethodChannel channel;

    public UriToFilePlugin() {
    }

    /**
     * Requires setupChannel to have run since the last teardown, since channel is null otherwise
     * and the call below would throw.
     */
    void teardownChannel() {
        // Clearing the handler before dropping the reference stops further calls from reaching the
        // old handler.
        channel.setMethodCallHandler(null);
        channel = null;
    }

    void setupChannel(Context context, BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, CHANNEL_NAME);
        final MethodCallHandlerImpl methodCallHandler = new MethodCallHandlerImpl(context);
        channel.setMethodCallHandler(methodCallHandler);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        setupChannel(binding.getApplicationContext(), binding.getBinaryMessenger());
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        teardownChannel();
    }
}
