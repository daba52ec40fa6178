package com.bramerel.frame.editor.gridcollage.layout.straight;

import app.layout.secondary.SecondaryThemeLayout;

/**
 * Straight layouts for 4 photos: 8 themes of cuts parallel to the sides.
 * rows(a, b, ...) makes equal rows of a, b, ... equal columns; columns(...) the other way round.
 */
public class StraightLayout4 extends SecondaryThemeLayout {

    public StraightLayout4(int theme) {
        super(theme);
    }

    @Override
    public void layout() {
        // Each theme's counts add up to 4, one piece per photo. Theme 0 and any value without its
        // own case give the 2×2 grid.
        switch (theme) {
            case 1:
                rows(1, 1, 1, 1);
                break;
            case 2:
                columns(1, 1, 1, 1);
                break;
            case 3:
                rows(1, 3);
                break;
            case 4:
                rows(3, 1);
                break;
            case 5:
                columns(1, 3);
                break;
            case 6:
                columns(3, 1);
                break;
            case 7:
                rows(1, 2, 1);
                break;
            default:
                rows(2, 2);
                break;
        }
    }
}
