package com.bramerel.frame.editor.gridcollage.frames;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import framesrv.FrameServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Shared steps of the frames tests: the frame server over a copy of stubs/frames, waiting for
 * Volley and download threads, and tapping a list row.
 */
public class FrameServerFixture {

    /**
     * Copies stubs/frames (Love and Nature, two frames each) into folder and serves it on the
     * configured port.
     */
    public static FrameServer start(File folder) throws IOException {
        // Files.walk yields each directory before its contents, so the folder is created before
        // any file is copied into it. The root relativizes to an empty path and resolves to folder
        // itself.
        Path from = new File("stubs/frames").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Resolving the relative path as a string lets the source path join a target
                // folder on another file system.
                Path to = folder.toPath().resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(to);
                else Files.copy(file, to);
            }
        }
        FrameServer server = new FrameServer(FrameServer.configuredPort(), folder);
        server.start();
        return server;
    }

    /**
     * Idles the main looper until done holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 25 ms is ten seconds of wall time, and the looper clock moves by the same
        // amount, so delayed posts also come due.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            // Sleeping lets Volley and download threads make progress; idling then runs the
            // callbacks they posted to the main thread.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        // Checked again so a timeout fails the test rather than returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Taps the row at position (down and up at its centre).
     */
    public static void tap(RecyclerView recyclerView, int position) {
        // The row must already be laid out; findViewByPosition returns null otherwise and the next
        // line throws.
        View row = recyclerView.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Down and up share one time and spot, so the list sees a tap with no drag.
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Click handling is posted to the main looper, so it runs only here.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
