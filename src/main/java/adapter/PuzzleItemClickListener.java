package adapter;

import android.view.View;

import com.bramerel.frame.editor.gridcollage.activity.CollageEditorActivity;

import app.callback.CollageEditorCallback;
import app.layout.primary.PrimaryThemeLayout;
import app.layout.secondary.SecondaryThemeLayout;
import c.i.a.b.d_2;

public class PuzzleItemClickListener implements View.OnClickListener {

    public final d_2 item;
    public final PuzzleFrameAdapter adapter;

    public PuzzleItemClickListener(PuzzleFrameAdapter adapter, d_2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until an operationListener is set.
        if (adapter.operationListener != null) {
            // Layouts that are neither primary nor secondary themed use theme 0.
            int theme = 0;
            if (item instanceof PrimaryThemeLayout) {
                theme = ((PrimaryThemeLayout) item).theme;
            } else if (item instanceof SecondaryThemeLayout) {
                theme = ((SecondaryThemeLayout) item).theme;
            }
            // The listener is assumed to be a CollageEditorCallback; any other implementation
            // throws ClassCastException here.
            final CollageEditorActivity editor = ((CollageEditorCallback) adapter.operationListener).editor;
            editor.collageType = item instanceof c.i.a.b.k.d_2 ? 0 : 1;
            editor.setupPuzzle(editor.collageType, editor.pieceSize, theme);
        }
    }
}
