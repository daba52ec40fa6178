/*
 * Covers how the editor saves, shares and is left. Each test starts the editor through
 * EditorFixture and usually picks the gallery photo first. It then clicks download, share or back
 * and checks the written PNG, the media row, the started intents, the toasts and whether the
 * activity finishes. Saved images land in folder(), the external-storage directory named by
 * directory_name.
 */
package com.bramerel.frame.editor.gridcollage.editor;

import static com.bramerel.frame.editor.gridcollage.editor.EditorFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimatedImageDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;
import com.bramerel.frame.editor.gridcollage.activity.FrameActivity;
import com.bramerel.frame.editor.gridcollage.activity.MyCreationActivity;
import com.bramerel.frame.editor.gridcollage.utils.GifImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorSaveShareBackTest {

    /**
     * Returns the single saved file, failing the test unless the app folder holds exactly one
     * file.
     */
    private static File saved() {
        File[] files = folder().listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void saveWritesTheFramedPhotoToTheAppFolder() throws Exception {
        EditorActivity editor = start();
        pick(editor);
        editor.downloadButton.performClick();
        File file = saved();
        Bitmap png = BitmapFactory.decodeFile(file.getPath());
        // The saved PNG is 5 pixels narrower than frameWidth. (12,12) falls in the red frame
        // border, and the point three quarters across and down falls in the window where the blue
        // photo shows through.
        assertEquals(editor.frameWidth - 5, png.getWidth());
        assertEquals(Color.RED, png.getPixel(12, 12));
        assertEquals(Color.BLUE, png.getPixel(png.getWidth() * 3 / 4, png.getHeight() * 3 / 4));
        // Row 0 is the gallery photo inserted by pick(), so row 1 is the one written for the saved
        // image, with its file path as _data.
        assertEquals(file.getPath(), media.rows.get(1).getAsString(MediaStore.Images.Media.DATA));
        assertEquals("Image saved successfully", ShadowToast.getTextOfLatestToast());
        // MyCreationActivity, once started, is expected to list the new file first in its static
        // createdPaths.
        Robolectric.buildActivity(MyCreationActivity.class).setup();
        assertEquals(file.getAbsolutePath(), MyCreationActivity.createdPaths.get(0));
    }

    @Test
    public void saveWithoutPhotoOnlyToasts() throws Exception {
        start().downloadButton.performClick();
        assertEquals("Upload photo to create Photo frame.", ShadowToast.getTextOfLatestToast());
        // Without a photo, only the toast appears and the app folder is never created.
        assertFalse(folder().exists());
    }

    @Test
    public void shareSavesThenOpensTheChooser() throws Exception {
        EditorActivity editor = start();
        pick(editor);
        editor.shareButton.performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share With", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The shared content uri must open to a file the same size as the saved one, so share
        // saves first and then shares that file.
        assertEquals(saved().length(), editor.getContentResolver().openFileDescriptor(stream, "r").getStatSize());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void failedSaveSaysSoAndKeepsTheEditorUnsaved() throws Exception {
        EditorActivity editor = start();
        pick(editor);
        // A plain file at the folder's path means the save directory cannot be created, so the
        // save fails.
        folder().createNewFile();
        editor.downloadButton.performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // Saving from the back dialog fails in the same way, and the editor then stays open.
        back(editor).findViewById(R.id.btnSave).performClick();
        assertFalse(editor.isFinishing());
    }

    @Test
    public void shareWithNoAppSaysSo() throws Exception {
        EditorActivity editor = start();
        pick(editor);
        // With checkActivities(true), Robolectric refuses intents that no registered activity
        // resolves, so the share chooser cannot start.
        shadowOf(editor.getApplication()).checkActivities(true);
        editor.shareButton.performClick();
        assertEquals("Share not found", ShadowToast.getTextOfLatestToast());
    }

    /** Presses back and returns the discard dialog. */
    private static Dialog back(EditorActivity editor) {
        editor.onBackPressed();
        // idle() lets the dialog posted by back appear before the latest dialog is fetched.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void backBeforeSaveAsksAndCancelStays() throws Exception {
        EditorActivity editor = start();
        pick(editor);
        Dialog dialog = back(editor);
        assertTrue(dialog.isShowing());
        // When the dialog shows, its GIF view must already be running its animated drawable.
        assertTrue(((AnimatedImageDrawable) ((GifImageView) dialog.findViewById(R.id.gifImageView)).getDrawable()).isRunning());
        dialog.findViewById(R.id.btnCancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void discardReturnsToTheCategoryFrames() throws Exception {
        // These static FrameActivity fields are set before the editor starts, and discard is
        // expected to hand them back as the frameArray and catName extras.
        FrameActivity.frameArrayJson = "[]";
        FrameActivity.categoryName = "Love";
        EditorActivity editor = start();
        back(editor).findViewById(R.id.btnDiscard).performClick();
        Intent frames = shadowOf(editor).getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), frames.getComponent().getClassName());
        assertEquals("[]", frames.getStringExtra("frameArray"));
        assertEquals("Love", frames.getStringExtra("catName"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveFromTheDialogSavesAndCloses() throws Exception {
        EditorActivity editor = start();
        pick(editor);
        back(editor).findViewById(R.id.btnSave).performClick();
        // saved() fails unless the dialog's save button wrote exactly one file.
        saved();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backAfterSaveGoesStraightToTheFrames() throws Exception {
        EditorActivity editor = start();
        pick(editor);
        editor.downloadButton.performClick();
        // After a successful save, back shows no new dialog; the latest dialog stays the same one,
        // and FrameActivity is started directly.
        Dialog before = ShadowDialog.getLatestDialog();
        editor.onBackPressed();
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(FrameActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
