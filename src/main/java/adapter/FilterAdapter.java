/*
 * Shows each frame's filter image as a thumbnail in a list on the editor screen. The adapter only
 * reads the frames list it was given. Binding looks up the item at the position and passes its
 * filter source to Glide, which loads it asynchronously into the holder's image view.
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

public class FilterAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<FrameItem> frames;

    public FilterAdapter(EditorActivity context, ArrayList<FrameItem> frames) {
        this.context = context;
        this.frames = frames;
    }

    /**
     * Holds the image view, which is found once when the row is inflated, so binding does not
     * search the view tree again.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public FilterViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgFrame);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_editor_filter_adapter_layout, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        FilterViewHolder holder = (FilterViewHolder) holder1;
        FrameItem item = this.frames.get(position);
        // thumbnail(0.5f) shows a half-resolution version first, and DiskCacheStrategy.ALL keeps
        // both the source and the resized result on disk for later binds.
        Glide
                .with(this.context).load(item.filter)
                .thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);
    }

    public int getItemCount() {
        return this.frames.size();
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position.
     */
    public int getItemViewType(int position) {
        return position;
    }
}
