/*
 * Guards image selection: when the permissions are granted it opens the editor's selection dialog,
 * and otherwise it asks for storage and camera permissions.
 */
package app.callback;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

public class PermissionClickListener implements View.OnClickListener {

    public final EditorActivity activity;

    public PermissionClickListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }


    @Override
    public void onClick(View v) {
        if (EditorActivity.hasPermissions(this.activity)) {
            EditorActivity.showSelectDialog(this.activity);
        } else {
            // The answer arrives in the activity's onRequestPermissionsResult under request code
            // 100; in that case the dialog is not shown from here.
            ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 100);
        }
    }
}
