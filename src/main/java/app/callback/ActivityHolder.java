/*
 * Wraps the editor activity as an ActivityAware, so callbacks can reach the editor through its
 * activity field.
 */
package app.callback;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

import com.grid.app.editor.ui.textdialog.ActivityAware;

public class ActivityHolder implements ActivityAware {

    public final EditorActivity activity;

    public ActivityHolder(EditorActivity activity) {
        this.activity = activity;
    }
}
