// Stand-in for Flutter's MessageCodec (the engine can't be had here): messages stay Java objects.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
