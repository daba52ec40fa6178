package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * Stand-in for FirebaseRemoteConfig. The values come from a local JSON file named by the system
 * property or environment variable REMOTE_CONFIG_FILE; a missing or unreadable file is a failed
 * fetch. getHandler is the parameter handler the values are read through.
 */
public class FirebaseRemoteConfig {

    /** Name of the setting that points at the config file. */
    public static final String fileSetting = "REMOTE_CONFIG_FILE";

    public final ConfigGetParameterHandler getHandler = new ConfigGetParameterHandler();

    /** A new instance each time, so every fetch reads the file again. */
    public static FirebaseRemoteConfig getInstance() {
        // Firebase itself returns one shared instance.
        return new FirebaseRemoteConfig();
    }

    /** Reads the file into the activated configs; the task fails if it cannot. */
    public Task<Boolean> fetchAndActivate() {
        String path = System.getProperty(fileSetting, System.getenv(fileSetting));
        try {
            if (path == null) {
                throw new java.io.IOException(fileSetting + " is not set");
            }
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            getHandler.activatedConfigsCache.container = new ConfigContainer(new JSONObject(text));
            // Always true; Firebase gives false when nothing new was activated.
            return new Task<>(true, true);
        } catch (Exception ex) {
            Log.e("FirebaseRemoteConfig", "Fetch failed: " + ex);
            return new Task<>(false, null);
        }
    }
}
