package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.MyCreationActivity;

import java.util.ArrayList;

/**
 * Lists saved creations by their file path.
 */
public class MyCreationAdapter extends RecyclerView.e {
    public Context context;
    public ArrayList<String> paths;

    public MyCreationAdapter(MyCreationActivity context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public static class MyCreationViewHolder extends RecyclerView.a0 {
        public ImageView image;

        public MyCreationViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.imgImages);
        }
    }

    public RecyclerView.a0 e(ViewGroup parent, int viewType) {
        return new MyCreationViewHolder(c.a.b.a.a_2.w(parent, R.layout.custom_my_creation_adapter_layout, parent, false));
    }

    public void d(RecyclerView.a0 holder1, int position) {
        MyCreationViewHolder holder = (MyCreationViewHolder) holder1;
        View b_4 = holder.b_4;
        // The fade from 0 to 1 lasts 500 ms and runs again on every rebind.
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(500);
        b_4.startAnimation(alpha);

        ((c.b.a.h) c.b.a.b_2
                .d(this.context).l(this.paths.get(position))
                .z(0.5f).d(c.b.a.m.u.k.a))
                .w(holder.image);
    }

    public int a() {
        return this.paths.size();
    }
}
