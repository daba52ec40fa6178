/*
 * Hands the text editor to the color picker, whose OK tints the editor's color button and stores
 * the chosen color in its style.
 */
package com.grid.app.editor.ui.textdialog;

import com.grid.app.editor.ui.colorpicker.ColorPickerDialog;

public class TextColorListener implements ColorPickerDialog.OnColorSelectedListener {
    public final TextEditorDialog textDialog;

    public TextColorListener(TextEditorDialog textDialog) {
        this.textDialog = textDialog;
    }
}
