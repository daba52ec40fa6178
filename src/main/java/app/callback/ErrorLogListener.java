/*
 * Logs failed Volley requests from the category screen at error level under the tag "TEST", one
 * line with the error message per failure.
 */
package app.callback;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bramerel.frame.editor.gridcollage.activity.FrameCategoryActivity;

public class ErrorLogListener implements Response.ErrorListener {

  public ErrorLogListener(FrameCategoryActivity activity) {
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // Only five error subtypes are logged, all in the same way; ParseError and any other
    // VolleyError pass every branch and produce no log line. NoConnectionError extends
    // NetworkError, so it must be tested before NetworkError to land in its own branch.
    if (error instanceof TimeoutError)
      Log.e("TEST", "error: " + error.getMessage());
    else if (error instanceof NoConnectionError)
      Log.e("TEST", "error: " + error.getMessage());
    else if (error instanceof AuthFailureError)
      Log.e("TEST", "error: " + error.getMessage());
    else if (error instanceof ServerError)
      Log.e("TEST", "error: " + error.getMessage());
    else if (error instanceof NetworkError)
      Log.e("TEST", "error: " + error.getMessage());
  }
}
