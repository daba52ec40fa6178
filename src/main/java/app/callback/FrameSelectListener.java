/*
 * Handles taps in the frame list by loading the image of the tapped entry in FrameActivity's
 * static frames list into the editor's frame view; long presses do nothing.
 */
package app.callback;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;
import com.bramerel.frame.editor.gridcollage.activity.FrameActivity;

import app.listener.RecyclerItemClickListener;

public class FrameSelectListener implements RecyclerItemClickListener.ItemClickListener {

    public final EditorActivity activity;

    public FrameSelectListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position must be a valid index into FrameActivity.frames, which must already be filled,
        // or get throws; a half-size preview shows first and every cache layer is kept.
        Glide.with(this.activity).load(FrameActivity.frames.get(position).image).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.activity.frameImageView);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
