package app.callback;

import android.app.AlertDialog;
import android.util.Log;

import com.bramerel.frame.editor.gridcollage.activity.MainActivity;

/**
 * Compares the remote force-update version with the built-in one and prompts if newer.
 */
public class VersionCheckListener implements c.e.b.c.i.c_2<Boolean> {

    public final MainActivity activity;

    public VersionCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.e.b.c.i.h<Boolean> task){

        // Only a successful fetch is checked; a failure is logged and no prompt is shown.
        if(task.m()){
            c.e.d.y.r.m remoteConfigCache = activity.remoteConfig.h;
            double remoteVersion;
            // Active value first, then default, then 0.0, which never beats the current version.
            Double activeVersion = c.e.d.y.r.m.c(remoteConfigCache.c_4, "force_update_current_version");
            if (activeVersion != null) {
                remoteConfigCache.a("force_update_current_version", c.e.d.y.r.m.b(remoteConfigCache.c_4));
                remoteVersion = activeVersion;
            } else {
                // fall back to the default config value
                Double defaultVersion = c.e.d.y.r.m.c(remoteConfigCache.d, "force_update_current_version");
                if (defaultVersion != null) {
                    remoteVersion = defaultVersion;
                } else {
                    c.e.d.y.r.m.d("force_update_current_version", "Double");
                    remoteVersion = 0.0;
                }
            }
            // Built-in version; the prompt appears only when the remote value is strictly greater,
            // e.g. 1.17 against 1.16.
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
            Log.e("TEST", "No INternet Connection");
        }
    }
}
