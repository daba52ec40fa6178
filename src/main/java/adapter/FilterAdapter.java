package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

import java.util.ArrayList;

import app.model.FrameItem;

/**
 * Lists filter preview images and holds no selection state.
 */
public class FilterAdapter extends RecyclerView.e {
    public Context context;
    public ArrayList<FrameItem> frames;

    public FilterAdapter(EditorActivity context, ArrayList<FrameItem> frames) {
        this.context = context;
        this.frames = frames;
    }

    public class FilterViewHolder extends RecyclerView.a0 {
        public ImageView image;

        public FilterViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.imgFrame);
        }
    }

    public RecyclerView.a0 e(ViewGroup parent, int viewType) {
        return new FilterViewHolder(c.a.b.a.a_2.w(parent, R.layout.custom_editor_filter_adapter_layout, parent, false));
    }

    public void d(RecyclerView.a0 holder1, final int position) {
        FilterViewHolder holder = (FilterViewHolder) holder1;
        // Each preview is drawn from the item's filter field at half size.
        FrameItem item = (FrameItem) this.frames.get(position);
        ((c.b.a.h) c.b.a.b_2
                .d(this.context).k(item.filter)
                .z(0.5f).d(c.b.a.m.u.k.a))
                .w(holder.image);
    }

    public int a() {
        return this.frames.size();
    }

    /**
     * The position is returned as the view type, so no two rows share a view type.
     */
    public int c(int position) {
        return position;
    }
}
