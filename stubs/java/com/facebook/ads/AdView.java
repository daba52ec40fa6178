package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Facebook Audience Network's banner AdView: an empty layout that never loads an ad.
 */
public class AdView extends FrameLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Requests a banner; none is ever served, so the view stays empty. */
    public void loadAd() {
    }

    public void destroy() {
    }
}
