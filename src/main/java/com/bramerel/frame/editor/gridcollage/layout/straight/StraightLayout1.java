package com.bramerel.frame.editor.gridcollage.layout.straight;

import app.layout.secondary.SecondaryThemeLayout;

/**
 * Straight layouts for 1 photo: 6 themes of cuts parallel to the sides; past theme 0 the photo repeats over the pieces.
 * rows(a, b, ...) makes equal rows of a, b, ... equal columns; columns(...) the other way round.
 */
public class StraightLayout1 extends SecondaryThemeLayout {

    public StraightLayout1(int theme) {
        super(theme);
    }

    @Override
    public void layout() {
        // Themes 1 to 5 give 2, 2, 3, 3 and 4 pieces, all filled by the same photo. Theme 0 and
        // any other value give one piece.
        switch (theme) {
            case 1:
                rows(1, 1);
                break;
            case 2:
                columns(1, 1);
                break;
            case 3:
                rows(1, 1, 1);
                break;
            case 4:
                columns(1, 1, 1);
                break;
            case 5:
                rows(2, 2);
                break;
            default:
                // one piece, the whole square
                break;
        }
    }
}
