package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.FrameCategoryActivity;

import java.util.ArrayList;

import app.model.FrameItem;

/**
 * Lists frame categories, each with a name and an image loaded from categoryImage.
 */
public class FrameCategoryAdapter extends RecyclerView.e {
    public Context context;
    public ArrayList<FrameItem> categories;

    public FrameCategoryAdapter(FrameCategoryActivity context, ArrayList<FrameItem> categories) {
        this.context = context;
        this.categories = categories;
    }

    public class CategoryViewHolder extends RecyclerView.a0 {
        public ImageView image;
        public TextView title;

        public CategoryViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.imgFrame);
            title = (TextView) view.findViewById(R.id.txtCatName);
        }
    }

    public RecyclerView.a0 e(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(c.a.b.a.a_2.w(parent, R.layout.custom_frame_category_adapter_layout, parent, false));
    }

    public void d(RecyclerView.a0 holder1, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) holder1;
        FrameItem item = (FrameItem) this.categories.get(position);
        View b_4 = holder.b_4;
        // Each row fades in over 500 ms every time it is bound.
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(500);
        b_4.startAnimation(alpha);
        holder.title.setText(item.categoryName);
        ((c.b.a.h) c.b.a.b_2
                .d(this.context).l(item.categoryImage)
                .z(0.5f).d(c.b.a.m.u.k.a))
                .w(holder.image);
    }

    public int a() {
        return this.categories.size();
    }
}
