/*
 * Starts the frame server on its configured port and folder, then brings MainActivity through its
 * full start with Robolectric and runs the main looper until nothing is due. It prints the text of
 * every visible TextView on the home screen, depth first, and draws the window's decor view into a
 * bitmap. When a dialog is showing, its text is printed as well and its view is drawn centred over
 * the home screen in the same bitmap. The picture is saved as a PNG, and the server is stopped in
 * a finally block whether or not any of this fails.
 */
package com.bramerel.frame.editor.gridcollage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerel.frame.editor.gridcollage.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import framesrv.FrameServer;

/**
 * The app's start under Robolectric (not part of the test suite; run with
 * `mvn -q test -Dtest=StartApp`): brings up the frame server stand-in, opens MainActivity with the
 * remote config from REMOTE_CONFIG_FILE (stubs/remote-config.json when unset), prints what the home
 * screen shows (and the update dialog, when one opens) and writes a screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Java cannot change its own process environment, so when the variable is absent the
        // default path goes into a system property of the same name, set before the server and the
        // activity are created.
        if (System.getenv("REMOTE_CONFIG_FILE") == null) {
            System.setProperty("REMOTE_CONFIG_FILE", "stubs/remote-config.json");
        }
        // The server is started before the activity is built so that anything the activity asks of
        // it during setup gets an answer.
        FrameServer server = new FrameServer(FrameServer.configuredPort(), FrameServer.configuredFolder());
        server.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs the work that setup posted to the main looper, so the text printed and the
            // picture drawn show its result rather than the first frame.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            System.out.println("Frame server: " + MainActivity.stringFromJNI());
            System.out.println("Home screen shows:");
            print(root);
            // Sized to the laid-out decor view; createBitmap rejects a zero width or height, so
            // this relies on setup having given the window a size.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shot);
            root.draw(canvas);
            // Null when no dialog was ever opened, and a dialog that was dismissed is skipped by
            // the isShowing check.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View dialogView = dialog.getWindow().getDecorView();
                System.out.println("Dialog shows:");
                print(dialogView);
                // Centres the dialog on the home screen, e.g. a 1080 by 1920 root and an 800 by
                // 600 dialog give a shift of 140 right and 660 down.
                canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
            }
            // A relative path, resolved against the working directory, which under Maven is the
            // project folder.
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            // Runs even when the activity or the screenshot throws, so the server's port is
            // released.
            server.stop();
        }
    }

    /**
     * Walks the tree depth first; an INVISIBLE or GONE view is skipped together with its whole
     * subtree, and only TextViews and their subclasses, such as buttons, with non-empty text are
     * printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
