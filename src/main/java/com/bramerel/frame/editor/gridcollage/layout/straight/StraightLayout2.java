package com.bramerel.frame.editor.gridcollage.layout.straight;

import app.layout.secondary.SecondaryThemeLayout;

/**
 * Straight layouts for 2 photos: 6 themes of cuts parallel to the sides.
 * rows(a, b, ...) makes equal rows of a, b, ... equal columns; columns(...) the other way round.
 */
public class StraightLayout2 extends SecondaryThemeLayout {

    public StraightLayout2(int theme) {
        super(theme);
    }

    @Override
    public void layout() {
        // Themes 2 to 5 make a single cut at a third or at two thirds, so the two pieces are
        // unequal, 1:2 or 2:1, unlike the even split of themes 0 and 1.
        switch (theme) {
            case 1:
                columns(1, 1);
                break;
            case 2:
                addLine(0, true, 1.0F / 3);
                break;
            case 3:
                addLine(0, true, 2.0F / 3);
                break;
            case 4:
                addLine(0, false, 1.0F / 3);
                break;
            case 5:
                addLine(0, false, 2.0F / 3);
                break;
            default:
                rows(1, 1);
                break;
        }
    }
}
