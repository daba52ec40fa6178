/*
 * Toggles a vertical mirror of the editor's background image. The flip state lives on the
 * activity, and flipDirection records it as "vertical" or as empty, so RotateFlipClickListener can
 * combine it with a horizontal mirror.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

public class FlipClickListener implements View.OnClickListener{

    public final EditorActivity activity;
    public final Bitmap bitmap;

    public FlipClickListener(EditorActivity editorActivity, Bitmap bitmap) {
        this.activity = editorActivity;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View v) {
        Matrix matrix = new Matrix();
        // The matrix is built from the stored state and applied to the unchanged source bitmap, so
        // the result is absolute: successive clicks apply (1, -1) and then the identity.
        if (this.activity.verticalFlip == this.activity.verticalFlipNormal) {
            matrix.preScale(1.0f, -1.0f);
            this.activity.verticalFlip = this.activity.verticalFlipFlipped;
            this.activity.flipDirection = "vertical";
        } else if (this.activity.verticalFlip == this.activity.verticalFlipFlipped) {
            matrix.preScale(1.0f, 1.0f);
            this.activity.verticalFlip = this.activity.verticalFlipNormal;
            this.activity.flipDirection = "";
        }
        // Without a source bitmap the state still toggles, but the view is left as it is.
        if (bitmap != null) {
            activity.bgImageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
    }
}
