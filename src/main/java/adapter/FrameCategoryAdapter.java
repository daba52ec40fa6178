/*
 * Lists frame categories, each with a name and a cover image, on the category screen. Binding
 * fades the row in, sets the title text and loads the category image through Glide.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.frame.editor.gridcollage.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bramerel.frame.editor.gridcollage.activity.FrameCategoryActivity;

import java.util.ArrayList;

import app.model.FrameItem;

public class FrameCategoryAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The activity shares this list. In the shown response handler, a new adapter is created on
     * each response with this same list.
     */
    public ArrayList<FrameItem> categories;

    public FrameCategoryAdapter(FrameCategoryActivity context, ArrayList<FrameItem> categories) {
        this.context = context;
        this.categories = categories;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public CategoryViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgFrame);
            title = view.findViewById(R.id.txtCatName);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_frame_category_adapter_layout, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) holder1;
        FrameItem item = this.categories.get(position);
        // A 500 ms fade from transparent to opaque, repeated every time the row is bound.
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(500);
        holder.itemView.startAnimation(alpha);
        // The title comes from categoryName and the image from categoryImage. Both are read as
        // strings from the JSON response.
        holder.title.setText(item.categoryName);
        Glide
                .with(this.context).load(item.categoryImage)
                .thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);
    }

    /**
     * There are no rows until the list holds parsed categories.
     */
    public int getItemCount() {
        return this.categories.size();
    }
}
