package com.bramerel.frame.editor.gridcollage.utils;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

/**
 * An ImageView that plays a GIF resource in a loop.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the GIF animated where the platform decodes animations (API 28 up); before that, or
     * if it cannot be decoded so, its first frame.
     */
    public void setGifImageResource(int resId) {
        // ImageDecoder and AnimatedImageDrawable exist only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Drawable gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
                setImageDrawable(gif);
                // A still image decodes to a plain drawable, so only an animated result is
                // started.
                if (gif instanceof AnimatedImageDrawable) ((AnimatedImageDrawable) gif).start();
                // Returning here stops the still-image fallback below from replacing the
                // animation.
                return;
            } catch (IOException e) {
                // A decode failure falls through to showing the resource's first frame.
                e.printStackTrace();
            }
        }
        setImageResource(resId);
    }
}
