package app.callback;

import app.config.AppConstants;

import com.bramerel.frame.editor.gridcollage.activity.FrameCategoryActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose body parameters ask the server for the category list.
 */
public class CategoryRequest extends c.a.c.w.i {

  public CategoryRequest(FrameCategoryActivity splashScreen, int method, String url, c.a.c.p.b_2 listener, c.a.c.p.a_2 errorListener) {
    super(method, url, listener, errorListener);
  }

  /**
   * Parameters sent with the request; the token comes from AppConstants on every call.
   */
  @Override
  public Map<String, String> j() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("action", "getCategory");
    params.put("token", AppConstants.apiToken);
    return params;
  }
}
