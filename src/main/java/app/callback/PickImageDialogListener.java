/*
 * Starts the camera or the gallery picker from a two-choice dialog. The result returns to the
 * editor under its requestCamera or requestGallery code.
 */
package app.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

public class PickImageDialogListener implements DialogInterface.OnClickListener {

    public final EditorActivity activity;

    public PickImageDialogListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Index 0 opens the image capture intent and index 1 the gallery pick. Any other index
        // does nothing.
        switch (which) {
            case 0:
                activity.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), activity.requestCamera);
                break;
            case 1:
                activity.startActivityForResult(new Intent("android.intent.action.PICK",
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), activity.requestGallery);
                break;
        }
    }
}
