package app.layout.secondary;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/**
 * Base of the straight collage layouts (cuts parallel to the sides); theme picks the variant.
 */
public abstract class SecondaryThemeLayout extends PuzzleLayout {
    /**
     * Read by layout() in each subclass to pick the cuts; any value without its own case gets the
     * default case.
     */
    public int theme;

    public SecondaryThemeLayout(int theme) {
        this.theme = theme;
    }
}
