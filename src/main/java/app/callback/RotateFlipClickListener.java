/*
 * Toggles a horizontal mirror of the editor's background image and keeps any vertical flip that
 * FlipClickListener recorded. Both listeners share the flip fields on the activity and rebuild the
 * matrix from the unchanged source bitmap, so this click shows the combination of the two stored
 * states.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

public class RotateFlipClickListener implements View.OnClickListener{

    public final EditorActivity activity;
    public final Bitmap bitmap;

    public RotateFlipClickListener(EditorActivity editorActivity, Bitmap bitmap) {

        this.activity = editorActivity;
        this.bitmap = bitmap;

    }

    @Override
    public void onClick(View v) {
        Matrix matrix = new Matrix();
        // flipDirection must not be null; an empty value means no vertical flip is active, so only
        // the x axis toggles: -1 when turning the mirror on, the identity when turning it off.
        if (this.activity.flipDirection.equalsIgnoreCase("")) {
            if (this.activity.horizontalFlip == this.activity.horizontalFlipNormal) {
                matrix.preScale(-1.0f, 1.0f);
                this.activity.horizontalFlip = this.activity.horizontalFlipFlipped;
            } else if (this.activity.horizontalFlip == this.activity.horizontalFlipFlipped) {
                matrix.preScale(1.0f, 1.0f);
                this.activity.horizontalFlip = this.activity.horizontalFlipNormal;
            }
        } else if (this.activity.horizontalFlip == this.activity.horizontalFlipNormal) {
            // With vertical flip: 1 mirrors on both axes, 2 keeps only the vertical flip.
            matrix.preScale(-1.0f, -1.0f);
            this.activity.horizontalFlip = this.activity.horizontalFlipFlipped;
        } else if (this.activity.horizontalFlip == this.activity.horizontalFlipFlipped) {
            matrix.preScale(1.0f, -1.0f);
            this.activity.horizontalFlip = this.activity.horizontalFlipNormal;
        }
        // Without a source bitmap the horizontal state still toggles, but nothing is redrawn.
        if (bitmap != null) {
            activity.bgImageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
    }
}
