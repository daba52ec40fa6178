package adapter;

import android.content.Context;

import com.bramerel.frame.editor.gridcollage.activity.MyCreationDetailsActivity;

import java.util.ArrayList;

/**
 * Pager adapter that only reports how many creation paths there are.
 */
public class DetailsPagerAdapter extends b.a0.a.a_2 {
    public Context context;
    public ArrayList<String> paths;

    public DetailsPagerAdapter(MyCreationDetailsActivity context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int a() {
        return this.paths.size();
    }
}
