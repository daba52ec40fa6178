package app.callback;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.sticker.StickerView;

/**
 * Waits out a CountDownTimer and, when it finishes, turns the TextView's current rendering into a
 * new sticker on the editor's sticker layout.
 */
public class DrawingCacheTimer extends CountDownTimer {

    /*
    -> view.buildDrawingCache()
       renders the TextView into a bitmap, which then becomes the image of a new StickerView
     */

    public final ActivityHolder holder;
    public final TextView textView;

    public DrawingCacheTimer(ActivityHolder holder,long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
        this.textView = textView;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        // The drawing cache has to be enabled and built before getDrawingCache is read, or there
        // is no bitmap to hand to the sticker.
        textView.setDrawingCacheEnabled(true);
        textView.buildDrawingCache();
        final StickerView stickerView = new StickerView(holder.activity);
        stickerView.setBitmap(textView.getDrawingCache());
        stickerView.setInEdit(true);
        // The sticker is added both to the layout and to stickerViews, so onDelete has to take it
        // out of both.
        holder.activity.framesStickersLayout.addView(stickerView);
        holder.activity.stickerViews.add(stickerView);
        stickerView.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onDelete(StickerView selectedView) {
                holder.activity.stickerViews.remove(selectedView);
                holder.activity.framesStickersLayout.removeView(selectedView);
            }

            @Override
            public void onBringToFront(StickerView selectedView) {
                int index = holder.activity.stickerViews.indexOf(selectedView);
                // Moving is skipped when the view is already last, and that includes a view not in
                // stickerViews at all, because indexOf then returns -1.
                if (index != holder.activity.stickerViews.size() - 1)
                {
                    // With a list of size 3 and index = 0, remove(0) shrinks it to 2, so the element
                    // is added back at index 2, the end.
                    holder.activity.stickerViews.add(holder.activity.stickerViews.size(), holder.activity.stickerViews.remove(index));
                }

            }

            @Override
            public void onSelected(StickerView selectedView) {
                // While currentSticker is null, selecting a sticker changes nothing, including
                // which sticker is in edit mode.
                if (holder.activity.currentSticker != null) {
                    holder.activity.currentSticker.setInEdit(false);
                    holder.activity.currentSticker  = selectedView;
                    holder.activity.currentSticker.setInEdit(true);
                }
            }
        });
    }
}
