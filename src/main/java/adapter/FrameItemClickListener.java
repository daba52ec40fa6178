/*
 * Remembers a tapped frame on the editor's frame adapter so that the done button can act on it.
 */
package adapter;

import android.view.View;

import app.model.FrameItem;

public class FrameItemClickListener implements View.OnClickListener {

    public final FrameItem frame;
    public final FrameAdapter adapter;
    public final int position;

    public FrameItemClickListener(FrameAdapter adapter, FrameItem frame, int position) {
        this.adapter = adapter;
        this.frame = frame;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // This name is later compared with file names in the app's files directory, ignoring case.
        adapter.frameName = frame.thumb + ".PNG";
        adapter.selectedPosition = position;
    }
}
