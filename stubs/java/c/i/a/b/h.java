// Stand-in for the puzzle library's puzzle piece (shrunk name c.i.a.b.h), outside code that no
// registry serves.
package c.i.a.b;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;

/** One photo in one area of the puzzle view, drawn through its matrix and cut to the area. */
public class h {
    /** Path of the photo. */
    public String p;
    /** The photo. */
    public Drawable b;
    /** Photo to view matrix. */
    public final Matrix c = new Matrix();
    /** The area in view pixels, after padding. */
    public a e;
    /** The matrix as last recorded; a drag of the photo starts from it. */
    public final Matrix d = new Matrix();

    public h(Drawable drawable, a area) {
        o(drawable);
        e = area;
        c.set(area.fit(drawable));
        n();
    }

    /** Sets the photo. */
    public void o(Drawable drawable) {
        b = drawable;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /** Records the current matrix. */
    public void n() {
        d.set(c);
    }

    /**
     * Fills the area: if the photo no longer covers it, the photo is centred on the area and
     * scaled up until it does. The view, if given, is redrawn.
     */
    public void l(View view) {
        float halfWidth = b.getIntrinsicWidth() / 2.0F;
        float halfHeight = b.getIntrinsicHeight() / 2.0F;
        if (overhang(halfWidth, halfHeight) > 1.0F) {
            float[] centre = {halfWidth, halfHeight};
            c.mapPoints(centre);
            c.postTranslate(e.l() - centre[0], e.e() - centre[1]);
            float scale = overhang(halfWidth, halfHeight);
            if (scale > 1.0F) {
                c.postScale(scale, scale, e.l(), e.e());
            }
        }
        if (view != null) {
            view.invalidate();
        }
    }

    /** How far the area's corners reach out of the photo, 1 or less when the photo covers it. */
    private float overhang(float halfWidth, float halfHeight) {
        Matrix inverse = new Matrix();
        c.invert(inverse);
        float most = 0;
        for (PointF corner : e.corners) {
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
        canvas.clipPath(e.path(radius));
        canvas.concat(c);
        b.draw(canvas);
        canvas.restore();
    }
}
