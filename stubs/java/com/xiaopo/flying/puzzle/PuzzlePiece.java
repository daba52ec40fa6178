// Stand-in for the puzzle library's puzzle piece, outside code that no registry serves.
package com.xiaopo.flying.puzzle;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;

/** One photo in one area of the puzzle view, drawn through its matrix and cut to the area. */
public class PuzzlePiece {
    /** Path of the photo. */
    public String path;
    /** The photo. */
    public Drawable drawable;
    /** Photo to view matrix. */
    public final Matrix matrix = new Matrix();
    /** The area in view pixels, after padding. */
    public Area area;
    /** The matrix as last recorded; a drag of the photo starts from it. */
    public final Matrix previousMatrix = new Matrix();

    public PuzzlePiece(Drawable drawable, Area area) {
        setDrawable(drawable);
        this.area = area;
        matrix.set(area.fit(drawable));
        record();
    }

    /** Sets the photo. */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /** Records the current matrix. */
    public void record() {
        previousMatrix.set(matrix);
    }

    /**
     * Fills the area: if the photo no longer covers it, the photo is centred on the area and
     * scaled up until it does. The view, if given, is redrawn.
     */
    public void fillArea(View view) {
        float halfWidth = drawable.getIntrinsicWidth() / 2.0F;
        float halfHeight = drawable.getIntrinsicHeight() / 2.0F;
        if (overhang(halfWidth, halfHeight) > 1.0F) {
            float[] centre = {halfWidth, halfHeight};
            matrix.mapPoints(centre);
            matrix.postTranslate(area.centerX() - centre[0], area.centerY() - centre[1]);
            float scale = overhang(halfWidth, halfHeight);
            if (scale > 1.0F) {
                matrix.postScale(scale, scale, area.centerX(), area.centerY());
            }
        }
        if (view != null) {
            view.invalidate();
        }
    }

    /** How far the area's corners reach out of the photo, 1 or less when the photo covers it. */
    private float overhang(float halfWidth, float halfHeight) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float most = 0;
        for (PointF corner : area.corners) {
            float[] pt = {corner.x, corner.y};
            inverse.mapPoints(pt);
            most = Math.max(most, Math.abs(pt[0] - halfWidth) / halfWidth);
            most = Math.max(most, Math.abs(pt[1] - halfHeight) / halfHeight);
        }
        // tolerance for rounding
        return most - 1.0F < 0.001F ? Math.min(most, 1.0F) : most;
    }

    /** Draws the photo cut to the area, corners rounded by radius. */
    public void draw(Canvas canvas, float radius) {
        canvas.save();
        canvas.clipPath(area.path(radius));
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }
}
