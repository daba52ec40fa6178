/*
 * Test helpers that steer FirebaseRemoteConfig through the system property it names. use writes
 * JSON to a temp file that is deleted on exit, useMissing names a path that does not exist, and
 * clear drops the property. The property is process-wide, so callers set it before building an
 * activity and clear it after each test.
 */
package com.bramerel.frame.editor.gridcollage.home;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/** Points the remote-config setting at a temp file holding the given JSON. */
final class RemoteConfigFile {

    static void use(String json) throws Exception {
        File file = File.createTempFile("remote-config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.fileSetting, file.getAbsolutePath());
    }

    static void useMissing() {
        System.setProperty(FirebaseRemoteConfig.fileSetting, new File("/nonexistent/remote-config.json").getPath());
    }

    static void clear() {
        System.clearProperty(FirebaseRemoteConfig.fileSetting);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
