/*
 * A Volley string request that sends a fixed form asking the server for categories, with the app's
 * API token attached. Responses and errors go to the listeners passed in.
 */
package app.callback;

import app.config.AppConstants;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.bramerel.frame.editor.gridcollage.activity.FrameCategoryActivity;

import java.util.HashMap;
import java.util.Map;

public class CategoryRequest extends StringRequest {

  public CategoryRequest(FrameCategoryActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
  }

  @Override
  public Map<String, String> getParams() {
    // Volley encodes this map into the request body only for POST, PUT and PATCH requests.
    Map<String, String> params = new HashMap<String, String>();
    params.put("action", "getCategory");
    params.put("token", AppConstants.apiToken);
    return params;
  }
}
