// Stand-in for the photo picker library's pick configuration (shrunk name c.i.a.a.a), outside code
// that no registry serves.
package c.i.a.a;

import java.io.Serializable;

/** What PickActivity is asked for; passed as its "configure" extra. */
public class a implements Serializable {
    /** Most photos that may be picked. */
    public int r = 9;
}
