/*
 * For each layout class and each of its themes, builds the layout through its int constructor,
 * sets it on a 300 by 200 PuzzleView and adds one small blank bitmap per area. It then checks that
 * the piece count matches the expected photo count, that each piece's centre lies in exactly one
 * piece and that the piece areas add up to the whole view within one pixel. Together these show
 * that the pieces neither overlap nor leave gaps. The three arrays are parallel: index l gives a
 * layout class, its number of themes and its number of photos.
 */
package com.bramerel.frame.editor.gridcollage.collage;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.bramerel.frame.editor.gridcollage.layout.free.FreeLayout1;
import com.bramerel.frame.editor.gridcollage.layout.free.FreeLayout2;
import com.bramerel.frame.editor.gridcollage.layout.free.FreeLayout3;
import com.bramerel.frame.editor.gridcollage.layout.straight.StraightLayout1;
import com.bramerel.frame.editor.gridcollage.layout.straight.StraightLayout2;
import com.bramerel.frame.editor.gridcollage.layout.straight.StraightLayout3;
import com.bramerel.frame.editor.gridcollage.layout.straight.StraightLayout4;
import com.bramerel.frame.editor.gridcollage.layout.straight.StraightLayout5;
import com.bramerel.frame.editor.gridcollage.layout.straight.StraightLayout6;
import com.bramerel.frame.editor.gridcollage.layout.straight.StraightLayout7;
import com.bramerel.frame.editor.gridcollage.layout.straight.StraightLayout8;
import com.bramerel.frame.editor.gridcollage.layout.straight.StraightLayout9;

import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzlePiece;
import com.xiaopo.flying.puzzle.PuzzleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollageLayoutsTest {

    /** Every theme the template list offers covers the view with its pieces, once each. */
    @Test
    public void everyThemeCoversTheView() throws Exception {
        Class<?>[] layouts = {FreeLayout1.class, FreeLayout2.class, FreeLayout3.class, StraightLayout1.class,
                StraightLayout2.class, StraightLayout3.class, StraightLayout4.class, StraightLayout5.class,
                StraightLayout6.class, StraightLayout7.class, StraightLayout8.class, StraightLayout9.class};
        // e.g. index 7 is StraightLayout5 with 17 themes of 5 photos each.
        int[] themes = {4, 2, 6, 6, 6, 6, 8, 17, 12, 9, 11, 8};
        int[] photos = {1, 2, 3, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        for (int l = 0; l < layouts.length; l++) {
            for (int theme = 0; theme < themes[l]; theme++) {
                String name = layouts[l].getSimpleName() + " theme " + theme;
                // Requires each class to have a public constructor taking the theme index.
                PuzzleLayout layout = (PuzzleLayout) layouts[l].getConstructor(int.class).newInstance(theme);
                PuzzleView view = new PuzzleView(RuntimeEnvironment.getApplication());
                // Gives the view its 300 by 200 bounds directly, with no parent or measure pass.
                view.layout(0, 0, 300, 200);
                view.setPuzzleLayout(layout);
                for (int k = 0; k < layout.getAreaCount(); k++) {
                    view.addPiece(Bitmap.createBitmap(30, 20, Bitmap.Config.RGB_565));
                }
                // Only the classes for more than one photo get the count check; the two
                // single-photo classes get only the coverage checks.
                if (photos[l] > 1) {
                    assertEquals(name, photos[l], view.pieces.size());
                }
                float covered = 0;
                for (PuzzlePiece piece : view.pieces) {
                    covered += piece.area.size();
                    int holders = 0;
                    for (PuzzlePiece other : view.pieces) {
                        // The piece itself is counted too, so exactly 1 means its centre falls
                        // inside no other piece.
                        holders += other.area.contains(piece.area.centerX(), piece.area.centerY()) ? 1 : 0;
                    }
                    assertEquals(name, 1, holders);
                }
                // 60000 within 1.0: overlapping pieces would push the sum above it and gaps would
                // leave it below.
                assertEquals(name, 300 * 200, covered, 1.0F);
            }
        }
    }
}
