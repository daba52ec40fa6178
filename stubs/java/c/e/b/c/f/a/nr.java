// Stand-in for Google Mobile Ads' internal ad view manager (shrunk name).
package c.e.b.c.f.a;

/**
 * The ad view manager; c() destroys it.
 */
public interface nr {
    void c();
}
