package app.layout.secondary;

/**
 * Base of the straight collage layouts (cuts parallel to the sides); theme picks the variant.
 */
public abstract class SecondaryThemeLayout extends c.i.a.b.d_2 {
    public int theme;

    public SecondaryThemeLayout(int theme) {
        this.theme = theme;
    }
}
