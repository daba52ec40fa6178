package com.bramerel.frame.editor.gridcollage.sticker;

import static com.bramerel.frame.editor.gridcollage.sticker.StickerFixture.*;
import android.graphics.*;
import android.view.*;
import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.*;
import com.grid.app.editor.ui.textdialog.TextEditorDialog;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class StkShots {
    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test public void shots() throws Exception {
        StickerActivity p = Robolectric.buildActivity(StickerActivity.class).setup().get();
        p.findViewById(R.id.btnEmoji).performClick(); idleFor(2000); Thread.sleep(500); idleFor(100);
        shot(p.getWindow().getDecorView(), "stk_picker");
        EditorActivity e = start();
        pick(e, R.id.btnHeart, 1);
        e.findViewById(R.id.btnText).performClick(); idle();
        TextEditorDialog d = (TextEditorDialog) e.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        d.textInput.setText("Hello");
        shot(d.getDialog().getWindow().getDecorView(), "stk_dialog");
        d.textStyle.color = Color.RED; d.textStyle.fontIndex = 2;
        d.doneButton.performClick(); idleFor(500);
        shot(e.getWindow().getDecorView(), "stk_editor");
        System.out.println("FONTS " + java.util.Arrays.toString(d.fontNames));
    }
}
