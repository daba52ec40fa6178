/*
 * Runs FrameActivity against a local FrameServer that serves frame files from a temporary folder.
 * The server's category JSON opens the Love frames list. Tapping a frame is then expected either
 * to download it into the app's files and open the editor, or to toast a failure. Every test gets
 * a new server and folder, and the server is stopped afterwards.
 */
package com.bramerel.frame.editor.gridcollage.frames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;
import com.bramerel.frame.editor.gridcollage.activity.FrameActivity;

import framesrv.FrameServer;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FrameServer server;

    @Before
    public void startServer() throws Exception {
        // The server is rooted in the rule's folder, so a test can overwrite or delete its frame
        // files directly.
        server = FrameServerFixture.start(folder.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the Love category as FrameCategoryActivity does, with the server's DATA. */
    private FrameActivity openLove() throws Exception {
        // Only the DATA array of the server's categories answer is passed, as the frameArray
        // extra. The helper then waits until both Love frames are laid out.
        String data = new JSONObject(server.categories()).getJSONArray("DATA").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameActivity.class)
                .putExtra("frameArray", data).putExtra("catName", "Love");
        FrameActivity activity = Robolectric.buildActivity(FrameActivity.class, intent).setup().get();
        FrameServerFixture.waitFor(() -> activity.recyclerView.getChildCount() == 2);
        return activity;
    }

    @Test
    public void showsCategoryFramesAndTapDownloadsThenOpensEditor() throws Exception {
        FrameActivity activity = openLove();
        assertEquals(2, FrameActivity.frames.size());
        // Each frame's thumbnail points at its own path under the server's frames/Love folder.
        assertTrue(FrameActivity.frames.get(0).thumb.endsWith("/frames/Love/frame1_thumb.png"));
        assertTrue(FrameActivity.frames.get(1).thumb.endsWith("/frames/Love/frame2_thumb.png"));

        // Tapping row 1 is expected to store the server's frame2.png as Love_frame1.png, named
        // from the category and the tapped position, and to pass that name to the editor.
        FrameServerFixture.tap(activity.recyclerView, 1);
        FrameServerFixture.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Love_frame1.png", editor.getStringExtra("frameName"));
        assertArrayEquals(Files.readAllBytes(new File(folder.getRoot(), "Love/frame2.png").toPath()),
                Files.readAllBytes(new File(activity.getFilesDir(), "Love_frame1.png").toPath()));
        // The frame list finishes once the editor has been started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverAnswerOf1772BytesShowsDownloadFailed() throws Exception {
        // The first frame's file is overwritten with 1772 zero bytes before the list opens.
        // Downloading it must end in the failure toast, with no Love_frame0.png kept.
        Files.write(new File(folder.getRoot(), "Love/frame1.png").toPath(), new byte[1772]);
        FrameActivity activity = openLove();

        FrameServerFixture.tap(activity.recyclerView, 0);
        FrameServerFixture.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(activity.getFilesDir(), "Love_frame0.png").exists());
    }

    @Test
    public void failedDownloadShowsDownloadFailedAndKeepsNoFile() throws Exception {
        FrameActivity activity = openLove();
        // The file is deleted only after the list is shown, so the failure hits the download
        // started by the tap.
        assertTrue(new File(folder.getRoot(), "Love/frame1.png").delete());

        FrameServerFixture.tap(activity.recyclerView, 0);
        // The wait ends on either a toast or a started activity, and the assertions below then
        // settle which of the two happened.
        FrameServerFixture.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                || shadowOf(activity).peekNextStartedActivity() != null);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.getFilesDir(), "Love_frame0.png").exists());
    }
}
