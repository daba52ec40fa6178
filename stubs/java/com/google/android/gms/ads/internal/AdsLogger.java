// Stand-in for Google Mobile Ads' internal logger.
package com.google.android.gms.ads.internal;

import android.util.Log;

/**
 * Logs the ads library's warnings.
 */
public class AdsLogger {

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
