/*
 * Presents sticker images in a three-column grid and switches between five fixed sets of drawable
 * ids. Each set is loaded the same way: clear the static stickers list, add one FrameItem per id
 * in array order, then attach a new StickerAdapter over that list with a fresh GridLayoutManager.
 * The default set loads in onCreate and again from the anniversary button, and each of the other
 * four buttons loads its own array. Because the list is static and cleared before every fill, it
 * holds one set at a time and keeps it after the activity closes. Leaving with back reports
 * RESULT_CANCELED.
 */
package com.bramerel.frame.editor.gridcollage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import adapter.StickerAdapter;

import app.model.FrameItem;

import com.bramerel.frame.editor.gridcollage.R;

import java.util.ArrayList;

public class StickerActivity extends AppCompatActivity {

    /**
     * Being static, this one list is shared by every instance and outlives the activity. Each fill
     * clears it first, so its size equals the length of the last array loaded: 10, 6, 7, 10 or 10.
     */
    public static ArrayList<FrameItem> stickers = new ArrayList<>();
    /**
     * Ten ids shown when the screen opens; unlike the other arrays, this one is static.
     */
    public static int[] defaultStickerIds = new int[]{
            R.drawable.s2,
            R.drawable.s3,
            R.drawable.s4,
            R.drawable.s5,
            R.drawable.s7,
            R.drawable.s8,
            R.drawable.s9,
            R.drawable.s10,
            R.drawable.s12,
            R.drawable.s13
    };
    /**
     * Six ids, loaded by the wedding button.
     */
    public int[] weddingStickerIds = new int[]{
            R.drawable.s14,
            R.drawable.s15,
            R.drawable.s16,
            R.drawable.s17,
            R.drawable.s18,
            R.drawable.s19
    };
    /**
     * Seven ids, loaded by the heart button; in the three-column grid they fill two full rows plus
     * a third row holding one sticker.
     */
    public int[] heartStickerIds = new int[]{
            R.drawable.s20,
            R.drawable.s21,
            R.drawable.s22,
            R.drawable.s23,
            R.drawable.s24,
            R.drawable.s25,
            R.drawable.s26
    };
    /**
     * Ten ids, loaded by the emoji button.
     */
    public int[] emojiStickerIds = new int[]{
            R.drawable.s27,
            R.drawable.s28,
            R.drawable.s29,
            R.drawable.s30,
            R.drawable.s31,
            R.drawable.s32,
            R.drawable.s33,
            R.drawable.s34,
            R.drawable.s35,
            R.drawable.s36
    };
    /**
     * Ten ids, listed in the order of the digits 0 through 9 in their resource names, so grid
     * position i holds the one named with digit i.
     */
    public int[] numberStickerIds = new int[]{
            R.drawable.floral_numbers_0,
            R.drawable.floral_numbers_1,
            R.drawable.floral_numbers_2,
            R.drawable.floral_numbers_3,
            R.drawable.floral_numbers_4,
            R.drawable.floral_numbers_5,
            R.drawable.floral_numbers_6,
            R.drawable.floral_numbers_7,
            R.drawable.floral_numbers_8,
            R.drawable.floral_numbers_9
    };
    /**
     * One button per set; anniversaryButton loads defaultStickerIds.
     */
    public RelativeLayout anniversaryButton,emojiButton, heartButton, weddingButton, numberButton;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        this.recyclerView = findViewById(R.id.recyclerView);
        this.anniversaryButton = findViewById(R.id.btnAnniversary);
        this.emojiButton = findViewById(R.id.btnEmoji);
        this.heartButton = findViewById(R.id.btnHeart);
        this.weddingButton = findViewById(R.id.btnWedding);
        this.numberButton = findViewById(R.id.btnNumber);
        // Needs recyclerView assigned above, because loadStickers sets its adapter and layout
        // manager.
        loadStickers();
        this.anniversaryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StickerActivity.this.loadStickers();
            }
        });
        this.emojiButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing first keeps sets from mixing when buttons are pressed in turn: emoji
                // after heart gives 10 items, not 17.
                StickerActivity.stickers.clear();
                int i = 0;
                // The loop ends only through the return in the else branch. With ten emoji ids, i
                // runs from 0 to 9 adding items, and at i == 10 the grid is set up.
                while (true) {
                    int[] ids = StickerActivity.this.emojiStickerIds;
                    if (i < ids.length) {
                        FrameItem stickerItem = new FrameItem();
                        stickerItem.sticker = ids[i];
                        StickerActivity.stickers.add(stickerItem);
                        i++;
                    } else {
                        StickerActivity stickerActivity = StickerActivity.this;
                        StickerAdapter stickerAdapter = new StickerAdapter(stickerActivity, StickerActivity.stickers);
                        StickerActivity.this.recyclerView.setAdapter(stickerAdapter);
                        // With three columns, ten stickers fill three rows and put one more in a
                        // fourth.
                        stickerActivity.recyclerView.setLayoutManager(new GridLayoutManager(stickerActivity, 3));
                        return;
                    }
                }
            }
        });
        this.heartButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same fill steps as the emoji handler, using heartStickerIds.
                StickerActivity.stickers.clear();
                int i = 0;
                while (true) {
                    int[] ids = StickerActivity.this.heartStickerIds;
                    if (i < ids.length) {
                        FrameItem stickerItem = new FrameItem();
                        stickerItem.sticker = ids[i];
                        StickerActivity.stickers.add(stickerItem);
                        i++;
                    } else {
                        StickerActivity stickerActivity = StickerActivity.this;
                        StickerAdapter stickerAdapter = new StickerAdapter(stickerActivity, StickerActivity.stickers);
                        StickerActivity.this.recyclerView.setAdapter(stickerAdapter);
                        stickerActivity.recyclerView.setLayoutManager(new GridLayoutManager(stickerActivity, 3));
                        return;
                    }
                }
            }
        });
        this.weddingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same steps with weddingStickerIds; the six items make two full rows of three.
                StickerActivity.stickers.clear();
                int i = 0;
                while (true) {
                    int[] ids = StickerActivity.this.weddingStickerIds;
                    if (i < ids.length) {
                        FrameItem stickerItem = new FrameItem();
                        stickerItem.sticker = ids[i];
                        StickerActivity.stickers.add(stickerItem);
                        i++;
                    } else {
                        StickerActivity stickerActivity = StickerActivity.this;
                        StickerAdapter stickerAdapter = new StickerAdapter(stickerActivity, StickerActivity.stickers);
                        StickerActivity.this.recyclerView.setAdapter(stickerAdapter);
                        stickerActivity.recyclerView.setLayoutManager(new GridLayoutManager(stickerActivity, 3));
                        return;
                    }
                }
            }
        });
        this.numberButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same steps with numberStickerIds, which gives ten items.
                StickerActivity.stickers.clear();
                int i = 0;
                while (true) {
                    int[] ids = StickerActivity.this.numberStickerIds;
                    if (i < ids.length) {
                        FrameItem stickerItem = new FrameItem();
                        stickerItem.sticker = ids[i];
                        StickerActivity.stickers.add(stickerItem);
                        i++;
                    } else {
                        StickerActivity stickerActivity = StickerActivity.this;
                        StickerAdapter stickerAdapter = new StickerAdapter(stickerActivity, StickerActivity.stickers);
                        StickerActivity.this.recyclerView.setAdapter(stickerAdapter);
                        stickerActivity.recyclerView.setLayoutManager(new GridLayoutManager(stickerActivity, 3));
                        return;
                    }
                }
            }
        });
    }


    /**
     * Fills stickers from defaultStickerIds and attaches a new adapter and grid, the same steps
     * the category handlers repeat inline. Called from onCreate and by the anniversary button.
     */
    public final void loadStickers() {
        stickers.clear();
        int i = 0;
        while (true) {
            int[] ids = defaultStickerIds;
            if (i < ids.length) {
                FrameItem stickerItem = new FrameItem();
                stickerItem.sticker = ids[i];
                stickers.add(stickerItem);
                i++;
            } else {
                // Each call creates a new adapter rather than notifying the one already attached.
                StickerAdapter stickerAdapter = new StickerAdapter(this, stickers);
                this.recyclerView.setAdapter(stickerAdapter);
                this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        AdHelper.onBackNavigation();
        Intent intent = new Intent();
        // Sent with an empty intent, so the caller receives no
        // sticker choice from the back button.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

}
