/*
 * Turns the server's category response into list rows. It parses the JSON, fills the activity's
 * categories list and shows them through a new adapter. Any exception during parsing is only
 * printed.
 */
package app.callback;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.bramerel.frame.editor.gridcollage.activity.FrameCategoryActivity;

import org.json.JSONObject;

import adapter.FrameCategoryAdapter;
import app.model.FrameItem;

public class CategoryResponseHandler implements Response.Listener<String> {

    public final FrameCategoryActivity activity;

    public CategoryResponseHandler(FrameCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            // The spinner is hidden and the list cleared before the code is checked, so a failed
            // response leaves an empty list.
            activity.progressBar.setVisibility(View.GONE);
            activity.categories.clear();
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            // Only a "CODE" of "1", compared ignoring case, counts as success. Any other value
            // leaves the screen unchanged after the clear.
            if (jsonObject.getString("CODE").equalsIgnoreCase("1")) {
                activity.frameArray = jsonObject.getJSONArray("DATA");
                // If an exception occurs partway through, the items already added stay in the
                // list, but no adapter is set.
                for (int i = 0; i < activity.frameArray.length(); i++) {

                    JSONObject categoryJson = activity.frameArray.getJSONObject(i);
                    FrameItem item = new FrameItem();
                    item.categoryName = categoryJson.getString("category_name");
                    item.categoryImage = categoryJson.getString("category_image");
                    activity.categories.add(item);
                }

                // A new adapter and a new layout manager are set on every successful response.
                final FrameCategoryAdapter frameCategoryAdapter = new FrameCategoryAdapter(activity, activity.categories);
                activity.recyclerView.setAdapter(frameCategoryAdapter);
                activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
