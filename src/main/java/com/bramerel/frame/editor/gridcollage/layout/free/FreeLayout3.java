/*
 * Every theme makes two slanted cuts, each splitting one existing area, so every theme gives three
 * pieces. The first cut always splits area 0; the second splits area 0 or area 1, as the theme
 * says.
 */
package com.bramerel.frame.editor.gridcollage.layout.free;

import app.layout.primary.PrimaryThemeLayout;

/**
 * Free layouts for 3 photos: 6 themes of slanted cuts.
 */
public class FreeLayout3 extends PrimaryThemeLayout {

    public FreeLayout3(int theme) {
        super(theme);
    }

    @Override
    public void layout() {
        switch (theme) {
            // The two end ratios of each cut differ, as in 0.55 at one end and 0.45 at the other,
            // which tilts the cut.
            case 1:
                addLine(0, false, 0.55F, 0.45F);
                addLine(0, true, 0.4F, 0.6F);
                break;
            case 2:
                addLine(0, true, 0.55F, 0.45F);
                addLine(1, false, 0.6F, 0.4F);
                break;
            case 3:
                addLine(0, true, 0.45F, 0.55F);
                addLine(0, false, 0.4F, 0.6F);
                break;
            case 4:
                addLine(0, false, 0.4F, 0.25F);
                addLine(1, false, 0.55F, 0.45F);
                break;
            case 5:
                addLine(0, true, 0.25F, 0.4F);
                addLine(1, true, 0.45F, 0.55F);
                break;
            // Theme 0 and any theme above 5 use this split.
            default:
                addLine(0, false, 0.55F, 0.45F);
                addLine(1, true, 0.6F, 0.4F);
                break;
        }
    }
}
