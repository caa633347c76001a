// Stand-in for Flutter's StandardMessageCodec (the engine can't be had here): in-process, the
// Dart side's values arrive as the Java objects they decode to (Map, List, String, numbers).
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
