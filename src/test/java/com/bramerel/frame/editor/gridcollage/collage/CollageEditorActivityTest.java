/*
 * Robolectric tests of the collage editor, each starting from open, which writes one
 * solid-coloured JPEG per photo, fills MainActivity's static selection list and launches the
 * editor with the extras MainActivity sends. Photos load asynchronously, so waitFor advances the
 * paused main-looper clock and sleeps in turn until the expected number of pieces exists. The
 * tests then tap, click and slide as a user would, render the puzzle view to a bitmap and classify
 * the centre pixel of each piece to the nearest photo colour. That lets them check which photos
 * appear after a template change, a photo replacement or a save, along with border width, corner
 * radius, rotation and flipping.
 */
package com.bramerel.frame.editor.gridcollage.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.CollageEditorActivity;
import com.bramerel.frame.editor.gridcollage.activity.MainActivity;
import com.bramerel.frame.editor.gridcollage.collageutils.DegreeSeekBar;
import com.bramerel.frame.editor.gridcollage.layout.straight.StraightLayout3;
import com.bramerel.frame.editor.gridcollage.layout.straight.StraightLayout4;
import com.xiaopo.flying.poiphoto.ui.PickActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.xiaopo.flying.puzzle.PuzzlePiece;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollageEditorActivityTest {
    /**
     * Photo k is painted PHOTOS[k], so open supports at most four photos and each piece's source
     * can be told apart by colour.
     */
    static final int[] PHOTOS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    /** Writes count solid photos into Pictures and opens the editor as MainActivity does. */
    static CollageEditorActivity open(int count) throws Exception {
        // The list is static and outlives an activity, so it is cleared before each open to keep
        // paths from earlier tests out.
        MainActivity.selectedPaths.clear();
        for (int k = 0; k < count; k++) {
            MainActivity.selectedPaths.add(photo("photo" + k + ".jpg", PHOTOS[k]).getAbsolutePath());
        }
        // Up to three photos send type 0 and four send type 1; with type 1 and four pieces the
        // editor starts on StraightLayout4, as fourPhotosGetOnlyStraightTemplates checks.
        Intent intent = new Intent().putExtra("type", count <= 3 ? 0 : 1).putExtra("piece_size", count).putExtra("theme_id", 0);
        CollageEditorActivity activity = Robolectric.buildActivity(CollageEditorActivity.class, intent).setup().get();
        // setup only runs the lifecycle; the pieces arrive later from the photo loads, hence the
        // wait.
        waitFor(activity.puzzleView, count);
        return activity;
    }

    /**
     * Writes a 60 by 40 JPEG filled with one colour; JPEG is lossy, so the decoded colour is close
     * rather than exact, which is why pieceColors allows a distance of up to 60.
     */
    static File photo(String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * Runs the main looper until the puzzle has the pieces. Photos load on Picasso's threads, which
     * hold finished loads for a while on the paused clock, so the clock is moved on too.
     */
    static void waitFor(PuzzleView puzzle, int pieces) throws InterruptedException {
        // At most 400 rounds, each moving the looper clock 50 ms and sleeping 10 ms of real time,
        // about 20 s of looper time and 4 s of wall time; it stops as soon as enough pieces exist.
        for (int k = 0; k < 400 && puzzle.pieces.size() < pieces; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // A last idle runs whatever the final round posted; if the loop timed out, the assertion
        // reports the piece count actually reached.
        idle();
        assertEquals(pieces, puzzle.pieces.size());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks through performClick, then drains the looper so the click's posted work has run
     * before the caller checks anything.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * A down and an up at the same point 50 ms apart, in the view's own coordinates, which the
     * view treats as a tap.
     */
    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Uses the view's current laid-out size; createBitmap throws when either side is zero, so the
     * view must already be laid out.
     */
    static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The photo colour nearest to the pixel at the centre of each piece. */
    static Set<Integer> pieceColors(Bitmap bitmap, PuzzleView puzzle) {
        // A Set ignores duplicates, so for three pieces, equality with a three-colour set also
        // proves that each piece shows a different photo.
        Set<Integer> colors = new HashSet<>();
        for (PuzzlePiece piece : puzzle.pieces) {
            int pixel = bitmap.getPixel((int) piece.area.centerX(), (int) piece.area.centerY());
            // Starts from 0, which distance treats as black (alpha is ignored), so a dark pixel
            // keeps 0 and then fails the tolerance check below.
            int best = 0;
            for (int color : PHOTOS) {
                if (distance(pixel, color) < distance(pixel, best)) {
                    best = color;
                }
            }
            // 60 is the summed channel difference allowed for JPEG loss and scaling, far below the
            // 255 that separates any two PHOTOS colours.
            assertTrue("pixel " + Integer.toHexString(pixel), distance(pixel, best) < 60);
            colors.add(best);
        }
        return colors;
    }

    /**
     * Sum of the absolute red, green and blue differences with alpha left out, e.g. RED against
     * YELLOW gives 0 + 255 + 0 = 255.
     */
    static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    static Set<Integer> colors(int... colors) {
        Set<Integer> set = new HashSet<>();
        for (int color : colors) {
            set.add(color);
        }
        return set;
    }

    static String snackbar(Activity activity) {
        // Searched from the decor view, where a Snackbar attaches; the result is null when no
        // snackbar is showing.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    static void slide(DegreeSeekBar bar, int value, int min, int max) {
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // Maps value linearly onto the track between the paddings, e.g. width 500 with 25 padding
        // each side gives a 450 track, and value 10 on 0 to 30 gives x = 25 + 150 = 175, tapped at
        // half the height.
        touch(bar, bar.getPaddingLeft() + track * (value - min) / (max - min), bar.getHeight() / 2f);
    }

    /** Selects piece 0 by a tap on its centre. */
    static PuzzlePiece selectFirst(CollageEditorActivity activity) {
        // Piece 0's area centre lies inside only that piece, as CollageLayoutsTest checks for
        // every theme, so the tap selects it.
        PuzzlePiece first = activity.puzzleView.pieces.get(0);
        touch(activity.puzzleView, first.area.centerX(), first.area.centerY());
        return first;
    }

    static float degrees(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        // For a rotation by t at scale s the matrix holds s cos t in MSCALE_X and s sin t in
        // MSKEW_Y, so atan2 returns t in degrees whatever the scale; a flip would change this, so
        // it is read before flipping.
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    @Test
    public void collageShowsThePhotosInThreePieces() throws Exception {
        CollageEditorActivity activity = open(3);

        assertEquals(3, activity.puzzleLayout.getAreaCount());
        assertEquals(colors(Color.RED, Color.GREEN, Color.BLUE), pieceColors(render(activity.puzzleView), activity.puzzleView));
    }

    @Test
    public void templateTapRelaysThePhotos() throws Exception {
        CollageEditorActivity activity = open(3);
        // Opens the template list; its container must be visible before items can be tapped.
        click(activity, R.id.btnLayout);

        RecyclerView templates = activity.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recyclerViewLy).getVisibility());
        // 6 free and 6 straight layouts for 3 photos; position 7 is the straight one of theme 1
        assertEquals(12, templates.getAdapter().getItemCount());
        // A RecyclerView binds holders only for positions on screen, so item 7 is scrolled into
        // view before findViewHolderForAdapterPosition can return it.
        templates.scrollToPosition(7);
        idle();
        templates.findViewHolderForAdapterPosition(7).itemView.performClick();
        // The template change reloads the pieces asynchronously, so the same wait as in open is
        // needed.
        waitFor(activity.puzzleView, 3);

        assertEquals(1, activity.collageType);
        assertTrue(activity.puzzleLayout instanceof StraightLayout3);
        assertEquals(1, ((StraightLayout3) activity.puzzleLayout).theme);
        assertEquals(colors(Color.RED, Color.GREEN, Color.BLUE), pieceColors(render(activity.puzzleView), activity.puzzleView));
    }

    @Test
    public void borderSliderSetsLineSizeAndCornerSetsRadius() throws Exception {
        CollageEditorActivity activity = open(3);
        PuzzleView puzzle = activity.puzzleView;
        click(activity, R.id.btnBorder);
        assertTrue(puzzle.needDrawLine);
        // Sets the border to 10 on the 0 to 30 scale the border button gives the bar.
        slide(activity.degreeSeekBar, 10, 0, 30);
        assertEquals(10, puzzle.getLineSize());

        // the first line runs from 0.55 of the top to 0.45 of the bottom: about 10 dark pixels across it
        Bitmap shown = render(puzzle);
        int y = puzzle.getHeight() / 2;
        int dark = 0;
        // A 40-pixel window across the middle row, wide enough to hold the line wherever it
        // crosses near the centre; the 9 to 11 range allows for antialiased edge pixels.
        for (int x = puzzle.getWidth() / 2 - 20; x < puzzle.getWidth() / 2 + 20; x++) {
            dark += distance(shown.getPixel(x, y), Color.BLACK) < 200 ? 1 : 0;
        }
        assertTrue("dark " + dark, dark >= 9 && dark <= 11);

        click(activity, R.id.btnCorner);
        // The corner button reuses the same bar on a 0 to 100 scale; the line size checked next
        // shows the border is left alone.
        slide(activity.degreeSeekBar, 40, 0, 100);
        assertEquals(40.0F, puzzle.getPieceRadian(), 0.0F);
        assertEquals(10, puzzle.getLineSize());
        // the first piece's left-top corner is now cut round, showing the white background
        PointF corner = puzzle.pieces.get(0).area.corners[0];
        // Three pixels inside the corner, a point a square corner would fill with the photo but a
        // rounded cut leaves uncovered.
        assertEquals(Color.WHITE, render(puzzle).getPixel((int) corner.x + 3, (int) corner.y + 3));
    }

    @Test
    public void firstPieceCanBeSelectedRotatedAndFlipped() throws Exception {
        CollageEditorActivity activity = open(3);
        PuzzlePiece first = selectFirst(activity);
        // The activity records the selection of list index 0 as position 1.
        assertEquals(1, activity.selectedPosition);
        assertSame(first, activity.puzzleView.handlingPiece);

        click(activity, R.id.rotateRLy);
        click(activity, R.id.rotateRLy);
        click(activity, R.id.rotateLLy);
        // The two right turns and one left turn together net 5 degrees.
        assertEquals(5.0F, degrees(first.matrix), 0.01F);

        click(activity, R.id.flipHLy);
        float[] v = new float[9];
        first.matrix.getValues(v);
        // The determinant of the 2 by 2 part is negative only when the matrix mirrors, whatever
        // rotation it also holds.
        assertTrue(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_Y] - v[Matrix.MSKEW_X] * v[Matrix.MSKEW_Y] < 0);
    }

    @Test
    public void changePhotoReplacesTheSelectedPieceThroughThePicker() throws Exception {
        CollageEditorActivity activity = open(3);
        PuzzlePiece first = selectFirst(activity);
        click(activity, R.id.changePhotoLy);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is started for a result with request code 94, which receiveResult later
        // routes back to the editor.
        assertEquals(94, started.requestCode);
        assertEquals(PickActivity.class.getName(), started.intent.getComponent().getClassName());
        // the picker lists the Pictures folder, photo0..2 and the new one; tick the new one
        File yellow = photo("yellow.jpg", Color.YELLOW);
        PickActivity picker = Robolectric.buildActivity(PickActivity.class, started.intent).setup().get();
        ListView list = picker.listView;
        list.performItemClick(list.getChildAt(3), 3, 3);
        picker.doneButton.performClick();
        assertEquals(new ArrayList<>(Arrays.asList(yellow.getAbsolutePath())),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("paths"));

        // Hands the picker's result code and data to the editor as the framework would after the
        // picker finishes.
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Picasso holds its targets only weakly: a collection before the photo arrives loses nothing
        System.gc();
        // The same bounded polling as in waitFor, until the replacement load sets the piece's
        // path.
        for (int k = 0; k < 400 && first.path == null; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(yellow.getAbsolutePath(), first.path);
        int pixel = render(activity.puzzleView).getPixel((int) first.area.centerX(), (int) first.area.centerY());
        assertTrue(distance(pixel, Color.YELLOW) < 60);
    }

    @Test
    public void toolsWithNothingSelectedAskForAPiece() throws Exception {
        CollageEditorActivity activity = open(3);
        // A copy, since a flip would change the piece's matrix in place and leave nothing to
        // compare against.
        Matrix before = new Matrix(activity.puzzleView.pieces.get(0).matrix);
        click(activity, R.id.flipHLy);

        assertEquals("Please select image", snackbar(activity));
        // Equal to the copy shows the flip was refused rather than applied, and no picker or other
        // activity was started.
        assertEquals(before, activity.puzzleView.pieces.get(0).matrix);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelledReplaceKeepsThePhoto() throws Exception {
        CollageEditorActivity activity = open(3);
        PuzzlePiece first = selectFirst(activity);
        Drawable photo = first.drawable;
        click(activity, R.id.changePhotoLy);

        // A cancelled result with no data, the way the picker returns when closed without
        // choosing.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();
        assertSame(photo, first.drawable);
        // The piece keeps its original drawable object and its path stays null, as pieces loaded
        // by open have no path set.
        assertNull(first.path);
    }

    @Test
    public void saveWritesAJpegOfTheCollage() throws Exception {
        // Set before opening so external storage reads as mounted when the download button saves.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CollageEditorActivity activity = open(3);
        File dir = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.directory_name));
        click(activity, R.id.btnDownload);

        assertEquals("Image Saved", snackbar(activity));
        // Exactly one file, which holds because each test gets its own fresh storage.
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        // Decoding fills outMimeType, which shows the file is really JPEG and not only named .jpg.
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap image;
        try (FileInputStream in = new FileInputStream(saved[0])) {
            image = BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals("image/jpeg", options.outMimeType);
        // The saved image has the puzzle view's width, so the view's piece areas can be used as
        // pixel positions in it.
        assertEquals(activity.puzzleView.getWidth(), image.getWidth());
        assertEquals(colors(Color.RED, Color.GREEN, Color.BLUE), pieceColors(image, activity.puzzleView));
    }

    @Test
    public void fourPhotosGetOnlyStraightTemplates() throws Exception {
        CollageEditorActivity activity = open(4);
        click(activity, R.id.btnLayout);

        RecyclerView templates = activity.findViewById(R.id.recyclerView);
        // Four photos get eight templates, none of them slant, as the loop checks item by item.
        assertEquals(8, templates.getAdapter().getItemCount());
        assertTrue(activity.puzzleLayout instanceof StraightLayout4);
        for (int k = 0; k < 8; k++) {
            // Each position is scrolled into view first so its holder is bound.
            templates.scrollToPosition(k);
            idle();
            assertFalse(((PuzzleView) templates.findViewHolderForAdapterPosition(k).itemView.findViewById(R.id.puzzle)).layout instanceof SlantPuzzleLayout);
        }
    }
}
