/*
 * Displays frame images on the frame picker screen and fades each row in as it is bound. Binding
 * takes the item at the position from the frames list, starts the animation on the whole row, then
 * lets Glide load the frame's image into the holder.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.frame.editor.gridcollage.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bramerel.frame.editor.gridcollage.activity.FrameActivity;

import java.util.ArrayList;

import app.model.FrameItem;

public class FrameActivityAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<FrameItem> frames;

    public FrameActivityAdapter(FrameActivity context, ArrayList<FrameItem> frames) {
        this.context = context;
        this.frames = frames;
    }

    public class FrameActivityViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public FrameActivityViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgFrame);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameActivityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_frame_adapter_layout, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        FrameActivityViewHolder holder = (FrameActivityViewHolder) holder1;
        FrameItem item = this.frames.get(position);
        // Opacity goes from 0 to 1 over 500 ms. It restarts on every bind, so a row that scrolls
        // back into view fades in again.
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(500);
        holder.itemView.startAnimation(alpha);

        // Glide loads a half-size thumbnail first and caches both the source and the resized data
        // on disk.
        Glide
                .with(this.context).load(item.image)
                .thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);
    }

    public int getItemCount() {
        return this.frames.size();
    }

    /**
     * Returning the position as the view type ties each holder to one position.
     */
    public int getItemViewType(int position) {
        return position;
    }
}
