/*
 * On any click, closes the editor's static selection layout and the opacity panel of the activity
 * that the holder refers to.
 */
package app.callback;

import android.view.View;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

public class HideTrayClickListener implements View.OnClickListener {

    public final ActivityHolder holder;

    public HideTrayClickListener(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        EditorActivity.selectLayout.setVisibility(View.GONE);
        this.holder.activity.opacityLayout.setVisibility(View.GONE);
    }
}
