package com.bramerel.frame.editor.gridcollage.layout.straight;

import app.layout.secondary.SecondaryThemeLayout;

/**
 * Straight layouts for 3 photos: 6 themes of cuts parallel to the sides.
 * rows(a, b, ...) makes equal rows of a, b, ... equal columns; columns(...) the other way round.
 */
public class StraightLayout3 extends SecondaryThemeLayout {

    public StraightLayout3(int theme) {
        super(theme);
    }

    @Override
    public void layout() {
        // Each theme's counts add up to 3. For example, rows(1, 2) is a row of one piece and a row
        // of two. Theme 0 and any unknown value take the default.
        switch (theme) {
            case 1:
                columns(1, 1, 1);
                break;
            case 2:
                rows(1, 2);
                break;
            case 3:
                rows(2, 1);
                break;
            case 4:
                columns(1, 2);
                break;
            case 5:
                columns(2, 1);
                break;
            default:
                rows(1, 1, 1);
                break;
        }
    }
}
