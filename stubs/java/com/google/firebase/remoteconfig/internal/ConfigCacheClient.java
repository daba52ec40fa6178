package com.google.firebase.remoteconfig.internal;

/**
 * Stand-in for Firebase remote config's ConfigCacheClient: holds one config container, or null
 * when none has been stored.
 */
public class ConfigCacheClient {

    public ConfigContainer container;
}
