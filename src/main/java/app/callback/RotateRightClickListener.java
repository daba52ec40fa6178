/*
 * Turns the editor's background image view 5 degrees clockwise on each click.
 */
package app.callback;

import android.view.View;
import android.widget.ImageView;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

public class RotateRightClickListener implements View.OnClickListener{

    public final EditorActivity activity;

    public RotateRightClickListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onClick(View v) {
        ImageView imageView = this.activity.bgImageView;
        // Rotation builds up without wrapping: 72 clicks from 0 reach 360, and the next click
        // gives 365 rather than 5.
        imageView.setRotation(imageView.getRotation() + 5.0f);
    }
}
