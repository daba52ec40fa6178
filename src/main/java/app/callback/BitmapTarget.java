/*
 * Collects bitmaps that Picasso delivers into a list, and once the expected count has arrived,
 * hands them to the collage editor's puzzle view. Failed loads add nothing, so the pieces are
 * placed only when every load reaches this target.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bramerel.frame.editor.gridcollage.activity.CollageEditorActivity;

import java.util.List;

public class BitmapTarget implements com.squareup.picasso.Target {

  public final CollageEditorActivity editor;
  /**
   * Bitmaps are appended in the order they arrive, and that order decides the order of the pieces.
   */
  public final List bitmaps;
  public final int count;

  public BitmapTarget(CollageEditorActivity editor, List bitmaps, int count) {
    this.editor = editor;
    this.bitmaps = bitmaps;
    this.count = count;
  }

  @Override
  public void onBitmapFailed(Drawable drawable) {
  }

  @Override
  public void onPrepareLoad(Drawable drawable) {
  }

  @Override
  public void onBitmapLoaded(Bitmap resource, com.squareup.picasso.Picasso.LoadedFrom loadedFrom) {
    bitmaps.add(resource);
    if (bitmaps.size() == count) {
      // When there are fewer photos than layout areas, the pieces repeat: with 2 bitmaps and 5
      // areas, i % count gives 0, 1, 0, 1, 0.
      if (editor.photoPaths.size() < editor.puzzleLayout.getAreaCount()) {
        for (int i = 0; i < editor.puzzleLayout.getAreaCount(); i++) {
          editor.puzzleView.addPiece((Bitmap) bitmaps.get(i % count));
        }
      } else {
        editor.puzzleView.addPieces(bitmaps);
      }
    }
    // The target leaves editor.loadTargets after each successful load, even before the batch is
    // complete.
    editor.loadTargets.remove(this);
  }
}
