package io.openinstall.sdk;

/** A stored value under a key. */
public interface KeyValueStore {
    String get(String key);

    void put(String key, String value);
}
