// Stand-in for Google Mobile Ads' internal ad manager of an AdView.
package com.google.android.gms.internal.ads;

/**
 * Holds the view manager, which stays null as no ad is loaded.
 */
public class AdManager {
    public AdViewManager adViewManager;
}
