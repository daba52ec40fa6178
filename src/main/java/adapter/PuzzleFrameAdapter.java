/*
 * Previews collage layouts as small puzzle views filled with the user's bitmaps, one layout per
 * row. Binding sets the layout, turns on the inner and outer lines, disables touch so the row acts
 * as a preview, and fills the areas with bitmaps. Tapping a row passes its layout to
 * PuzzleItemClickListener, which reads operationListener from this adapter.
 */
package adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.frame.editor.gridcollage.R;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import java.util.ArrayList;
import java.util.List;

import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleView;

public class PuzzleFrameAdapter extends RecyclerView.Adapter<PuzzleFrameAdapter.PuzzleViewHolder> {
    /**
     * Both lists start empty and are filled or replaced by callers.
     */
    public List<PuzzleLayout> items = new ArrayList<>();
    public PuzzleOperationListener operationListener;
    public List<Bitmap> bitmaps = new ArrayList<>();

    @Override
    public PuzzleFrameAdapter.PuzzleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_collage_frame_adapter, parent, false);
        return new PuzzleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PuzzleFrameAdapter.PuzzleViewHolder holder, int position) {
        final PuzzleLayout item = items.get(position);

        holder.puzzleView.setNeedDrawLine(true);
        holder.puzzleView.setNeedDrawOuterLine(true);

        final PuzzleView puzzleView = holder.puzzleView;
        // With touch off, taps reach the row's click listener instead of moving pieces.
        puzzleView.setTouchEnable(false);
        puzzleView.setPuzzleLayout(item);

        holder.itemView.setOnClickListener(new PuzzleItemClickListener(this, item));

        // A null bitmap list leaves the layout drawn without pieces.
        if (bitmaps == null) {
            return;
        }

        final int size = bitmaps.size();

        // When the layout has more areas than there are bitmaps, the bitmaps are reused in turn.
        // For example, 5 areas with 2 bitmaps add indexes 0, 1, 0, 1, 0.
        if (item.getAreaCount() > size) {
            for (int i = 0; i < item.getAreaCount(); i++) {
                puzzleView.addPiece(bitmaps.get(i % size));
            }
        } else {
            // Otherwise all bitmaps are passed at once.
            puzzleView.addPieces(bitmaps);
        }
    }

    @Override
    public int getItemCount() {
        // A null items list counts as empty.
        return items == null ? 0 : items.size();
    }


    public static class PuzzleViewHolder extends RecyclerView.ViewHolder {
        public SquarePuzzleView puzzleView;

        public PuzzleViewHolder(View itemView) {
            super(itemView);
            puzzleView = itemView.findViewById(R.id.puzzle);
        }
    }

    /**
     * The interface declares no methods. The click listener casts it to CollageEditorCallback to
     * reach the editor.
     */
    public interface PuzzleOperationListener {
        /* Empty */
    }
}
