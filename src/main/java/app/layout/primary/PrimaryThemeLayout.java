package app.layout.primary;

import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

/**
 * Base of the free collage layouts (slanted cuts); theme picks the variant.
 */
public abstract class PrimaryThemeLayout extends SlantPuzzleLayout {
    /**
     * Read by layout() in each subclass to pick the cuts; any value without its own case gets the
     * default case.
     */
    public int theme;

    public PrimaryThemeLayout(int theme) {
        this.theme = theme;
    }
}
