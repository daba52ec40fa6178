package c.e.d.y.r;

import org.json.JSONObject;

/**
 * Stand-in for Firebase remote config's ConfigContainer: c holds the config values by key.
 */
public class k {

    public final JSONObject c;

    public k(JSONObject configs) {
        c = configs;
    }
}
