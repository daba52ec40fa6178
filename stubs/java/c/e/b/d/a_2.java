// Stand-in for the shrunk helper class whose p(Context) is the app's network check.
package c.e.b.d;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check over the device's ConnectivityManager.
 */
public class a_2 {

    /**
     * True when the device's active network is connected.
     */
    public static boolean p(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
