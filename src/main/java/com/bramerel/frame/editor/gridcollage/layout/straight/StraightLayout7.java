package com.bramerel.frame.editor.gridcollage.layout.straight;

import app.layout.secondary.SecondaryThemeLayout;

/**
 * Straight layouts for 7 photos: 9 themes of cuts parallel to the sides.
 * rows(a, b, ...) makes equal rows of a, b, ... equal columns; columns(...) the other way round.
 */
public class StraightLayout7 extends SecondaryThemeLayout {

    public StraightLayout7(int theme) {
        super(theme);
    }

    @Override
    public void layout() {
        // Themes 0 to 8 each add up to 7 pieces, one per photo. For example, rows(3, 1, 3) is 3 +
        // 1 + 3 = 7. Any other value gives rows(3, 4).
        switch (theme) {
            case 1:
                rows(4, 3);
                break;
            case 2:
                columns(3, 4);
                break;
            case 3:
                columns(4, 3);
                break;
            case 4:
                rows(2, 3, 2);
                break;
            case 5:
                columns(2, 3, 2);
                break;
            case 6:
                rows(3, 1, 3);
                break;
            case 7:
                columns(3, 1, 3);
                break;
            case 8:
                rows(2, 2, 3);
                break;
            default:
                rows(3, 4);
                break;
        }
    }
}
