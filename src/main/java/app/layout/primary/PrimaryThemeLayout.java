package app.layout.primary;

/**
 * Base of the free collage layouts (slanted cuts); theme picks the variant.
 */
public abstract class PrimaryThemeLayout extends c.i.a.b.k.d_2 {
    public int theme;

    public PrimaryThemeLayout(int theme) {
        this.theme = theme;
    }
}
