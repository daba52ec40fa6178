// Stand-in for Google Mobile Ads' internal ad manager of an AdView (shrunk name).
package c.e.b.c.f.a;

/**
 * Holds the view manager, which stays null as no ad is loaded.
 */
public class et {
    public nr i;
}
