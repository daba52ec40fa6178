// Stand-in for Google Mobile Ads' AdRequest (shrunk name) and its Builder a_2.
package c.e.b.c.a;

/**
 * An ad request; carries nothing, since no ad is ever loaded.
 */
public class e {

    public e(a_2 builder) {
    }

    /**
     * The request builder.
     */
    public static class a_2 {
    }
}
