package com.bramerel.frame.editor.gridcollage.layout.straight;

import app.layout.secondary.SecondaryThemeLayout;

/**
 * Straight layouts for 6 photos: 12 themes of cuts parallel to the sides.
 * rows(a, b, ...) makes equal rows of a, b, ... equal columns; columns(...) the other way round.
 */
public class StraightLayout6 extends SecondaryThemeLayout {

    public StraightLayout6(int theme) {
        super(theme);
    }

    @Override
    public void layout() {
        // Themes 0 to 11 each add up to 6 pieces, one per photo. For example, rows(1, 2, 3) is 1 +
        // 2 + 3 = 6. Values past 11 fall back to rows(3, 3).
        switch (theme) {
            case 1:
                columns(3, 3);
                break;
            case 2:
                rows(2, 4);
                break;
            case 3:
                rows(4, 2);
                break;
            case 4:
                columns(2, 4);
                break;
            case 5:
                columns(4, 2);
                break;
            case 6:
                rows(1, 2, 3);
                break;
            case 7:
                rows(3, 2, 1);
                break;
            case 8:
                rows(1, 4, 1);
                break;
            case 9:
                columns(1, 4, 1);
                break;
            case 10:
                columns(1, 2, 3);
                break;
            case 11:
                columns(3, 2, 1);
                break;
            default:
                rows(3, 3);
                break;
        }
    }
}
