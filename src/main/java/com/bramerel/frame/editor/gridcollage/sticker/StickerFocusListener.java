package com.bramerel.frame.editor.gridcollage.sticker;

/**
 * Takes the focus (edit mode) off the selected sticker.
 */
public interface StickerFocusListener {
    /**
     * No sticker is passed, so the implementer has to know which sticker holds the focus.
     */
    void clearFocus();
}
