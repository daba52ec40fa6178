package com.bramerel.frame.editor.gridcollage.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.SharedFolders;
import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the editor on a frame file and drives it as a user would. */
final class EditorFixture {
    private EditorFixture() {
    }

    /** A frame: a border of the colour round a transparent window. */
    static Bitmap frame(int color) {
        // The border is 30 px on each side, leaving a 140 × 240 transparent window (x 30..169, y
        // 30..269).
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        for (int y = 30; y < 270; y++) for (int x = 30; x < 170; x++) bitmap.setPixel(x, y, Color.TRANSPARENT);
        return bitmap;
    }

    /** A blue photo with a red top-left quarter, so flips can be told apart. */
    static Bitmap photo() {
        // 60 × 80 with red at x 0..29 and y 0..39. A left-right mirror makes (59,0) red; a
        // top-bottom mirror makes (0,79) red.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        for (int y = 0; y < 40; y++) for (int x = 0; x < 30; x++) bitmap.setPixel(x, y, Color.RED);
        return bitmap;
    }

    static File png(File file, Bitmap bitmap) throws Exception {
        // The parent is created first, so paths under external storage or DCIM work on a fresh
        // run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument is ignored and pixels read back exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The provider of the latest start(), kept so tests can read the rows the editor inserted.
     */
    static MediaRows media;

    /** Opens the editor as FrameActivity does, with a red frame downloaded into the app's files. */
    static EditorActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedFolders.forget();
        // Registered under the MediaStore authority, so the editor's inserts and queries land in
        // MediaRows.
        media = Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        // Named as FrameActivity names the download of a category's first frame (category_frame +
        // position).
        png(new File(app.getFilesDir(), "Love_frame0.png"), frame(Color.RED));
        Intent intent = new Intent(app, EditorActivity.class).putExtra("frameName", "Love_frame0.png");
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // The frame loads asynchronously; tests that read the frame view's width need it measured
        // first.
        waitFor(() -> editor.frameImageView.getMeasuredWidth() > 0);
        return editor;
    }

    static void grant() {
        // Without these the add tap asks for permissions instead of offering the choice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Taps add photo and chooses the given row of the Select Action dialog. */
    static Intent choose(EditorActivity editor, int row) {
        editor.addImageView.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, row, row);
        idle();
        // getNextStartedActivity also removes the intent, so each request is returned once.
        return shadowOf(editor).getNextStartedActivity();
    }

    /** Picks the photo from the gallery: a media store row whose _data is the photo's file. */
    static void pick(EditorActivity editor) throws Exception {
        grant();
        // This is the first insert into MediaRows, so the photo's row has id 1 and index 0.
        Intent request = choose(editor, 1);
        assertEquals(Intent.ACTION_PICK, request.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.getData());
        String path = png(new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png"), photo()).getPath();
        ContentValues row = new ContentValues();
        // The editor reads the photo from the row's _data path, not through the uri.
        row.put(MediaStore.Images.Media.DATA, path);
        Uri uri = editor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    static int pixel(ImageView view, int x, int y) {
        // Fails with a ClassCastException unless the drawable is a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(x, y);
    }

    static File folder() {
        // The folder the editor saves into.
        return new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.directory_name));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (Glide decodes on its own threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s. It returns without failing when the condition
        // never holds, so callers still assert.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // A last idle runs whatever the final background completion posted.
        idle();
    }

    /** A finger down and up on the row at the position. */
    static void tap(RecyclerView list, int position) throws InterruptedException {
        // getChildAt counts attached children, which matches adapter positions only while the list
        // is unscrolled.
        waitFor(() -> list.getChildCount() > position);
        View row = list.getChildAt(position);
        // The centre of the row, in the list's own coordinates as dispatchTouchEvent expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down, well inside the long-press timeout, so it counts as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
