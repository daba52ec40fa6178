/*
 * Handles taps in the texture list by loading the tapped filmies entry into the filmy image view;
 * long presses do nothing.
 */
package app.callback;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

import app.listener.RecyclerItemClickListener;

/**
 * Loads the chosen texture resource; position must index activity.filmies.
 */
public class TextureSelectListener implements RecyclerItemClickListener.ItemClickListener {

    public final EditorActivity activity;

    public TextureSelectListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position must be a valid index into filmies; a half-size preview shows first and both
        // cache layers are kept on disk.
        Glide.with(this.activity).load(this.activity.filmies[position]).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.activity.filmyImageView);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
