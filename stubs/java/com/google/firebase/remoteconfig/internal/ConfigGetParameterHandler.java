package com.google.firebase.remoteconfig.internal;

import android.util.Log;

/**
 * Stand-in for Firebase remote config's ConfigGetParameterHandler: the activated configs and the
 * defaults.
 */
public class ConfigGetParameterHandler {

    public final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();
    public final ConfigCacheClient defaultConfigsCache = new ConfigCacheClient();

    /** The container held by the cache, or null. */
    public static ConfigContainer getConfigsFromCache(ConfigCacheClient cache) {
        return cache.container;
    }

    /** The value of key in the cache as a Double, or null when missing or not a number. */
    public static Double getDoubleFromCache(ConfigCacheClient cache, String key) {
        ConfigContainer container = getConfigsFromCache(cache);
        if (container == null || !container.configsJson.has(key)) {
            return null;
        }
        try {
            return Double.valueOf(container.configsJson.optString(key));
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /** Logs that no value of the given type exists for key. */
    public static void logParameterValueDoesNotExist(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }

    /** Tells the personalization listeners that key was read; this stand-in has none. */
    public void callListeners(String key, ConfigContainer container) {
    }
}
