/*
 * Keeps the editor's sticker records in step with the actions a StickerView reports: deletion,
 * bringing to front and selection.
 */
package app.callback;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;
import com.bramerel.frame.editor.gridcollage.activity.StickerActivity;

import app.sticker.StickerView;

public class StickerEditListener implements StickerView.StickerOperationListener{

  public final EditorActivity editor;

  public StickerEditListener(EditorActivity editor) {
    this.editor = editor;
  }

  @Override
  public void onDelete(StickerView view) {
    // The view is removed from all three places that hold it: the static stickers list, the
    // editor's list and the layout.
    StickerActivity.stickers.remove(view);
    editor.stickerViews.remove(view);
    editor.mainLayout.removeView(view);
  }

  @Override
  public void onBringToFront(StickerView view) {
    int index = editor.stickerViews.indexOf(view);
    // Moves the sticker to the end of stickerViews: for [a, b, c], bringing a to the front gives
    // [b, c, a]. Only the list order changes here, not the layout's drawing order.
    if (index != editor.stickerViews.size() - 1) {
      StickerView sticker = (StickerView) editor.stickerViews.remove(index);
      editor.stickerViews.add(editor.stickerViews.size(), sticker);
    }
  }

  @Override
  public void onSelected(StickerView view) {
    // When there is no current sticker nothing changes, so this only moves edit mode from one
    // sticker to another.
    if (editor.currentSticker != null) {
      editor.currentSticker.setInEdit(false);
      editor.currentSticker = view;
      editor.currentSticker.setInEdit(true);
    }
  }
}
