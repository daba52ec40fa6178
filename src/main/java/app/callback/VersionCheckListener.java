/*
 * Runs when the Remote Config task completes, and offers an update dialog if the configured
 * version is newer than the app's. The remote value is read the same way UpdateClickListener reads
 * the URL: the activated config, then the defaults, then 0.0 with a logged notice. Choosing Update
 * hands off to UpdateClickListener, and the other button only dismisses the dialog.
 */
package app.callback;

import android.app.AlertDialog;
import android.util.Log;

import com.bramerel.frame.editor.gridcollage.activity.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

public class VersionCheckListener implements OnCompleteListener<Boolean> {

    public final MainActivity activity;

    public VersionCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task){

        if(task.isSuccessful()){
            ConfigGetParameterHandler parameterHandler = activity.remoteConfig.getHandler;
            double remoteVersion;
            // A null result means the activated config lacks the key, which sends the lookup to
            // the defaults.
            Double activeVersion = ConfigGetParameterHandler.getDoubleFromCache(parameterHandler.activatedConfigsCache, "force_update_current_version");
            if (activeVersion != null) {
                parameterHandler.callListeners("force_update_current_version", ConfigGetParameterHandler.getConfigsFromCache(parameterHandler.activatedConfigsCache));
                remoteVersion = activeVersion;
            } else {
                // fall back to the default config value
                Double defaultVersion = ConfigGetParameterHandler.getDoubleFromCache(parameterHandler.defaultConfigsCache, "force_update_current_version");
                if (defaultVersion != null) {
                    remoteVersion = defaultVersion;
                } else {
                    ConfigGetParameterHandler.logParameterValueDoesNotExist("force_update_current_version", "Double");
                    remoteVersion = 0.0;
                }
            }
            // The installed version is a fixed string parsed as a double, so versions compare as
            // numbers and not by their segments: a remote 1.2 counts as newer than 1.16, 1.15 and
            // 1.16 do not trigger the dialog, and a missing value (0.0) never does.
            double currentVersion = Double.parseDouble("1.16");
            if(remoteVersion > currentVersion){
                new AlertDialog.Builder(activity)
                        .setTitle("Please New Update the App")
                        .setMessage("A new version of this app is available. Please update it")
                        .setPositiveButton("Update", new UpdateClickListener(activity))
                        .setNegativeButton("No, thanks", new DismissDialogListener(activity))
                        .create()
                        .show();
            }
        }
        else {
            // Every failed task is logged as a missing connection, whatever its cause.
            Log.e("TEST", "No INternet Connection");
        }
    }
}
