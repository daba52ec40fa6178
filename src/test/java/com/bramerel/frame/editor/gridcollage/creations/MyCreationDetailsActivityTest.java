/*
 * Drives the creation details screen the way the app reaches it: images are saved, the grid is
 * opened and its second item tapped, and the details activity is built from the intent that tap
 * started. The tests check the page shown against the colour decoded from the file, and the effect
 * of confirming or cancelling delete on the file, the grid's static list and adapter, and the
 * pager. They also cover setting a page as the wallpaper, sharing it as a content Uri through a
 * chooser and the cases where nothing is left to act on. Glide is torn down after each test.
 */
package com.bramerel.frame.editor.gridcollage.creations;

import static com.bramerel.frame.editor.gridcollage.creations.CreationFiles.BLUE;
import static com.bramerel.frame.editor.gridcollage.creations.CreationFiles.RED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.MyCreationActivity;
import com.bramerel.frame.editor.gridcollage.activity.MyCreationDetailsActivity;
import com.bumptech.glide.Glide;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCreationDetailsActivityTest {

    /** Home's My Creations grid with the given images saved, then a tap on the second one. */
    private MyCreationDetailsActivity openSecond(int... colors) throws Exception {
        CreationFiles.save(colors);
        MyCreationActivity grid = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        CreationFiles.idle();
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        CreationFiles.tap(list, list.findViewHolderForAdapterPosition(1).itemView);
        // The intent the grid started, carrying the tapped position as its extra.
        Intent intent = shadowOf(grid).getNextStartedActivity();
        MyCreationDetailsActivity details = Robolectric.buildActivity(MyCreationDetailsActivity.class, intent).setup().get();
        CreationFiles.idle();
        return details;
    }

    /** Colour at the centre of the image the page on screen shows, once Glide has loaded it. */
    private static int shownColor(ViewPager pager) throws Exception {
        ImageView image = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager keeps neighbouring pages as children too; the one whose left edge equals
            // the scroll offset is the page on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                image = pager.getChildAt(i).findViewById(R.id.imgCreation);
            }
        }
        // Glide decodes off the main thread, so this polls for up to 300 rounds of 10 ms, draining
        // the looper each time to deliver the result.
        for (int i = 0; i < 300 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            CreationFiles.idle();
        }
        Drawable drawable = image.getDrawable();
        // The drawable is drawn into a 20 by 20 bitmap and the centre is read; the images are
        // solid, so any inner pixel gives their colour.
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 20, 20);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(10, 10);
    }

    private static int fileColor(String path) {
        // Decodes the saved file itself, so the comparison does not depend on the order in which
        // the paths were listed.
        return BitmapFactory.decodeFile(path).getPixel(5, 5);
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void pagerOpensOnTappedCreationWithItsImage() throws Exception {
        MyCreationDetailsActivity details = openSecond(RED, BLUE);

        assertEquals(2, details.viewPager.getAdapter().getCount());
        assertEquals(1, details.viewPager.getCurrentItem());
        assertEquals(fileColor(details.creationPaths.get(1)), shownColor(details.viewPager));
    }

    @Test
    public void deleteConfirmedRemovesFileFromFolderGridAndPager() throws Exception {
        MyCreationDetailsActivity details = openSecond(RED, BLUE);
        // Both paths are read before deleting, since the list is changed by the deletion.
        String second = details.creationPaths.get(1);
        String first = details.creationPaths.get(0);

        details.deleteButton.performClick();
        CreationFiles.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnDelete).performClick();
        CreationFiles.idle();

        assertFalse(new File(second).exists());
        assertFalse(dialog.isShowing());
        // The deletion also reaches the grid screen's static path list and adapter, not only the
        // pager.
        assertEquals(1, MyCreationActivity.createdPaths.size());
        assertEquals(1, MyCreationActivity.adapter.getItemCount());
        assertEquals(1, details.viewPager.getAdapter().getCount());
        // The pager now shows the remaining creation, not the deleted one.
        assertEquals(fileColor(first), shownColor(details.viewPager));
    }

    @Test
    public void deleteCancelledKeepsEverything() throws Exception {
        MyCreationDetailsActivity details = openSecond(RED, BLUE);
        String second = details.creationPaths.get(1);

        details.deleteButton.performClick();
        CreationFiles.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCancel).performClick();
        CreationFiles.idle();

        assertTrue(new File(second).exists());
        assertFalse(dialog.isShowing());
        assertEquals(2, MyCreationActivity.adapter.getItemCount());
        assertEquals(2, details.viewPager.getAdapter().getCount());
    }

    @Test
    public void deleteAndWallpaperAfterTheLastCreationIsGoneDoNothing() throws Exception {
        MyCreationDetailsActivity details = openSecond(RED, BLUE);

        // both creations deleted, then delete confirmed once more on the empty pager
        for (int k = 0; k < 3; k++) {
            details.deleteButton.performClick();
            CreationFiles.idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
            CreationFiles.idle();
        }
        // Pressed with no pages left.
        details.wallpaperButton.performClick();
        CreationFiles.idle();

        // Both files are gone, the pager is empty and no toast appeared, so neither the third
        // delete nor the wallpaper press did anything visible.
        assertEquals(0, CreationFiles.folder().list().length);
        assertEquals(0, details.viewPager.getAdapter().getCount());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsWallpaperSetsThePageImage() throws Exception {
        MyCreationDetailsActivity details = openSecond(RED, BLUE);

        details.wallpaperButton.performClick();
        CreationFiles.idle();

        // Robolectric's WallpaperManager shadow records the bitmap that was set for the system
        // wallpaper.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(details)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // The wallpaper has the colour of the second file, the page that was showing.
        assertEquals(fileColor(details.creationPaths.get(1)), wallpaper.getPixel(5, 5));
        assertEquals("Wallpaper set!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensChooserWithThePageFile() throws Exception {
        MyCreationDetailsActivity details = openSecond(RED, BLUE);

        details.shareButton.performClick();

        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri means the file is served through FileProvider, not exposed as a file path.
        assertEquals("content", stream.getScheme());
        // Opening the Uri through the content resolver and matching the file's size shows it
        // resolves to the page's own file.
        assertEquals(new File(details.creationPaths.get(1)).length(), details.getContentResolver().openFileDescriptor(stream, "r").getStatSize());
    }

    @Test
    public void shareWithNothingSavedSaysShareNotFound() {
        // The grid is set up first with nothing saved, and the details screen is then built
        // without an intent, so there is no page to share.
        Robolectric.buildActivity(MyCreationActivity.class).setup();
        MyCreationDetailsActivity details = Robolectric.buildActivity(MyCreationDetailsActivity.class).setup().get();

        details.shareButton.performClick();

        assertEquals("Share not found", ShadowToast.getTextOfLatestToast());
    }
}
