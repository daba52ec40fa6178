// Stand-in for the photo picker library's pick configuration, outside code that no registry
// serves.
package com.xiaopo.flying.poiphoto;

import java.io.Serializable;

/** What PickActivity is asked for; passed as its "configure" extra. */
public class Configure implements Serializable {
    /** Most photos that may be picked. */
    public int maxCount = 9;
}
