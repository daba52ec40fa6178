/*
 * Keeps a MainActivity reference for an implementation of b_2, with no behaviour of its own.
 */
package app.callback;

import com.bramerel.frame.editor.gridcollage.activity.MainActivity;

public class MainCallbackOne implements c.c.a.d_2.a_2.b_2 {

    public final MainActivity activity;

    public MainCallbackOne(MainActivity activity) {
        this.activity = activity;
    }
}
