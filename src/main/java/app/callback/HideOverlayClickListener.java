/*
 * Hides the editor's static selection layout and its static frame list; the listener keeps no
 * state of its own.
 */
package app.callback;

import android.view.View;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

public class HideOverlayClickListener implements View.OnClickListener{

    public HideOverlayClickListener(EditorActivity editorActivity) {
    }

    @Override
    public void onClick(View v) {
        EditorActivity.selectLayout.setVisibility(View.GONE);
        EditorActivity.frameRecycler.setVisibility(View.GONE);
    }
}
