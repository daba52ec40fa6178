package app.callback;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

/**
 * Hides the panel and puts the image back to alpha and progress 100.
 */
public class ResetClickListener implements View.OnClickListener{

    public final EditorActivity activity;
    public final RelativeLayout linearLayout;
    public final ImageView imageUpload;
    public final SeekBar seekBar;

    public ResetClickListener(EditorActivity editorActivity, RelativeLayout linearLayout, ImageView imageView, SeekBar seekProgress) {
        this.activity = editorActivity;
        this.linearLayout = linearLayout;
        this.imageUpload = imageView;
        this.seekBar = seekProgress;
    }

    @Override
    public void onClick(View v) {
        EditorActivity.selectLayout.setVisibility(View.GONE);
        this.linearLayout.setVisibility(View.GONE);
        // Alpha and seek progress are set together so the bar matches the image.
        this.imageUpload.setImageAlpha(100);
        this.seekBar.setProgress(100);
        ((RequestBuilder) Glide.with(activity).asBitmap().load("")
                .thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL)).into(this.imageUpload);
    }
}
