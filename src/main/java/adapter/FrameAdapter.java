/*
 * Shows frame thumbnails in the editor and records which one the user tapped. A tap stores the
 * frame's file name and index in frameName and selectedPosition. The done button's listener later
 * reads those two fields from this same adapter, so the tap has to come before the done click for
 * that frame to be used.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

import java.util.ArrayList;

import app.model.FrameItem;

public class FrameAdapter extends RecyclerView.Adapter {
    /**
     * Index of the last tapped frame. It stays 0 until a tap.
     */
    public int selectedPosition;
    public Context context;
    public ArrayList<FrameItem> frames;
    /**
     * The tapped frame's thumb followed by ".PNG". It stays null until a tap.
     */
    public String frameName;

    public FrameAdapter(EditorActivity context, ArrayList<FrameItem> frames) {
        this.context = context;
        this.frames = frames;
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public FrameViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgFrame);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_editor_frame_adapter_layout, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final FrameViewHolder holder = (FrameViewHolder) holder1;
        FrameItem item = this.frames.get(position);
        Glide
                .with(this.context).load(item.thumb)
                .thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);

        // The listener captures the item and position at bind time.
        holder.image.setOnClickListener(new FrameItemClickListener(this, item, position));
        // Every bind installs a new listener on the editor's static done button. Each of these
        // listeners refers to this adapter, so the listener from the most recent bind is the one
        // that stays.
        EditorActivity.doneButton.setOnClickListener(new ImageCleanupClickListener(this));
    }

    public int getItemCount() {
        return this.frames.size();
    }

    public int getItemViewType(int position) {
        return position;
    }
}
