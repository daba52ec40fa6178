package com.bramerel.frame.editor.gridcollage.editor;

import static com.bramerel.frame.editor.gridcollage.editor.EditorFixture.*;
import android.graphics.*;
import android.view.View;
import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScratchShot {
    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/edart/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void t() throws Exception {
        EditorActivity e = start();
        shot(e.getWindow().getDecorView(), "s0");
        pick(e);
        waitFor(() -> false);
        shot(e.getWindow().getDecorView(), "s1");
        e.filterButton.performClick();
        waitFor(() -> false);
        tap(EditorActivity.filterRecycler, 2);
        waitFor(() -> false);
        shot(e.getWindow().getDecorView(), "s2");
        e.onBackPressed();
        waitFor(() -> false);
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "s3");
    }
}
