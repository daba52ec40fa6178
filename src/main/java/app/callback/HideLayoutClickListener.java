/*
 * Hides the editor's static selection layout together with the one panel passed in, so one class
 * can close any panel it is built with.
 */
package app.callback;

import android.view.View;
import android.widget.RelativeLayout;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

public class HideLayoutClickListener implements View.OnClickListener{

    public final RelativeLayout layout;

    public HideLayoutClickListener(EditorActivity editorActivity, RelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        EditorActivity.selectLayout.setVisibility(View.GONE);
        this.layout.setVisibility(View.GONE);
    }
}
