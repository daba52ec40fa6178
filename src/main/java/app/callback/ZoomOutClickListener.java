/*
 * Shrinks the editor's background image view by 0.5 on each axis per click, and stops at its
 * natural size.
 */
package app.callback;

import android.view.View;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

public class ZoomOutClickListener implements View.OnClickListener{

    public final EditorActivity activity;

    public ZoomOutClickListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onClick(View v) {
        float scaleX = this.activity.bgImageView.getScaleX();
        float scaleY = this.activity.bgImageView.getScaleY();
        // The cast truncates, so any X scale from 1.0 up to just under 2.0 snaps both axes back to
        // 1.0: 2.5 becomes 2.0, then 1.5, then 1.0. Values under 1.0 truncate to 0 and still take
        // the subtracting path.
        if (((int) scaleX) == 1) {
            this.activity.bgImageView.setScaleX(1.0f);
            this.activity.bgImageView.setScaleY(1.0f);
            return;
        }
        this.activity.bgImageView.setScaleX(scaleX - 0.5f);
        this.activity.bgImageView.setScaleY(scaleY - 0.5f);
    }
}
