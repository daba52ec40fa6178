/*
 * Keeps a reference to the collage editor for the puzzle adapter's operation callbacks, and
 * declares no methods of its own.
 */
package app.callback;

import com.bramerel.frame.editor.gridcollage.activity.CollageEditorActivity;

import adapter.PuzzleFrameAdapter;

public class CollageEditorCallback implements PuzzleFrameAdapter.PuzzleOperationListener{

    public final CollageEditorActivity editor;

    public CollageEditorCallback(CollageEditorActivity editor) {
        this.editor = editor;

    }
}
