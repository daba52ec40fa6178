package com.bramerel.frame.editor.gridcollage.creations;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.SharedFolders;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.RuntimeEnvironment;

/** Saves PNGs into the app's creations folder the way the editor does, and taps views. */
final class CreationFiles {
    private CreationFiles() {
    }

    static File folder() {
        Context context = RuntimeEnvironment.getApplication();
        return new File(Environment.getExternalStorageDirectory(), context.getString(R.string.directory_name));
    }

    /** Writes one solid PNG per colour into the app's folder. */
    static void save(int... colors) throws Exception {
        // Cleared before writing, so that content URIs resolve against this test's storage and not
        // a previous one's.
        SharedFolders.forget();
        File folder = folder();
        folder.mkdirs();
        for (int i = 0; i < colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            // Files are named from 1000 up, so colour i goes into 1000+i. For example, RED, BLUE
            // give 1000.png and 1001.png.
            try (FileOutputStream out = new FileOutputStream(new File(folder, (1000 + i) + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Runs what is due on the main looper (layout, clicks, posted work). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down and up on the centre of the view, sent to the given parent. */
    static void tap(View parent, View view) {
        int[] at = new int[2];
        int[] parentAt = new int[2];
        view.getLocationInWindow(at);
        parent.getLocationInWindow(parentAt);
        // The view's centre in the parent's coordinates: the window offsets are subtracted, then
        // half the size is added.
        float x = at[0] - parentAt[0] + view.getWidth() / 2f;
        float y = at[1] - parentAt[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at one point are read as a tap, not a drag.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static final int RED = Color.RED;
    static final int BLUE = Color.BLUE;
}
