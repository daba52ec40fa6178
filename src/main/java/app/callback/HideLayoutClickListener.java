package app.callback;

import android.view.View;
import android.widget.RelativeLayout;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

/**
 * Hides the shared overlay along with the given layout.
 */
public class HideLayoutClickListener implements View.OnClickListener{

    public final RelativeLayout linearLayout;

    public HideLayoutClickListener(EditorActivity editorActivity, RelativeLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    @Override
    public void onClick(View v) {
        EditorActivity.selectLayout.setVisibility(View.GONE);
        this.linearLayout.setVisibility(View.GONE);
    }
}
