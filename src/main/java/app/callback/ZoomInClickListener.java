/*
 * Enlarges the editor's background image view by 0.5 on both axes with each click.
 */
package app.callback;

import android.view.View;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

public class ZoomInClickListener implements View.OnClickListener {

    public final EditorActivity activity;

    public ZoomInClickListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onClick(View v) {
        float scaleX = this.activity.bgImageView.getScaleX();
        float scaleY = this.activity.bgImageView.getScaleY();
        // Each axis grows from its own current value with no upper limit: 1.0 becomes 1.5, then
        // 2.0, then 2.5.
        this.activity.bgImageView.setScaleX(scaleX + 0.5f);
        this.activity.bgImageView.setScaleY(scaleY + 0.5f);
    }
}
