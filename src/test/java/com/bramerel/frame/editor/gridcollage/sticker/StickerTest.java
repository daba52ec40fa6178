/*
 * Robolectric tests of stickers in the photo editor, each starting from StickerFixture.start and a
 * pick. They check where a picked sticker lands among mainLayout's children and in stickerViews.
 * They also check how a StickerView's matrix answers drags, pinches and its four handles: rotate,
 * flip, top and delete. draw comes before every touch that aims at a handle rectangle, and value
 * reads one entry of the sticker's matrix.
 */
package com.bramerel.frame.editor.gridcollage.sticker;

import static com.bramerel.frame.editor.gridcollage.sticker.StickerFixture.draw;
import static com.bramerel.frame.editor.gridcollage.sticker.StickerFixture.pick;
import static com.bramerel.frame.editor.gridcollage.sticker.StickerFixture.pinch;
import static com.bramerel.frame.editor.gridcollage.sticker.StickerFixture.start;
import static com.bramerel.frame.editor.gridcollage.sticker.StickerFixture.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;
import com.bramerel.frame.editor.gridcollage.activity.StickerActivity;

import app.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    private static float value(StickerView sticker, int index) {
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        return values[index];
    }

    /**
     * Counts StickerView children of mainLayout, ignoring any other child.
     */
    private static int stickersIn(EditorActivity editor) {
        int count = 0;
        for (int i = 0; i < editor.mainLayout.getChildCount(); i++) {
            if (editor.mainLayout.getChildAt(i) instanceof StickerView) count++;
        }
        return count;
    }

    @Test
    public void stickersFromTwoCategoriesLandOnThePhoto() throws Exception {
        EditorActivity editor = start();
        StickerActivity picker = pick(editor, R.id.btnEmoji, 1);
        // The picker answers with result code 10 and the chosen drawable's id in "sticker_pos";
        // emoji tab position 1 is s28.
        assertEquals(10, shadowOf(picker).getResultCode());
        assertEquals(R.drawable.s28, shadowOf(picker).getResultIntent().getIntExtra("sticker_pos", 0));
        assertTrue(picker.isFinishing());
        StickerView first = editor.currentSticker;
        pick(editor, R.id.btnHeart, 2);
        StickerView second = editor.currentSticker;

        assertEquals(2, stickersIn(editor));
        assertEquals(2, editor.stickerViews.size());
        // The newest sticker is the last child, so it draws on top.
        assertSame(second, editor.mainLayout.getChildAt(editor.mainLayout.getChildCount() - 1));
        // Heart tab position 2 is drawable s22: the pixel at (48, 48) of the sticker's bitmap
        // matches the decoded resource.
        assertEquals(BitmapFactory.decodeResource(editor.getResources(), R.drawable.s22).getPixel(48, 48),
                second.currentBitmap.getPixel(48, 48));
        // Only the newest sticker is in edit, and the opacity bar shows for it.
        assertTrue(second.inEdit);
        assertFalse(first.inEdit);
        assertEquals(View.VISIBLE, editor.opacityLayout.getVisibility());
    }

    @Test
    public void backFromPickerAddsNoSticker() throws Exception {
        EditorActivity editor = start();
        StickerActivity picker = pick(editor, 0, 0);
        assertEquals(0, shadowOf(picker).getResultCode());
        assertEquals(0, stickersIn(editor));
        assertTrue(editor.stickerViews.isEmpty());
        // With no current sticker, moving the opacity bar must not throw, and the bar stays shown.
        editor.opacitySeekbar.setProgress(50);
        assertEquals(View.VISIBLE, editor.opacityLayout.getVisibility());
    }

    @Test
    public void dragMovesStickerAndTouchOutsidePassesThrough() throws Exception {
        EditorActivity editor = start();
        pick(editor, R.id.btnNumber, 0);
        StickerView sticker = editor.currentSticker;
        draw(sticker);
        float x = value(sticker, Matrix.MTRANS_X), y = value(sticker, Matrix.MTRANS_Y);
        // Midpoint of the top and rotate handle centres, a point on the sticker's body between two
        // of its handles.
        float cx = (sticker.topRect.centerX() + sticker.rotateRect.centerX()) / 2f;
        float cy = (sticker.topRect.centerY() + sticker.rotateRect.centerY()) / 2f;

        // A touch on the body is consumed, and the move of (30, 20) then shifts the translation by
        // exactly that much.
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, cx, cy));
        touch(sticker, MotionEvent.ACTION_MOVE, cx + 30, cy + 20);
        touch(sticker, MotionEvent.ACTION_UP, cx + 30, cy + 20);
        assertEquals(x + 30, value(sticker, Matrix.MTRANS_X), 0.01);
        assertEquals(y + 20, value(sticker, Matrix.MTRANS_Y), 0.01);
        // A touch at (2, 2), off the sticker, returns false so the event can reach views below.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, 2, 2));
    }

    @Test
    public void pinchGrowsStickerButNotPastMaxScale() throws Exception {
        EditorActivity editor = start();
        pick(editor, R.id.btnNumber, 0);
        StickerView sticker = editor.currentSticker;
        draw(sticker);
        float scale = value(sticker, Matrix.MSCALE_X);
        // 40 px right of and below the top handle's centre, used as the first finger.
        float cx = sticker.topRect.centerX() + 40, cy = sticker.topRect.centerY() + 40;
        touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        // The second finger goes down 50 px away; ACTION_POINTER_DOWN carries its index 1 in the
        // pointer-index bits.
        pinch(sticker, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cx + 50, cy);
        pinch(sticker, MotionEvent.ACTION_MOVE, cx, cx + 100, cy);
        // Doubling the spread from 50 to 100 grows the scale by only 9%. Together with the shrink
        // test, this fits a factor of 1 + 0.09 × (spread / first spread − 1), here 1 + 0.09 × 1.
        assertEquals(scale * 1.09f, value(sticker, Matrix.MSCALE_X), 0.001);

        // Each further move at spread 100 asks for another 1.09 step, and 41 steps would be about
        // 34 times the start. The asserts show that the scale stops within one step below
        // maxScale.
        for (int i = 0; i < 40; i++) {
            draw(sticker);
            pinch(sticker, MotionEvent.ACTION_MOVE, cx, cx + 100, cy);
        }
        assertTrue(value(sticker, Matrix.MSCALE_X) < sticker.maxScale);
        assertTrue(value(sticker, Matrix.MSCALE_X) > sticker.maxScale / 1.09f);
    }

    @Test
    public void pinchShrinksAStickerTurnedAQuarter() throws Exception {
        EditorActivity editor = start();
        pick(editor, R.id.btnNumber, 0);
        StickerView sticker = editor.currentSticker;
        draw(sticker);
        float hx = sticker.rotateRect.centerX(), hy = sticker.rotateRect.centerY();
        float cx = (sticker.topRect.centerX() + hx) / 2f, cy = (sticker.topRect.centerY() + hy) / 2f;
        touch(sticker, MotionEvent.ACTION_DOWN, hx, hy);
        // Turns the handle's offset (dx, dy) from the centre into (−dy, dx), a quarter turn with y
        // pointing down, so atan2(skewY, scaleX) becomes 90 degrees.
        touch(sticker, MotionEvent.ACTION_MOVE, cx - (hy - cy), cy + (hx - cx));
        touch(sticker, MotionEvent.ACTION_UP, 0, 0);
        assertEquals(90, Math.toDegrees(Math.atan2(value(sticker, Matrix.MSKEW_Y), value(sticker, Matrix.MSCALE_X))), 1);
        // Overall size of the turned sticker, where scaleX is near 0 and skewY carries the scale.
        double scale = Math.hypot(value(sticker, Matrix.MSKEW_Y), value(sticker, Matrix.MSCALE_X));

        draw(sticker);
        touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        pinch(sticker, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 50, cx + 50, cy);
        // A spread going from 100 down to 60 is a ratio of 0.6, so the expected factor is 1 − 0.4
        // × 0.09 = 0.964, applied to the turned size as well.
        pinch(sticker, MotionEvent.ACTION_MOVE, cx - 30, cx + 30, cy);
        assertEquals(scale * (1 - 0.4 * 0.09), Math.hypot(value(sticker, Matrix.MSKEW_Y), value(sticker, Matrix.MSCALE_X)), 0.001);
    }

    @Test
    public void rotateHandleTurnsAndFlipHandleMirrors() throws Exception {
        EditorActivity editor = start();
        pick(editor, R.id.btnNumber, 0);
        StickerView sticker = editor.currentSticker;
        draw(sticker);
        float hx = sticker.rotateRect.centerX(), hy = sticker.rotateRect.centerY();
        float cx = (sticker.topRect.centerX() + hx) / 2f, cy = (sticker.topRect.centerY() + hy) / 2f;
        touch(sticker, MotionEvent.ACTION_DOWN, hx, hy);
        // The handle swung a quarter turn back about the centre, at the same distance.
        touch(sticker, MotionEvent.ACTION_MOVE, cx + (float) Math.hypot(hx - cx, hy - cy), cy);
        touch(sticker, MotionEvent.ACTION_UP, 0, 0);
        // Dropping the handle straight right of the centre leaves the sticker at minus 45 degrees.
        assertEquals(-45, Math.toDegrees(Math.atan2(value(sticker, Matrix.MSKEW_Y), value(sticker, Matrix.MSCALE_X))), 1);

        pick(editor, R.id.btnNumber, 1);
        StickerView other = editor.currentSticker;
        draw(other);
        touch(other, MotionEvent.ACTION_DOWN, other.flipRect.centerX(), other.flipRect.centerY());
        // A tap on the flip handle mirrors the sticker: flipped is set and scaleX turns negative.
        assertTrue(other.flipped);
        assertTrue(value(other, Matrix.MSCALE_X) < 0);
        // Drawn again before the second tap so the handles sit at their places after the flip.
        draw(other);
        touch(other, MotionEvent.ACTION_DOWN, other.flipRect.centerX(), other.flipRect.centerY());
        assertFalse(other.flipped);
        assertTrue(value(other, Matrix.MSCALE_X) > 0);
    }

    @Test
    public void topHandleBringsStickerToFrontOnceSelected() throws Exception {
        EditorActivity editor = start();
        pick(editor, R.id.btnWedding, 0);
        StickerView first = editor.currentSticker;
        // Picking a second sticker takes the first out of edit, which hides its handles.
        pick(editor, R.id.btnWedding, 1);
        draw(first);
        // Not in edit, the handles are hidden: their outer corners neither delete nor move it.
        touch(first, MotionEvent.ACTION_DOWN, first.deleteRect.right - 1, first.deleteRect.top + 1);
        touch(first, MotionEvent.ACTION_DOWN, first.topRect.left + 1, first.topRect.top + 1);
        assertEquals(2, stickersIn(editor));
        assertSame(first, editor.mainLayout.getChildAt(editor.mainLayout.getChildCount() - 2));
        float cx = (first.topRect.centerX() + first.rotateRect.centerX()) / 2f;
        float cy = (first.topRect.centerY() + first.rotateRect.centerY()) / 2f;
        // A tap on its body selects it, which shows its handles again.
        touch(first, MotionEvent.ACTION_DOWN, cx, cy);
        touch(first, MotionEvent.ACTION_UP, cx, cy);
        assertTrue(first.inEdit);
        // Now the top handle makes it the last child and the last entry of stickerViews.
        touch(first, MotionEvent.ACTION_DOWN, first.topRect.centerX(), first.topRect.centerY());
        assertSame(first, editor.mainLayout.getChildAt(editor.mainLayout.getChildCount() - 1));
        assertSame(first, editor.stickerViews.get(1));
    }

    @Test
    public void deleteHandleRemovesTheOnlySticker() throws Exception {
        EditorActivity editor = start();
        pick(editor, R.id.btnAnniversary, 0);
        StickerView sticker = editor.currentSticker;
        draw(sticker);
        // Deleting the only sticker leaves none in the layout and none in the list.
        touch(sticker, MotionEvent.ACTION_DOWN, sticker.deleteRect.centerX(), sticker.deleteRect.centerY());
        assertEquals(0, stickersIn(editor));
        assertTrue(editor.stickerViews.isEmpty());
    }

    @Test
    public void opacityBarFadesCurrentStickerAndFrameTouchClearsFocus() throws Exception {
        EditorActivity editor = start();
        pick(editor, R.id.btnAnniversary, 3);
        StickerView sticker = editor.currentSticker;
        draw(sticker);
        // Midpoint of two handle centres in whole pixels; the pixel at (cx, cx) is sampled before
        // and after fading.
        int cx = (sticker.topRect.centerX() + sticker.rotateRect.centerX()) / 2;
        int opaque = draw(sticker).getPixel(cx, cx);
        // Progress 100 sets the image alpha to 100 as it is, not scaled.
        editor.opacitySeekbar.setProgress(100);
        assertEquals(100, sticker.getImageAlpha());
        int faded = draw(sticker).getPixel(cx, cx);
        // >>> 24 takes the alpha byte: 255 before, and 100 within 1 after.
        assertEquals(255, opaque >>> 24);
        assertEquals(100, faded >>> 24, 1);

        // A touch on the frame image takes the sticker out of edit.
        touch(editor.frameImageView, MotionEvent.ACTION_DOWN, 1, 1);
        assertFalse(sticker.inEdit);
    }
}
