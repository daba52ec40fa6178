/*
 * Shows a ColorPickerView centered in a full-size RelativeLayout inside an AlertDialog. The dialog
 * has OK and Cancel buttons, and both use one click listener. The picker starts at the color
 * passed in. OK reads the picker's current color, tints the text editor's color button with it and
 * stores it in that editor's text style; Cancel dismisses the dialog.
 */
package com.grid.app.editor.ui.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.bramerel.frame.editor.gridcollage.R;

import com.grid.app.editor.ui.textdialog.TextColorListener;

public class ColorPickerDialog extends AlertDialog {
    /**
     * Handles both buttons: the which argument tells OK from Cancel, and any other button does
     * nothing.
     */
    public DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case BUTTON_POSITIVE:
                    int color = picker.getColor();
                    // The listener must be a TextColorListener or this cast throws
                    // ClassCastException; through it the dialog reaches the text editor.
                    TextColorListener colorListener = (TextColorListener) listener;
                    ImageButton button = colorListener.textDialog.textColorButton;
                    Drawable bgDrawable = colorListener.textDialog.getActivity().getResources().getDrawable(R.drawable.style_popup_white_bg);
                    // SRC_ATOP keeps the drawable's shape and alpha but paints it in the chosen
                    // color, the same tint the editor gives this button when its view is built.
                    bgDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    button.setBackground(bgDrawable);
                    // The editor reads this color for the input's text and for the finished text.
                    colorListener.textDialog.textStyle.color = color;
                    break;
                case BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    public final OnColorSelectedListener listener;
    public ColorPickerView picker;

    public ColorPickerDialog(Context context, int color, int themeResId, OnColorSelectedListener listener) {
        super(context, themeResId);

        this.listener = listener;

        RelativeLayout mainLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        picker = new ColorPickerView(context);
        picker.setColor(color);
        mainLayout.addView(picker, params);

        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), buttonListener);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), buttonListener);
        setView(mainLayout);
    }

    public interface OnColorSelectedListener {
    }
}
