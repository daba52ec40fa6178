package app.callback;

import android.util.Log;

import com.bramerel.frame.editor.gridcollage.activity.FrameCategoryActivity;

/**
 * Logs every listed error subtype the same way; any other subtype is ignored silently.
 */
public class ErrorLogListener implements c.a.c.p.a_2 {

  public ErrorLogListener(FrameCategoryActivity splashScreen) {
  }

  @Override
  public void a(c.a.c.t error) {
    if (error instanceof c.a.c.s)
      Log.e("TEST", "error: " + error.getMessage());
    else if (error instanceof c.a.c.m)
      Log.e("TEST", "error: " + error.getMessage());
    else if (error instanceof c.a.c.a_2)
      Log.e("TEST", "error: " + error.getMessage());
    else if (error instanceof c.a.c.r)
      Log.e("TEST", "error: " + error.getMessage());
    else if (error instanceof c.a.c.k)
      Log.e("TEST", "error: " + error.getMessage());
  }
}
