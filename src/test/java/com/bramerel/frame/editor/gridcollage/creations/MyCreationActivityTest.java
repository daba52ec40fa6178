/*
 * Tests the My Creations grid, which lists the images in the app's creations folder. Each test
 * writes solid PNGs named 1000.png, 1001.png and so on with CreationFiles.save, builds the
 * activity and drains the main looper so the grid is laid out. The tests then check the adapter
 * count, the laid-out children, the activity's static path list and the position a tap sends on to
 * the details screen. Glide is torn down after each test.
 */
package com.bramerel.frame.editor.gridcollage.creations;

import static com.bramerel.frame.editor.gridcollage.creations.CreationFiles.BLUE;
import static com.bramerel.frame.editor.gridcollage.creations.CreationFiles.RED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    @After
    public void tearDown() {
        // Glide keeps a process-wide instance, while each test has its own application and
        // storage, so it is reset after every test.
        Glide.tearDown();
    }

    @Test
    public void gridShowsEverySavedImage() throws Exception {
        CreationFiles.save(RED, BLUE);
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        CreationFiles.idle();

        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The adapter count shows both files were found; the child count shows both were also laid
        // out on screen.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, grid.getChildCount());
        // The second colour saved is 1001.png, and its absolute path must be in the static list.
        assertTrue(MyCreationActivity.createdPaths.contains(new File(CreationFiles.folder(), "1001.png").getAbsolutePath()));
    }

    @Test
    public void tapOpensDetailsOnThatPosition() throws Exception {
        CreationFiles.save(RED, BLUE);
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        CreationFiles.idle();

        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The tap goes through the grid's own touch handling at the centre of the item for
        // position 1.
        CreationFiles.tap(grid, grid.findViewHolderForAdapterPosition(1).itemView);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCreationDetailsActivity.class.getName(), started.getComponent().getClassName());
        // A default of -1 tells a missing extra apart from position 0.
        assertEquals(1, started.getIntExtra("position", -1));
    }

    @Test
    public void emptyFolderGivesEmptyGrid() {
        // Nothing is saved first, so the folder holds no images.
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        CreationFiles.idle();

        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(0, grid.getChildCount());
    }
}
