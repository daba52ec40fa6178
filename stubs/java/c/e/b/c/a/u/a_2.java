// Stand-in for Google Mobile Ads' internal logger (shrunk name).
package c.e.b.c.a.u;

import android.util.Log;

/**
 * Logs the ads library's warnings.
 */
public class a_2 {

    public static void K1(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
