/*
 * Picks one of 17 five-piece grids by theme; every count list passed below sums to five, so each
 * theme holds exactly five photos. Most themes come in pairs that swap rows for columns or reverse
 * the order, for example theme 4, rows(1, 4), against theme 5, rows(4, 1).
 */
package com.bramerel.frame.editor.gridcollage.layout.straight;

import app.layout.secondary.SecondaryThemeLayout;

/**
 * Straight layouts for 5 photos: 17 themes of cuts parallel to the sides.
 * rows(a, b, ...) makes equal rows of a, b, ... equal columns; columns(...) the other way round.
 */
public class StraightLayout5 extends SecondaryThemeLayout {

    public StraightLayout5(int theme) {
        super(theme);
    }

    @Override
    public void layout() {
        switch (theme) {
            case 1:
                rows(3, 2);
                break;
            case 2:
                columns(2, 3);
                break;
            case 3:
                columns(3, 2);
                break;
            case 4:
                rows(1, 4);
                break;
            case 5:
                rows(4, 1);
                break;
            case 6:
                columns(1, 4);
                break;
            case 7:
                columns(4, 1);
                break;
            case 8:
                rows(1, 1, 1, 1, 1);
                break;
            case 9:
                columns(1, 1, 1, 1, 1);
                break;
            case 10:
                // Three rows of 2, 1 and 2 pieces: 2 + 1 + 2 = 5.
                rows(2, 1, 2);
                break;
            case 11:
                columns(2, 1, 2);
                break;
            case 12:
                rows(1, 2, 2);
                break;
            case 13:
                rows(2, 2, 1);
                break;
            case 14:
                columns(1, 2, 2);
                break;
            case 15:
                columns(2, 2, 1);
                break;
            case 16:
                rows(1, 3, 1);
                break;
            // Theme 0 and any theme past 16 fall here, giving a row of two, then a row of three.
            default:
                rows(2, 3);
                break;
        }
    }
}
