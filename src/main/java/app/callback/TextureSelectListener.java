package app.callback;

import android.view.View;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

import app.listener.FrameAdapter;

/**
 * Loads the chosen texture resource; position must index activity.textures.
 */
public class TextureSelectListener implements FrameAdapter.ItemClickListener {

    public final EditorActivity activity;

    public TextureSelectListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        ((c.b.a.h) c.b.a.b_2.e(this.activity).k(this.activity.textures[position]).z(0.5f).d(c.b.a.m.u.k.a)).w(this.activity.textureView);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
