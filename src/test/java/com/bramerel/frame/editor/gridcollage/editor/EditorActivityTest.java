/*
 * Drives EditorActivity under Robolectric through EditorFixture. Each test starts the editor on a
 * red frame and gives it a photo from the gallery, from the camera or from a bare content uri. It
 * then clicks the tool, effect and frame controls and checks the resulting pixels, view
 * visibilities and dialogs. The photo is 60x80 blue with a red 30x40 top-left quarter, so the
 * corner holding red shows which flips are in force. Image loads finish off the main thread, so
 * each loading step is followed by idle or waitFor before anything is asserted.
 */
package com.bramerel.frame.editor.gridcollage.editor;

import static com.bramerel.frame.editor.gridcollage.editor.EditorFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;
import com.bramerel.frame.editor.gridcollage.activity.FrameActivity;

import app.model.FrameItem;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    @Test
    public void galleryPhotoShowsUnderTheFrame() throws Exception {
        // start() has already waited for the frame view to be measured, so this width is its
        // laid-out width, not zero.
        EditorActivity editor = start();
        int frameWidth = editor.frameImageView.getMeasuredWidth();
        pick(editor);
        // With the photo shown unscaled, (0,0) lies in the red quarter and (59,79), the last
        // pixel, lies in the blue area.
        assertEquals(Color.RED, pixel(editor.bgImageView, 0, 0));
        assertEquals(Color.BLUE, pixel(editor.bgImageView, 59, 79));
        assertEquals(View.GONE, editor.addImageView.getVisibility());
        assertEquals(View.VISIBLE, editor.toolsLayout.getVisibility());
        // Once a photo is in, the editor layout is expected to be exactly 5 pixels wider than the
        // measured frame view.
        assertEquals(frameWidth + 5, editor.editorLayout.getWidth());
    }

    @Test
    public void cameraPhotoIsTheDataBitmap() throws Exception {
        EditorActivity editor = start();
        // Permissions must be granted before choose(). Without them, tapping add photo requests
        // them instead of showing the Select Action dialog, as
        // refusedPermissionAsksAgainWithoutTheChoice checks.
        grant();
        Intent request = choose(editor, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        Bitmap shot = photo();
        // The camera result carries the bitmap itself in the data extra, and assertSame checks
        // that the editor shows that very instance.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        assertSame(shot, ((BitmapDrawable) editor.bgImageView.getDrawable()).getBitmap());
        // A single flipV tap moves red from the top-left to the top-right corner, so the flip acts
        // on the camera bitmap too.
        editor.flipVLayout.performClick();
        assertEquals(Color.RED, pixel(editor.bgImageView, 59, 0));
    }

    @Test
    public void galleryPhotoWithoutAFilePathIsReadThroughItsUri() throws Exception {
        EditorActivity editor = start();
        grant();
        Intent request = choose(editor, 1);
        // Empty ContentValues give a media row without _data, so MediaRows answers a null path for
        // it. The image can then be reached only through the input stream registered for the uri
        // below.
        Uri uri = editor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        File file = png(new File(editor.getCacheDir(), "shared.png"), photo());
        shadowOf(editor.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(Color.RED, pixel(editor.bgImageView, 0, 0));
        assertEquals(Color.BLUE, pixel(editor.bgImageView, 59, 79));
    }

    @Test
    public void toolsFlipZoomAndRotateThePhoto() throws Exception {
        EditorActivity editor = start();
        pick(editor);
        // Red starts at (0,0). flipV puts it at (59,0), and a second flipV restores it. flipH
        // moves it to (0,79), flipV then takes it to (59,79), and one more flipV brings it back to
        // (0,79). Each tap toggles one axis, and the two combine.
        editor.flipVLayout.performClick();
        assertEquals(Color.RED, pixel(editor.bgImageView, 59, 0));
        editor.flipVLayout.performClick();
        editor.flipHLayout.performClick();
        assertEquals(Color.RED, pixel(editor.bgImageView, 0, 79));
        // flipDirection is read straight off the activity and is expected to hold this string
        // after the flipH tap.
        assertEquals("vertical", editor.flipDirection);
        editor.flipVLayout.performClick();
        assertEquals(Color.RED, pixel(editor.bgImageView, 59, 79));
        editor.flipVLayout.performClick();
        assertEquals(Color.RED, pixel(editor.bgImageView, 0, 79));
        // One zoom-in tap scales the photo to 1.5 and one zoom-out tap returns it to 1. Only X is
        // checked after the first tap and only Y after the second.
        editor.zoomInLayout.performClick();
        assertEquals(1.5f, editor.bgImageView.getScaleX(), 0f);
        editor.zoomOutLayout.performClick();
        assertEquals(1f, editor.bgImageView.getScaleY(), 0f);
        // Two right taps and one left tap are expected to leave a net rotation of 5 degrees.
        editor.rotateRightLayout.performClick();
        editor.rotateRightLayout.performClick();
        editor.rotateLeftLayout.performClick();
        assertEquals(5f, editor.bgImageView.getRotation(), 0f);
        // The Select Action dialog shown by pick() is the first shown dialog, so a count of two
        // means change photo opened a new one.
        editor.changePhotoLayout.performClick();
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void effectsGoOnTheirLayersAndTheBarFadesOne() throws Exception {
        EditorActivity editor = start();
        pick(editor);
        editor.filterButton.performClick();
        idle();
        assertEquals("Filter", editor.titleText.getText().toString());
        // Filter row 2 is expected to load filter3, and overlay row 1 to load overlay2. Glide
        // finishes these loads on its own threads, hence the waitFor after each tap.
        tap(EditorActivity.filterRecycler, 2);
        waitFor(() -> editor.filterImageView.getDrawable() != null);
        editor.overlayButton.performClick();
        idle();
        tap(EditorActivity.overlayRecycler, 1);
        waitFor(() -> editor.overlayImageView.getDrawable() != null);
        // Each layer is compared at (1,1) with its resource decoded unscaled, showing that each
        // layer keeps the drawable it was given.
        assertEquals(colour(R.drawable.filter3), pixel(editor.filterImageView, 1, 1));
        assertEquals(colour(R.drawable.overlay2), pixel(editor.overlayImageView, 1, 1));

        // Setting the overlay seekbar to 128 changes only the overlay layer's alpha; the filter
        // layer stays fully opaque at 255.
        editor.overlayOpacitySeekbar.setProgress(128);
        assertEquals(128, editor.overlayImageView.getImageAlpha());
        assertEquals(255, editor.filterImageView.getImageAlpha());

        // The original-overlay row clears the overlay drawable, and done then hides the selection
        // bar; doneButton and selectLayout are static fields of the activity.
        editor.origOverlayLayout.performClick();
        waitFor(() -> editor.overlayImageView.getDrawable() == null);
        assertNull(editor.overlayImageView.getDrawable());
        EditorActivity.doneButton.performClick();
        assertEquals(View.GONE, EditorActivity.selectLayout.getVisibility());

        // Reopening the filter panel and closing it is expected to drop the filter image and reset
        // its opacity seekbar to 100.
        editor.filterButton.performClick();
        editor.closeButton.performClick();
        waitFor(() -> editor.filterImageView.getDrawable() == null);
        assertNull(editor.filterImageView.getDrawable());
        assertEquals(100, editor.filterOpacitySeekbar.getProgress());
    }

    @Test
    public void frameStripTapShowsThatFrame() throws Exception {
        EditorActivity editor = start();
        // The frame strip reads the static FrameActivity.frames list, so the list is refilled with
        // a red and a green frame, each using one PNG path for both image and thumb.
        FrameActivity.frames.clear();
        for (int color : new int[]{Color.RED, Color.GREEN}) {
            FrameItem item = new FrameItem();
            item.image = item.thumb = png(new File(editor.getFilesDir(), color + ".png"), frame(color)).getPath();
            FrameActivity.frames.add(item);
        }
        editor.frameButton.performClick();
        idle();
        tap(EditorActivity.frameRecycler, 1);
        // (2,2) lies inside the frame's 30-pixel border, so it turns green only once the tapped
        // second frame is the one shown.
        waitFor(() -> pixel(editor.frameImageView, 2, 2) == Color.GREEN);
        assertEquals(Color.GREEN, pixel(editor.frameImageView, 2, 2));
        EditorActivity.doneButton.performClick();
        assertEquals(View.GONE, EditorActivity.frameRecycler.getVisibility());
    }

    @Test
    public void refusedPermissionAsksAgainWithoutTheChoice() throws Exception {
        EditorActivity editor = start();
        // No permissions are granted here, so tapping add photo requests them with request code
        // 100 and no Select Action dialog appears.
        editor.addImageView.performClick();
        idle();
        assertEquals(100, shadowOf(editor).getLastRequestedPermission().requestCode);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelledPickKeepsTheEditorEmpty() throws Exception {
        EditorActivity editor = start();
        grant();
        // The gallery request is answered with RESULT_CANCELED and null data, which must leave the
        // background empty and the add-photo button visible.
        shadowOf(editor).receiveResult(choose(editor, 1), Activity.RESULT_CANCELED, null);
        assertNull(editor.bgImageView.getDrawable());
        assertEquals(View.VISIBLE, editor.addImageView.getVisibility());
    }

    /**
     * Returns pixel (1,1) of a drawable resource. inScaled=false stops density scaling, which
     * would resample the bitmap and could change the colour being compared.
     */
    private static int colour(int drawable) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable, options).getPixel(1, 1);
    }
}
