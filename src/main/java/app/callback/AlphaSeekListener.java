/*
 * Maps a seek bar's position straight onto an image view's opacity, and updates it on every
 * progress change, whether a drag or code caused it.
 */
package app.callback;

import android.widget.ImageView;
import android.widget.SeekBar;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

public class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {

  public final ImageView imageView;

  public AlphaSeekListener(EditorActivity editorActivity, ImageView imageView) {
    this.imageView = imageView;
  }
  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // ImageView alpha runs from 0 to 255, so the seek bar's maximum bounds the opacity it can
    // reach; a maximum of 100 caps it near 40 percent.
    imageView.setImageAlpha(seekBar.getProgress());
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
