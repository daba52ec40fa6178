/*
 * Shows saved creations as images loaded from a list of file paths and fades each row in on bind.
 * Glide loads the path at the row's position, first as a half-size thumbnail, with disk caching
 * for both source and result.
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
import com.bramerel.frame.editor.gridcollage.activity.MyCreationActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class MyCreationAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<String> paths;

    public MyCreationAdapter(MyCreationActivity context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    /**
     * The holder is static, so it keeps no reference to the adapter. It only holds the image view,
     * which is looked up once.
     */
    public static class MyCreationViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public MyCreationViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgImages);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCreationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_my_creation_adapter_layout, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        MyCreationViewHolder holder = (MyCreationViewHolder) holder1;
        // Opacity goes from 0 to 1 over 500 ms on every bind, including when a row is bound again
        // after it scrolls back.
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(500);
        holder.itemView.startAnimation(alpha);

        Glide
                .with(this.context).load(this.paths.get(position))
                .thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);
    }

    /**
     * Reads the current size of the shared path list. Items removed from it disappear only after
     * the adapter is notified.
     */
    public int getItemCount() {
        return this.paths.size();
    }
}
