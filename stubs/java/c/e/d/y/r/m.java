package c.e.d.y.r;

import android.util.Log;

/**
 * Stand-in for Firebase remote config's ConfigGetParameterHandler: c_4 is the activated configs,
 * d the defaults.
 */
public class m {

    public final e c_4 = new e();
    public final e d = new e();

    /** The container held by the cache, or null. */
    public static k b(e cache) {
        return cache.container;
    }

    /** The value of key in the cache as a Double, or null when missing or not a number. */
    public static Double c(e cache, String key) {
        k container = b(cache);
        if (container == null || !container.c.has(key)) {
            return null;
        }
        try {
            return Double.valueOf(container.c.optString(key));
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /** Logs that no value of the given type exists for key. */
    public static void d(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }

    /** Tells the personalization listeners that key was read; this stand-in has none. */
    public void a(String key, k container) {
    }
}
