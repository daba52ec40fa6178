package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.FrameActivity;

import java.util.ArrayList;

import app.model.FrameItem;

/**
 * Lists frame images that fade in each time a row is bound.
 */
public class FrameActivityAdapter extends RecyclerView.e {
    public Context context;
    public ArrayList<FrameItem> frames;

    public FrameActivityAdapter(FrameActivity context, ArrayList<FrameItem> frames) {
        this.context = context;
        this.frames = frames;
    }

    public class FrameActivityViewHolder extends RecyclerView.a0 {
        public ImageView image;

        public FrameActivityViewHolder(View view) {
            super(view);
            CardView cardView = (CardView) view.findViewById(R.id.cardView);
            image = (ImageView) view.findViewById(R.id.imgFrame);
        }
    }

    public RecyclerView.a0 e(ViewGroup parent, int viewType) {
        return new FrameActivityViewHolder(c.a.b.a.a_2.w(parent, R.layout.custom_frame_adapter_layout, parent, false));
    }

    public void d(RecyclerView.a0 holder1, final int position) {
        FrameActivityViewHolder holder = (FrameActivityViewHolder) holder1;
        FrameItem item = (FrameItem) this.frames.get(position);
        View b_4 = holder.b_4;
        // The fade from 0 to 1 lasts 500 ms and starts again whenever a row is rebound, for
        // example while scrolling.
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(500);
        b_4.startAnimation(alpha);

        ((c.b.a.h) c.b.a.b_2
                .d(this.context).l(item.image)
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
