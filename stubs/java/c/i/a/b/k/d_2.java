// Stand-in for the puzzle library's slant layout (shrunk name c.i.a.b.k.d_2), outside code that no
// registry serves.
package c.i.a.b.k;

/** A puzzle layout whose cuts may be slanted. */
public abstract class d_2 extends c.i.a.b.d_2 {

    /**
     * Cuts area index with a slanted line: horizontal from startRatio down its left side to
     * endRatio down its right side, vertical from startRatio along its top to endRatio along its
     * bottom.
     */
    public void addLine(int index, boolean horizontal, float startRatio, float endRatio) {
        split(index, horizontal, startRatio, endRatio);
    }
}
