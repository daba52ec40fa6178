package com.editor.image.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Bitmap helpers for saving what a view shows.
 */
public class ImageUtils {

    /**
     * Draws the view, with everything inside it, onto a new bitmap of the view's size.
     */
    public static Bitmap createBitmap(View view) {
        // A view that has not been laid out has a width or height of 0, and createBitmap throws
        // for that. ARGB_8888 takes 4 bytes a pixel, so 1080×1080 is about 4.7 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
