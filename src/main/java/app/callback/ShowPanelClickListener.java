package app.callback;

import android.view.View;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

/**
 * Opens the editor panel for the held activity.
 */
public class ShowPanelClickListener implements View.OnClickListener{

    public final ActivityHolder holder;

    public ShowPanelClickListener(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.activity.showTools();
    }
}
