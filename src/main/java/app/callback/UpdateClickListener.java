/*
 * Sends the user to the store page named by the remote config key "force_update_store_url", then
 * closes the main activity. The URL comes from Firebase Remote Config's handler: the activated
 * values first, then the in-app defaults, and otherwise an empty string with a logged notice that
 * the parameter is missing.
 */
package app.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bramerel.frame.editor.gridcollage.activity.MainActivity;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import org.json.JSONException;

public class UpdateClickListener implements DialogInterface.OnClickListener{

    public final MainActivity activity;

    public UpdateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        ConfigGetParameterHandler parameterHandler = this.activity.remoteConfig.getHandler;
        ConfigContainer activeConfig = ConfigGetParameterHandler.getConfigsFromCache(parameterHandler.activatedConfigsCache);
        String defaultUrl = null;
        String storeUrl;
        if (activeConfig != null) {
            try {
                // A missing key makes getString throw JSONException, which is treated as not found
                // rather than as an error.
                storeUrl = activeConfig.configsJson.getString("force_update_store_url");
            } catch (JSONException e) {
                storeUrl = null;
            }
        } else {
            storeUrl = null;
        }
        if (storeUrl != null) {
            // When the activated config holds the URL, the handler's listeners are told about the
            // read; default and missing values skip that call.
            parameterHandler.callListeners("force_update_store_url", ConfigGetParameterHandler.getConfigsFromCache(parameterHandler.activatedConfigsCache));
        } else {
            // fall back to the default config value
            ConfigContainer defaultConfig = ConfigGetParameterHandler.getConfigsFromCache(parameterHandler.defaultConfigsCache);
            if (defaultConfig != null) {
                try {
                    defaultUrl = defaultConfig.configsJson.getString("force_update_store_url");
                } catch (JSONException e) {
                }
            }
            // If neither source has the key, the missing parameter is logged and the URL falls
            // back to an empty string.
            if (defaultUrl != null) {
                storeUrl = defaultUrl;
            } else {
                ConfigGetParameterHandler.logParameterValueDoesNotExist("force_update_store_url", "String");
                storeUrl = "";
            }
        }
        Intent viewIntent =
                new Intent("android.intent.action.VIEW",
                        Uri.parse(storeUrl));

        // NEW_TASK opens the store in its own task, and finish() then closes the main activity
        // once the intent has been sent.
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(viewIntent);
        this.activity.finish();
    }
}
