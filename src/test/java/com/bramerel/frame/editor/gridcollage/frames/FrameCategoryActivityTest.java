/*
 * Checks FrameCategoryActivity against a local FrameServer. With the server up, it lists the
 * categories, and a tap opens FrameActivity with that category's name and frames. With no server,
 * it logs an error and lists nothing. A server answer whose CODE is not 1 is expected to empty the
 * list. Only the tests that need a server start one.
 */
package com.bramerel.frame.editor.gridcollage.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.callback.CategoryResponseHandler;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.FrameActivity;
import com.bramerel.frame.editor.gridcollage.activity.FrameCategoryActivity;

import framesrv.FrameServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FrameCategoryActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FrameServer server;

    @After
    public void stopServer() {
        // The server-down test never starts a server, so server is null when it finishes.
        if (server != null) server.stop();
    }

    private static String rowName(FrameCategoryActivity activity, int position) {
        // The row is found by adapter position through the layout manager, not by child index.
        View row = activity.recyclerView.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.txtCatName)).getText().toString();
    }

    @Test
    public void listsServerCategoriesAndTapOpensTheirFrames() throws Exception {
        server = FrameServerFixture.start(folder.getRoot());
        FrameCategoryActivity activity = Robolectric.buildActivity(FrameCategoryActivity.class).setup().get();
        FrameServerFixture.waitFor(() -> activity.recyclerView.getChildCount() == 2);

        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals("Love", rowName(activity, 0));
        assertEquals("Nature", rowName(activity, 1));

        FrameServerFixture.tap(activity.recyclerView, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Nature", intent.getStringExtra("catName"));
        // The frameArray extra is expected to equal the activity's frameArray field turned into a
        // string.
        assertEquals(activity.frameArray.toString(), intent.getStringExtra("frameArray"));
    }

    @Test
    public void serverDownLeavesListEmptyAndLogsError() throws Exception {
        // No server is started, so the request fails, and the test waits for a log line under the
        // TEST tag that starts with "error: ".
        FrameCategoryActivity activity = Robolectric.buildActivity(FrameCategoryActivity.class).setup().get();
        FrameServerFixture.waitFor(() -> ShadowLog.getLogsForTag("TEST").stream()
                .anyMatch(log -> log.msg.startsWith("error: ")));

        // A failed request leaves the list with no adapter and the category list empty.
        assertNull(activity.recyclerView.getAdapter());
        assertTrue(activity.categories.isEmpty());
    }

    @Test
    public void answerWithCodeOtherThanOneListsNothing() throws Exception {
        server = FrameServerFixture.start(folder.getRoot());
        FrameCategoryActivity activity = Robolectric.buildActivity(FrameCategoryActivity.class).setup().get();
        FrameServerFixture.waitFor(() -> activity.recyclerView.getChildCount() == 2);

        // After a good load of two categories, the handler is given CODE 0 directly. It must clear
        // the list even though DATA still holds a category.
        new CategoryResponseHandler(activity).onResponse(
                "{\"CODE\":\"0\",\"DATA\":[{\"category_name\":\"Love\",\"category_image\":\"x\",\"frame\":[]}]}");
        assertTrue(activity.categories.isEmpty());
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
    }
}
