/*
 * Drives the photo editor in Robolectric the way a user would. start writes a green 200 by 300 PNG
 * as frame0.png in the app's files folder, opens EditorActivity on it through the "frameName"
 * extra, and keeps its controller. pick then makes a full round trip through StickerActivity.
 * draw, touch and pinch feed the resulting StickerView pictures and touch events. idle and idleFor
 * run the main looper's queued and delayed work between steps.
 */
package com.bramerel.frame.editor.gridcollage.sticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;
import com.bramerel.frame.editor.gridcollage.activity.StickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import adapter.StickerAdapter;
import app.sticker.StickerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Opens the editor on a frame file and drives the sticker picker as a user would. */
final class StickerFixture {
    private StickerFixture() {
    }

    /**
     * Controller of the last started editor, so a test can drive its lifecycle, as the rotation
     * test does; each start replaces it.
     */
    static ActivityController<EditorActivity> controller;

    static EditorActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap frame = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "frame0.png"))) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, EditorActivity.class).putExtra("frameName", "frame0.png");
        controller = Robolectric.buildActivity(EditorActivity.class, intent).setup();
        EditorActivity editor = controller.get();
        // Runs work the editor posted during setup before the test touches it.
        idle();
        return editor;
    }

    /** Taps the sticker button, picks the sticker at the position of the tab (or goes back) and hands the result over. */
    static StickerActivity pick(EditorActivity editor, int tabId, int position) {
        editor.findViewById(R.id.btnSticker).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The sticker picker must be started for result with request code 10.
        assertEquals(10, request.requestCode);
        assertEquals(StickerActivity.class.getName(), request.intent.getComponent().getClassName());
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class, request.intent).setup().get();
        if (tabId == 0) {
            // Going back leaves the picker's result code at 0, and then no sticker is added.
            picker.onBackPressed();
        } else {
            picker.findViewById(tabId).performClick();
            // Idles so the chosen tab's list is bound before its holder is looked up.
            idle();
            RecyclerView.ViewHolder holder = picker.recyclerView.findViewHolderForAdapterPosition(position);
            ((StickerAdapter.StickerViewHolder) holder).image.performClick();
        }
        // Hands the picker's result code and intent to the editor's result handling, as the
        // framework would on return.
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        return picker;
    }

    /** Draws the sticker (which also places its handles) and returns the picture. */
    static Bitmap draw(StickerView sticker) {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(bitmap));
        return bitmap;
    }

    static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A two-finger event with the fingers at (x0, y) and (x1, y). */
    static void pinch(View view, int action, float x0, float x1, float y) {
        // Pointer 0 keeps id 0 and pointer 1 gets id 1. The obtain call passes two pointers, zero
        // meta and button state, precision 1 on both axes, and zero for device, edge flags, source
        // and flags.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        props[1].id = 1;
        coords[0].x = x0;
        coords[1].x = x1;
        coords[0].y = coords[1].y = y;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
