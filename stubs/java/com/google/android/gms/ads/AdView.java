// Stand-in for Google Mobile Ads' banner view: an empty view that never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.e.b.c.f.a.et;

/**
 * Banner view declared in layouts; loading does nothing.
 */
public class AdView extends FrameLayout {
    /**
     * The view's ad manager (shrunk name).
     */
    public et k = new et();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * loadAd: never loads an ad.
     */
    public void a(c.e.b.c.a.e request) {
    }
}
