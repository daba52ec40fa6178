package app.callback;

import android.view.View;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

import app.listener.FrameAdapter;

/**
 * Loads the chosen overlay resource; position must index activity.overlays.
 */
public class OverlaySelectListener implements FrameAdapter.ItemClickListener {

    public final EditorActivity activity;

    public OverlaySelectListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        ((c.b.a.h) c.b.a.b_2.e(this.activity).k(this.activity.overlays[position]).z(0.5f).d(c.b.a.m.u.k.a)).w(this.activity.overlayView);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
