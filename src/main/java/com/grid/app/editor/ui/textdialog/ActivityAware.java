package com.grid.app.editor.ui.textdialog;

/**
 * Empty marker for the text editor's callback, which the Done button casts to ActivityHolder.
 */
public interface ActivityAware {
}
