package com.grid.app.editor.ui.common;

import android.graphics.Color;

/**
 * Colour and font (index into the asset font list) of the text being edited.
 */
public class TextStyle {
    /**
     * Starts in black with the first font of the asset list. The editor changes these fields
     * directly.
     */
    public int color = Color.BLACK;
    public int fontIndex = 0;
}
