package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's SDK entry: there is nothing to set up, no ad is served.
 */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
