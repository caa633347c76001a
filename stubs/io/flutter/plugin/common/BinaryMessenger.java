// Stand-in for the Flutter engine's messenger (the engine can't be had here): it routes method
// calls by channel name, in-process, between the Dart side's stand-in and the plug-ins' handlers.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sets (or, with null, clears) the handler that receives the Dart side's calls on a channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Delivers a call the app sends to the Dart side. */
    void sendToDart(String channel, MethodCall call);
}
