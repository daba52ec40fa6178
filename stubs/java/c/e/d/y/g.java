package c.e.d.y;

import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * Stand-in for FirebaseRemoteConfig. The values come from a local JSON file named by the system
 * property or environment variable REMOTE_CONFIG_FILE; a missing or unreadable file is a failed
 * fetch. h is the parameter handler the values are read through.
 */
public class g {

    /** Name of the setting that points at the config file. */
    public static final String fileSetting = "REMOTE_CONFIG_FILE";

    public final c.e.d.y.r.m h = new c.e.d.y.r.m();

    /** getInstance: a new instance each time, so every fetch reads the file again. */
    public static g c() {
        return new g();
    }

    /** fetchAndActivate: reads the file into the activated configs; the task fails if it cannot. */
    public c.e.b.c.i.h<Boolean> a() {
        String path = System.getProperty(fileSetting, System.getenv(fileSetting));
        try {
            if (path == null) {
                throw new java.io.IOException(fileSetting + " is not set");
            }
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            h.c_4.container = new c.e.d.y.r.k(new JSONObject(text));
            return new c.e.b.c.i.h<>(true, true);
        } catch (Exception ex) {
            Log.e("FirebaseRemoteConfig", "Fetch failed: " + ex);
            return new c.e.b.c.i.h<>(false, null);
        }
    }
}
