package com.bramerel.frame.editor.gridcollage.layout.straight;

import app.layout.secondary.SecondaryThemeLayout;

/**
 * Straight layouts for 8 photos: 11 themes of cuts parallel to the sides.
 * rows(a, b, ...) makes equal rows of a, b, ... equal columns; columns(...) the other way round.
 */
public class StraightLayout8 extends SecondaryThemeLayout {

    public StraightLayout8(int theme) {
        super(theme);
    }

    @Override
    public void layout() {
        // Themes 0 to 10 each add up to 8 pieces, one per photo. For example, rows(1, 3, 4) is 1 +
        // 3 + 4 = 8. Any other value gives the two rows of four.
        switch (theme) {
            case 1:
                columns(4, 4);
                break;
            case 2:
                rows(3, 2, 3);
                break;
            case 3:
                columns(3, 2, 3);
                break;
            case 4:
                rows(3, 3, 2);
                break;
            case 5:
                rows(2, 3, 3);
                break;
            case 6:
                columns(3, 3, 2);
                break;
            case 7:
                columns(2, 3, 3);
                break;
            case 8:
                rows(2, 4, 2);
                break;
            case 9:
                columns(2, 4, 2);
                break;
            case 10:
                rows(1, 3, 4);
                break;
            default:
                rows(4, 4);
                break;
        }
    }
}
