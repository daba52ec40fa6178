package com.bramerel.frame.editor.gridcollage.editor;

import android.graphics.*;
import android.graphics.drawable.*;
import com.bramerel.frame.editor.gridcollage.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchGifTest {
    @Test
    public void t() throws Exception {
        android.content.res.Resources r = RuntimeEnvironment.getApplication().getResources();
        System.out.println("BMP " + BitmapFactory.decodeResource(r, R.drawable.discard));
        System.out.println("MOVIE " + Movie.decodeStream(r.openRawResource(R.drawable.discard)));
        try { Drawable d = ImageDecoder.decodeDrawable(ImageDecoder.createSource(r, R.drawable.discard)); System.out.println("DEC " + d + " " + d.getIntrinsicWidth()); } catch (Throwable e) { System.out.println("DECERR " + e); }
    }
}
