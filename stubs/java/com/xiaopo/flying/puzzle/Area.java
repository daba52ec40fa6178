// Stand-in for the puzzle library's area, outside code that no registry serves.
package com.xiaopo.flying.puzzle;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A four-cornered area of a puzzle layout, corners in the order left-top, right-top, right-bottom,
 * left-bottom. Straight areas are rectangles; slant areas have slanted sides. Layouts keep their
 * areas in the unit square; the puzzle view maps them onto itself.
 */
public class Area {
    public final PointF[] corners;

    public Area(PointF leftTop, PointF rightTop, PointF rightBottom, PointF leftBottom) {
        corners = new PointF[]{leftTop, rightTop, rightBottom, leftBottom};
    }

    /** Centre x of the area's bounds. */
    public float centerX() {
        return bounds().centerX();
    }

    /** Centre y of the area's bounds. */
    public float centerY() {
        return bounds().centerY();
    }

    public RectF bounds() {
        RectF rect = new RectF(corners[0].x, corners[0].y, corners[0].x, corners[0].y);
        for (PointF p : corners) {
            rect.union(p.x, p.y);
        }
        return rect;
    }

    /** This area, taken in the unit square, laid over the given rectangle. */
    public Area map(RectF rect) {
        PointF[] out = new PointF[4];
        for (int k = 0; k < 4; k++) {
            out[k] = new PointF(rect.left + corners[k].x * rect.width(), rect.top + corners[k].y * rect.height());
        }
        return new Area(out[0], out[1], out[2], out[3]);
    }

    /** This area with every side moved inwards by the padding. */
    public Area inset(float padding) {
        if (padding == 0) {
            return this;
        }
        // each side moved along its inward normal, new corners where neighbouring sides meet
        PointF[] from = new PointF[4];
        PointF[] dir = new PointF[4];
        for (int k = 0; k < 4; k++) {
            PointF p = corners[k];
            PointF q = corners[(k + 1) % 4];
            float dx = q.x - p.x;
            float dy = q.y - p.y;
            float len = (float) Math.hypot(dx, dy);
            // corners run clockwise on screen (y down), so the inside is to the right: (-dy, dx)
            float nx = -dy / len;
            float ny = dx / len;
            from[k] = new PointF(p.x + nx * padding, p.y + ny * padding);
            dir[k] = new PointF(dx, dy);
        }
        PointF[] out = new PointF[4];
        for (int k = 0; k < 4; k++) {
            int prev = (k + 3) % 4;
            out[k] = intersect(from[prev], dir[prev], from[k], dir[k]);
        }
        return new Area(out[0], out[1], out[2], out[3]);
    }

    private static PointF intersect(PointF p, PointF r, PointF q, PointF s) {
        float cross = r.x * s.y - r.y * s.x;
        float t = ((q.x - p.x) * s.y - (q.y - p.y) * s.x) / cross;
        return new PointF(p.x + t * r.x, p.y + t * r.y);
    }

    public boolean contains(float x, float y) {
        for (int k = 0; k < 4; k++) {
            PointF p = corners[k];
            PointF q = corners[(k + 1) % 4];
            if ((q.x - p.x) * (y - p.y) - (q.y - p.y) * (x - p.x) < 0) {
                return false;
            }
        }
        return true;
    }

    /** Size of the area (shoelace formula). */
    public float size() {
        float sum = 0;
        for (int k = 0; k < 4; k++) {
            PointF p = corners[k];
            PointF q = corners[(k + 1) % 4];
            sum += p.x * q.y - q.x * p.y;
        }
        return Math.abs(sum) / 2;
    }

    /** The outline, with corners rounded by the radius (at most half of the shorter side at it). */
    public Path path(float radius) {
        Path path = new Path();
        for (int k = 0; k < 4; k++) {
            PointF p = corners[k];
            PointF prev = corners[(k + 3) % 4];
            PointF next = corners[(k + 1) % 4];
            float r = Math.min(radius, Math.min(dist(p, prev), dist(p, next)) / 2);
            float tPrev = r / dist(p, prev);
            float tNext = r / dist(p, next);
            float ax = p.x + (prev.x - p.x) * tPrev;
            float ay = p.y + (prev.y - p.y) * tPrev;
            if (k == 0) {
                path.moveTo(ax, ay);
            } else {
                path.lineTo(ax, ay);
            }
            path.quadTo(p.x, p.y, p.x + (next.x - p.x) * tNext, p.y + (next.y - p.y) * tNext);
        }
        path.close();
        return path;
    }

    private static float dist(PointF p, PointF q) {
        return (float) Math.hypot(q.x - p.x, q.y - p.y);
    }

    /** The matrix that fits the drawable to this area. */
    public Matrix fit(Drawable drawable) {
        return MatrixUtils.generateMatrix(this, drawable, 0.0F);
    }
}
