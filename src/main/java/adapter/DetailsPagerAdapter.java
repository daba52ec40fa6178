package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.MyCreationDetailsActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Pager adapter that shows one page per creation path, each with its image.
 */
public class DetailsPagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<String> paths;

    public DetailsPagerAdapter(MyCreationDetailsActivity context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return this.paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(this.context).inflate(R.layout.custom_details_pager_layout, container, false);
        ImageView image = page.findViewById(R.id.imgCreation);
        Glide.with(this.context).load(this.paths.get(position)).into(image);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Every page is rebuilt on a data change, so after a delete each index shows the path now
     * at that index.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
