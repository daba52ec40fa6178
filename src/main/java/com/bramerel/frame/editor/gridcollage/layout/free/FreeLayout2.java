/*
 * Splits the square once with a slanted cut whose direction and end ratios the theme picks, giving
 * two pieces.
 */
package com.bramerel.frame.editor.gridcollage.layout.free;

import app.layout.primary.PrimaryThemeLayout;

/**
 * Free layouts for 2 photos: 2 themes of slanted cuts.
 */
public class FreeLayout2 extends PrimaryThemeLayout {

    public FreeLayout2(int theme) {
        super(theme);
    }

    @Override
    public void layout() {
        switch (theme) {
            case 1:
                addLine(0, true, 0.4F, 0.6F);
                break;
            // Theme 0 and any unknown theme land here.
            default:
                addLine(0, false, 0.6F, 0.4F);
                break;
        }
    }
}
