/*
 * Robolectric tests of text stickers: the text dialog opened by the editor's text button, the
 * colour wheel it uses, and the sticker the dialog places. open clicks the button, idles so the
 * fragment is added, and fetches it by its "FullScreenDialog" tag. After done, each test idles 500
 * ms of clock so that delayed main-looper work runs before the checks.
 */
package com.bramerel.frame.editor.gridcollage.sticker;

import static com.bramerel.frame.editor.gridcollage.sticker.StickerFixture.idle;
import static com.bramerel.frame.editor.gridcollage.sticker.StickerFixture.idleFor;
import static com.bramerel.frame.editor.gridcollage.sticker.StickerFixture.start;
import static com.bramerel.frame.editor.gridcollage.sticker.StickerFixture.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;
import com.grid.app.editor.ui.colorpicker.ColorPickerDialog;
import com.grid.app.editor.ui.colorpicker.ColorPickerView;
import com.grid.app.editor.ui.textdialog.TextEditorDialog;

import app.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    private static TextEditorDialog open(EditorActivity editor) {
        editor.findViewById(R.id.btnText).performClick();
        idle();
        return (TextEditorDialog) editor.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
    }

    /**
     * Width of "Hello" in font number font at the preview's text size, rounded up. Compared with
     * the sticker bitmap's width, it tells which font drew the text.
     */
    private static int width(EditorActivity editor, TextEditorDialog dialog, int font) {
        Paint paint = new Paint();
        paint.setTypeface(Typeface.createFromAsset(editor.getAssets(), "fonts/" + dialog.fontNames[font]));
        paint.setTextSize(dialog.previewText.getTextSize());
        return (int) Math.ceil(paint.measureText("Hello"));
    }

    @Test
    public void emptyTextShowsMessageAndPlacesNothing() throws Exception {
        EditorActivity editor = start();
        TextEditorDialog dialog = open(editor);
        // Spaces alone count as empty text: a message shows, nothing is placed, and the dialog
        // stays open.
        dialog.textInput.setText("   ");
        dialog.doneButton.performClick();
        idleFor(500);

        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertEquals(0, editor.framesStickersLayout.getChildCount());
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void dialogOpenOverARotationStillPlacesTheText() throws Exception {
        EditorActivity old = start();
        open(old);
        Bundle state = new Bundle();
        // Pauses, saves and destroys the first editor while the dialog is still open, as a
        // configuration change would.
        StickerFixture.controller.pause().saveInstanceState(state).stop().destroy();
        // A new editor built from the same intent and restored from the saved state gets the
        // dialog back under the same tag.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, old.getIntent()).setup(state).get();
        idle();
        TextEditorDialog dialog = (TextEditorDialog) editor.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        dialog.textInput.setText("Hello");
        dialog.doneButton.performClick();
        idleFor(500);
        // The text still lands in the new editor, as child 1 of framesStickersLayout and the first
        // entry in stickerViews.
        assertSame(editor.framesStickersLayout.getChildAt(1), editor.stickerViews.get(0));
    }

    @Test
    public void colorPickerRedrawsForEachSize() throws Exception {
        ColorPickerView wheel = new ColorPickerView(start());
        // Width is fixed at 400 and height left open, and the wheel measures itself square.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(400, wheel.getMeasuredHeight());
        wheel.layout(0, 0, 400, 400);
        // Laid out again at 200, the hue path's bounds end within the new 200 px height.
        wheel.layout(0, 0, 200, 200);
        RectF bounds = new RectF();
        wheel.huePath.computeBounds(bounds, true);
        assertTrue(bounds.bottom <= 200);
        // A zero-size layout must not throw.
        wheel.layout(0, 0, 0, 0);
    }

    @Test
    public void textInSecondFontAndRedIsPlacedAsSticker() throws Exception {
        EditorActivity editor = start();
        TextEditorDialog dialog = open(editor);
        dialog.textInput.setText("Hello");
        View row = dialog.fontList.getChildAt(1);
        // A down and up 5 px inside row 1 of the font list selects the second font.
        touch(dialog.fontList, MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5);
        touch(dialog.fontList, MotionEvent.ACTION_UP, row.getLeft() + 5, row.getTop() + 5);
        assertEquals(1, dialog.textStyle.fontIndex);

        dialog.textColorButton.performClick();
        idle();
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = picker.picker;
        // Full value at the bottom of the right ring, then red at the left rim of the disc.
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2, wheel.getHeight() / 2 + wheel.outerRadius - 2);
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2 - wheel.hueRadius, wheel.getHeight() / 2);
        // The positive button hands the chosen colour to the dialog's text style.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.RED, dialog.textStyle.color);

        dialog.doneButton.performClick();
        idleFor(500);

        StickerView sticker = (StickerView) editor.framesStickersLayout.getChildAt(1);
        assertSame(sticker, editor.stickerViews.get(0));
        Bitmap text = sticker.currentBitmap;
        int red = 0;
        // Counts pixels of pure red in the text bitmap; more than 50 shows that the colour was
        // drawn.
        for (int y = 0; y < text.getHeight(); y++) for (int x = 0; x < text.getWidth(); x++) if (text.getPixel(x, y) == Color.RED) red++;
        assertTrue(red > 50);
        // The bitmap is as wide as "Hello" in font 1 within a pixel, and not as wide as in font 0.
        assertEquals(width(editor, dialog, 1), text.getWidth(), 1);
        assertNotEquals(width(editor, dialog, 0), text.getWidth(), 1);
        // After done the dialog is removed, and the editor's select and opacity layouts are shown.
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("FullScreenDialog"));
        assertEquals(View.VISIBLE, EditorActivity.selectLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.opacityLayout.getVisibility());
    }
}
