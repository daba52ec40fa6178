package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

/**
 * Stand-in for Firebase remote config's ConfigContainer: configsJson holds the config values by
 * key.
 */
public class ConfigContainer {

    public final JSONObject configsJson;

    public ConfigContainer(JSONObject configs) {
        configsJson = configs;
    }
}
