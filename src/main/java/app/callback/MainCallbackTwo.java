/*
 * Keeps a MainActivity reference for an implementation of a_3, with no behaviour of its own.
 */
package app.callback;

import com.bramerel.frame.editor.gridcollage.activity.MainActivity;

public class MainCallbackTwo implements c.c.a.d_2.a_2.a_3 {

    public final MainActivity activity;

    public MainCallbackTwo(MainActivity activity) {
        this.activity = activity;
    }

}
