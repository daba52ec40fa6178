package com.bramerel.frame.editor.gridcollage.layout.straight;

import app.layout.secondary.SecondaryThemeLayout;

/**
 * Straight layouts for 9 photos: 8 themes of cuts parallel to the sides.
 * rows(a, b, ...) makes equal rows of a, b, ... equal columns; columns(...) the other way round.
 */
public class StraightLayout9 extends SecondaryThemeLayout {

    public StraightLayout9(int theme) {
        super(theme);
    }

    @Override
    public void layout() {
        // Themes 0 to 7 each add up to 9 pieces, one per photo. For example, rows(2, 2, 2, 3) is
        // 9. Any other value gives the 3×3 grid.
        switch (theme) {
            case 1:
                rows(2, 3, 4);
                break;
            case 2:
                rows(4, 3, 2);
                break;
            case 3:
                columns(2, 3, 4);
                break;
            case 4:
                columns(4, 3, 2);
                break;
            case 5:
                rows(4, 1, 4);
                break;
            case 6:
                columns(4, 1, 4);
                break;
            case 7:
                rows(2, 2, 2, 3);
                break;
            default:
                rows(3, 3, 3);
                break;
        }
    }
}
