package app.callback;

import android.view.View;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;
import com.bramerel.frame.editor.gridcollage.activity.FrameActivity;

import app.listener.FrameAdapter;

/**
 * Loads the chosen frame image into frameView; position must be within FrameActivity.frames.
 */
public class FrameSelectListener implements FrameAdapter.ItemClickListener {

    public final EditorActivity activity;

    public FrameSelectListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        ((c.b.a.h) c.b.a.b_2.e(this.activity).l(FrameActivity.frames.get(position).image).z(0.5f).d(c.b.a.m.u.k.a)).w(this.activity.frameView);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
