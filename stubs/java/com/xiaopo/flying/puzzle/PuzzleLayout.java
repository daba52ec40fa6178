// Stand-in for the puzzle library's puzzle layout, outside code that no registry serves.
package com.xiaopo.flying.puzzle;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * A puzzle layout: the unit square cut into areas by lines. Subclasses make their cuts in
 * layout(); the cuts here are straight (lines parallel to the sides).
 */
public abstract class PuzzleLayout {
    /** The areas in the unit square, in piece order. */
    public final List<Area> areas = new ArrayList<>();
    /** The cut lines in the unit square, each as its two end points. */
    public final List<PointF[]> lines = new ArrayList<>();
    private boolean laidOut;

    /** Makes this layout's cuts. */
    public abstract void layout();

    /** Number of areas (pieces). */
    public int getAreaCount() {
        return getAreas().size();
    }

    public List<Area> getAreas() {
        if (!laidOut) {
            laidOut = true;
            areas.add(new Area(new PointF(0, 0), new PointF(1, 0), new PointF(1, 1), new PointF(0, 1)));
            layout();
        }
        return areas;
    }

    /**
     * Cuts area index in two. A horizontal line runs from startRatio down the left side to endRatio
     * down the right side; a vertical one from startRatio along the top to endRatio along the
     * bottom. The upper or left part stays at index, the other follows it at index + 1.
     */
    protected void split(int index, boolean horizontal, float startRatio, float endRatio) {
        PointF[] c = areas.get(index).corners;
        PointF start;
        PointF end;
        if (horizontal) {
            start = along(c[0], c[3], startRatio);
            end = along(c[1], c[2], endRatio);
            areas.set(index, new Area(c[0], c[1], end, start));
            areas.add(index + 1, new Area(start, end, c[2], c[3]));
        } else {
            start = along(c[0], c[1], startRatio);
            end = along(c[3], c[2], endRatio);
            areas.set(index, new Area(c[0], start, end, c[3]));
            areas.add(index + 1, new Area(start, c[1], c[2], end));
        }
        lines.add(new PointF[]{start, end});
    }

    private static PointF along(PointF from, PointF to, float ratio) {
        return new PointF(from.x + (to.x - from.x) * ratio, from.y + (to.y - from.y) * ratio);
    }

    /** Cuts area index with a straight line at ratio of its height (horizontal) or width. */
    public void addLine(int index, boolean horizontal, float ratio) {
        split(index, horizontal, ratio, ratio);
    }

    /** Cuts area index into parts equal strips, rows when horizontal, columns otherwise. */
    public void cutEqualPart(int index, int parts, boolean horizontal) {
        for (int k = 0; k < parts - 1; k++) {
            addLine(index + k, horizontal, 1.0F / (parts - k));
        }
    }

    /** Cuts the whole square into equal rows, row r into counts[r] equal columns. */
    public void rows(int... counts) {
        cutEqualPart(0, counts.length, true);
        for (int r = counts.length - 1; r >= 0; r--) {
            cutEqualPart(r, counts[r], false);
        }
    }

    /** Cuts the whole square into equal columns, column r into counts[r] equal rows. */
    public void columns(int... counts) {
        cutEqualPart(0, counts.length, false);
        for (int r = counts.length - 1; r >= 0; r--) {
            cutEqualPart(r, counts[r], true);
        }
    }
}
