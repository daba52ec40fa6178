package com.impulsive.zoomimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the zoomimageview library's ZoomImageView: a plain ImageView, which is all the
 * editor uses of it (the photo under the frame).
 */
public class ZoomImageView extends ImageView {

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
