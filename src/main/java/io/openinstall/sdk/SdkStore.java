/*
 * Holds the SDK's values in the private SharedPreferences file openinstall, each key reached
 * through a PrefCache made on its first use and kept in a map. keepSettings writes what a server
 * answer carries, and isWakeupStatsEnabled reads one of those values back.
 */
package io.openinstall.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's stored values (init message, install id, install data, server settings), each kept
 * in SharedPreferences behind its own PrefCache.
 */
public class SdkStore {
    static final String INIT_MSG = "FM_init_msg";
    static final String INSTALL_ID = "FM_install_id";
    static final String INSTALL_DATA = "FM_install_data";
    static final String INSTALL_PARAMS = "FM_install_params";
    static final String WAKEUP_STATS = "FM_wakeup_stats";

    private final Context context;
    private final SharedPreferences prefs;
    private final Map<String, KeyValueStore> caches = new HashMap<>();

    SdkStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("openinstall", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads asking for the same key get one PrefCache instead of racing to
     * create two.
     */
    private synchronized KeyValueStore cache(String key) {
        KeyValueStore cache = caches.get(key);
        if (cache == null) {
            cache = new PrefCache(context) {
                @Override
                public String loadValue(String name) {
                    return prefs.getString(name, null);
                }

                @Override
                public boolean saveValue(String name, String value) {
                    // commit writes synchronously and reports whether the write succeeded.
                    return prefs.edit().putString(name, value).commit();
                }
            };
            caches.put(key, cache);
        }
        return cache;
    }

    public String getString(String key) {
        return cache(key).get(key);
    }

    public void putString(String key, String value) {
        cache(key).put(key, value);
    }

    /** Keeps the install id and settings that a server answer carries. */
    void keepSettings(org.json.JSONObject body) {
        // Only keys present in the body are written; an answer without them leaves the stored
        // values as they were.
        if (body.has("installId")) {
            putString(INSTALL_ID, body.optString("installId"));
        }
        if (body.has("wakeupStats")) {
            // Stored as the text true or false; a value optBoolean cannot read as a boolean is
            // kept as false.
            putString(WAKEUP_STATS, String.valueOf(body.optBoolean("wakeupStats")));
        }
    }

    /** The server's setting, given at init. */
    public boolean isWakeupStatsEnabled() {
        // Before any answer has stored the setting, getString gives null and parseBoolean turns
        // that into false.
        return Boolean.parseBoolean(getString(WAKEUP_STATS));
    }
}
