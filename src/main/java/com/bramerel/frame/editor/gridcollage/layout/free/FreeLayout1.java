package com.bramerel.frame.editor.gridcollage.layout.free;

import app.layout.primary.PrimaryThemeLayout;

/**
 * Free layouts for 1 photo: 4 themes of slanted cuts; past theme 0 the photo repeats over the pieces.
 */
public class FreeLayout1 extends PrimaryThemeLayout {

    public FreeLayout1(int theme) {
        super(theme);
    }

    @Override
    public void layout() {
        // Each cut splits one piece into two. Themes 1 and 2 give 2 pieces and theme 3 gives 3; 0
        // or any other value gives one piece.
        switch (theme) {
            case 1:
                addLine(0, false, 0.65F, 0.35F);
                break;
            case 2:
                addLine(0, true, 0.35F, 0.65F);
                break;
            case 3:
                addLine(0, false, 0.4F, 0.25F);
                addLine(1, false, 0.55F, 0.45F);
                break;
            default:
                // one piece, the whole square
                break;
        }
    }
}
