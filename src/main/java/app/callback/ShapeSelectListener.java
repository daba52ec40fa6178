package app.callback;

import android.view.View;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

import app.listener.FrameAdapter;

/**
 * Loads the chosen shape resource; position must index activity.shapes.
 */
public class ShapeSelectListener implements FrameAdapter.ItemClickListener {

    public final EditorActivity activity;

    public ShapeSelectListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        ((c.b.a.h) c.b.a.b_2.e(this.activity).k(this.activity.shapes[position]).z(0.5f).d(c.b.a.m.u.k.a)).w(this.activity.shapeView);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
