/*
 * Key-value store that keeps the last value written through put in memory, with subclass loadValue
 * and saveValue handling persistence.
 */
package io.openinstall.sdk;

import android.content.Context;

public abstract class PrefCache implements KeyValueStore {

    protected Context context;

    private volatile String cachedValue = null;
    private volatile boolean cacheLoaded = false;

    public PrefCache(Context context) {
        this.context = context;
    }

    public abstract String loadValue(String key);

    public abstract boolean saveValue(String key, String value);

    @Override
    public synchronized String get(String key) {
        // Until a put saves successfully, get reads through loadValue; after that the cached value
        // is returned for any key, since only one slot is kept.
        if (!cacheLoaded) {
            return loadValue(key);
        } else {
            return cachedValue;
        }
    }

    @Override
    public synchronized void put(String key, String value) {
        if (null == value) return;
        if (cacheLoaded && value.equals(cachedValue)) return;
        if (saveValue(key, value)) {
            cacheLoaded = true;
        } else {
            // A failed save still records the value but clears cacheLoaded, so later reads go back
            // to loadValue.
            cacheLoaded = false;
        }
        cachedValue = value;
    }
}
