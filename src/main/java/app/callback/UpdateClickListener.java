package app.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bramerel.frame.editor.gridcollage.activity.MainActivity;

import java.util.Objects;

import org.json.JSONException;

/**
 * Opens the store link from remote config, then finishes the main activity.
 */
public class UpdateClickListener implements DialogInterface.OnClickListener{

    public final MainActivity activity;

    public UpdateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        c.e.d.y.r.m remoteConfigCache = this.activity.remoteConfig.h;
        c.e.d.y.r.k activeConfig = c.e.d.y.r.m.b(remoteConfigCache.c_4);
        String defaultUrl = null;
        String storeUrl;
        // Active config first; a missing key or missing config yields null and falls to the
        // default.
        if (activeConfig != null) {
            try {
                storeUrl = activeConfig.c.getString("force_update_store_url");
            } catch (JSONException e) {
                storeUrl = null;
            }
        } else {
            storeUrl = null;
        }
        if (storeUrl != null) {
            remoteConfigCache.a("force_update_store_url", c.e.d.y.r.m.b(remoteConfigCache.c_4));
        } else {
            // fall back to the default config value
            c.e.d.y.r.k defaultConfig = c.e.d.y.r.m.b(remoteConfigCache.d);
            if (defaultConfig != null) {
                try {
                    defaultUrl = defaultConfig.c.getString("force_update_store_url");
                } catch (JSONException e) {
                }
            }
            // With no default either, an empty string is used, so the VIEW intent gets an empty
            // URI.
            if (defaultUrl != null) {
                storeUrl = defaultUrl;
            } else {
                c.e.d.y.r.m.d("force_update_store_url", "String");
                storeUrl = "";
            }
        }
        Objects.requireNonNull(this.activity);
        Intent viewIntent =
                new Intent("android.intent.action.VIEW",
                        Uri.parse(storeUrl));

        // NEW_TASK keeps the store open as its own task after this activity finishes.
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(viewIntent);
        this.activity.finish();
    }
}
