/*
 * Applies a tapped collage layout to the editor. It derives the theme and the collage type from
 * the layout's class, then rebuilds the puzzle with the current piece size.
 */
package adapter;

import android.view.View;

import com.bramerel.frame.editor.gridcollage.activity.CollageEditorActivity;

import app.callback.CollageEditorCallback;
import app.layout.primary.PrimaryThemeLayout;
import app.layout.secondary.SecondaryThemeLayout;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

public class PuzzleItemClickListener implements View.OnClickListener {

    public final PuzzleLayout item;
    public final PuzzleFrameAdapter adapter;

    public PuzzleItemClickListener(PuzzleFrameAdapter adapter, PuzzleLayout item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap does nothing. A listener that is not a
        // CollageEditorCallback makes the cast throw.
        if (adapter.operationListener != null) {
            // Layouts that belong to neither theme class use theme 0.
            int theme = 0;
            if (item instanceof PrimaryThemeLayout) {
                theme = ((PrimaryThemeLayout) item).theme;
            } else if (item instanceof SecondaryThemeLayout) {
                theme = ((SecondaryThemeLayout) item).theme;
            }
            final CollageEditorActivity editor = ((CollageEditorCallback) adapter.operationListener).editor;
            // Slant layouts give type 0 and every other layout gives type 1. The type is stored
            // before setupPuzzle reads it.
            editor.collageType = item instanceof SlantPuzzleLayout ? 0 : 1;
            editor.setupPuzzle(editor.collageType, editor.pieceSize, theme);
        }
    }
}
