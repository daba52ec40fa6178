// Stand-in for the puzzle library's matrix helper, outside code that no registry serves.
package com.xiaopo.flying.puzzle;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** Matrix helper of the puzzle pieces. */
public class MatrixUtils {

    /**
     * The matrix that scales the drawable to cover the area's bounds, grown by extraSize, and
     * centres it on them (a centre crop).
     */
    public static Matrix generateMatrix(Area area, Drawable drawable, float extraSize) {
        RectF bounds = area.bounds();
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        float scale = Math.max((bounds.width() + extraSize) / width, (bounds.height() + extraSize) / height);
        Matrix matrix = new Matrix();
        matrix.postTranslate(-width / 2, -height / 2);
        matrix.postScale(scale, scale);
        matrix.postTranslate(bounds.centerX(), bounds.centerY());
        return matrix;
    }
}
