/*
 * Closes a panel and resets its image layer. The shared selection layout and the given panel are
 * hidden, the image alpha and the seek bar go back to 100, and a new Glide request is bound to the
 * view.
 */
package app.callback;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

public class ResetClickListener implements View.OnClickListener{

    public final EditorActivity activity;
    public final RelativeLayout layout;
    public final ImageView imageView;
    public final SeekBar seekBar;

    public ResetClickListener(EditorActivity editorActivity, RelativeLayout layout, ImageView imageView, SeekBar seekProgress) {
        this.activity = editorActivity;
        this.layout = layout;
        this.imageView = imageView;
        this.seekBar = seekProgress;
    }

    @Override
    public void onClick(View v) {
        EditorActivity.selectLayout.setVisibility(View.GONE);
        this.layout.setVisibility(View.GONE);
        // Alpha and progress are both set to 100, so the slider's position and the image's opacity
        // agree after the reset.
        this.imageView.setImageAlpha(100);
        this.seekBar.setProgress(100);
        // Starting a new request into the same view cancels any earlier Glide request still bound
        // to it.
        Glide.with(activity).asBitmap().load("")
                .thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.imageView);
    }
}
