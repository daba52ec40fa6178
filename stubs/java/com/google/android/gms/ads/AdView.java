// Stand-in for Google Mobile Ads' banner view: an empty view that never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.AdManager;

/**
 * Banner view declared in layouts; loading does nothing.
 */
public class AdView extends FrameLayout {
    /**
     * The view's ad manager.
     */
    public AdManager adManager = new AdManager();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Never loads an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
