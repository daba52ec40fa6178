/*
 * Closes the dialog whatever button was pressed; the version-check prompt uses it for its "No,
 * thanks" button.
 */
package app.callback;

import android.content.DialogInterface;

import com.bramerel.frame.editor.gridcollage.activity.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(MainActivity mainActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
    }
}
