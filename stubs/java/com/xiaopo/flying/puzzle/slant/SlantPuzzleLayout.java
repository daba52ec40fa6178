// Stand-in for the puzzle library's slant layout, outside code that no registry serves.
package com.xiaopo.flying.puzzle.slant;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/** A puzzle layout whose cuts may be slanted. */
public abstract class SlantPuzzleLayout extends PuzzleLayout {

    /**
     * Cuts area index with a slanted line: horizontal from startRatio down its left side to
     * endRatio down its right side, vertical from startRatio along its top to endRatio along its
     * bottom.
     */
    public void addLine(int index, boolean horizontal, float startRatio, float endRatio) {
        split(index, horizontal, startRatio, endRatio);
    }
}
