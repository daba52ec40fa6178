/*
 * Builds an editable photo collage in a PuzzleView and lets the user adjust it. onCreate reads the
 * layout choice from the intent extras "type", "piece_size" and "theme_id" and hands it to
 * setupPuzzle. setupPuzzle configures the view and loads the photo paths shared from MainActivity
 * through Picasso. The tool buttons act on the piece the view is handling, and selectedPosition
 * gates them. The border and corner buttons share one DegreeSeekBar, and editMode decides what its
 * scroll changes. Change-photo starts a picker with request code 94, onActivityResult loads the
 * result into the handled piece, and download writes the view out as a JPEG.
 */
package com.bramerel.frame.editor.gridcollage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.xiaopo.flying.puzzle.MatrixUtils;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzlePiece;
import com.xiaopo.flying.puzzle.PuzzleView;

import com.editor.image.utils.ImageUtils;
import com.google.android.material.snackbar.Snackbar;
import com.bramerel.frame.editor.gridcollage.R;
import adapter.PuzzleFrameAdapter;
import app.callback.BitmapTarget;
import app.callback.CollageEditorCallback;
import com.bramerel.frame.editor.gridcollage.collageutils.DegreeSeekBar;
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
import com.xiaopo.flying.poiphoto.Configure;
import com.xiaopo.flying.poiphoto.ui.PickActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CollageEditorActivity extends AppCompatActivity {
  public PuzzleView puzzleView;
  public static final int DEFAULT_VALUE = 0;
  public RelativeLayout templateButtonLayout;
  public RelativeLayout filterLayout;
  public RelativeLayout degreeSeekBarLayout;
  public ImageView doneButton;
  public RecyclerView recyclerView;
  public RelativeLayout recyclerLayout;
  public RelativeLayout selectToolsLayout;
  public LinearLayout toolsLayout;
  public ImageView okButton;
  public ImageView closeButton;
  public PuzzleLayout puzzleLayout;
  public int collageType;
  public int pieceSize;
  public int themeId;
  public RelativeLayout flipHorizontalLayout;
  public RelativeLayout flipVerticalLayout;
  public RelativeLayout rotateLeftLayout;
  public RelativeLayout rotateRightLayout;
  public RelativeLayout downloadLayout;
  public RelativeLayout changePhotoLayout;
  public RelativeLayout swapPhotoLayout;
  public RelativeLayout borderLayout;
  public RelativeLayout cornerLayout;
  /**
   * 0 means no piece has been picked yet; otherwise it holds the picked index plus one. The
   * selection listener in setupPuzzle sets it, and the flip, rotate and change-photo buttons only
   * act when it is non-zero.
   */
  public int selectedPosition;
  /**
   * Starts at 0, so the seek bar changes nothing until a tool is chosen. The border button sets it
   * to 1, and the corner button sets it to 2.
   */
  public int editMode;
  public DegreeSeekBar degreeSeekBar;
  /**
   * This is the same list object as MainActivity.selectedPaths, read when the activity is
   * constructed, so changes made there are seen here.
   */
  public List<String> photoPaths = MainActivity.selectedPaths;
  /**
   * Every Picasso target created in this class is added here and none is ever removed, so the list
   * grows with each photo load or replacement.
   */
  public List<Target> loadTargets = new ArrayList<>();
  /**
   * Stays 0 until onCreate reads the display width. It is used for both sides of every resize, so
   * each image fits inside a square as wide as the screen.
   */
  public int screenWidth = 0;

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // With RESULT_OK the code expects data to carry a "paths" list with at least one entry, and
    // only the first entry is used.
    if (requestCode == 94 && resultCode == RESULT_OK){
      ArrayList<String> paths = data.getStringArrayListExtra("paths");
      final String path = paths.get(0);
      Log.e("TEST", "path: " + path);
      Target imageTarget = new Target() {
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
          Snackbar.make(puzzleView, "Replace Failed!", Snackbar.LENGTH_SHORT).show();
        }

        @Override
        public void onBitmapLoaded(Bitmap resource, Picasso.LoadedFrom source) {
          BitmapDrawable drawable = new BitmapDrawable(puzzleView.getResources(), resource);
          drawable.setAntiAlias(true);
          drawable.setFilterBitmap(true);
          // put the new image into the selected piece and fit it to the piece's area
          PuzzlePiece piece = puzzleView.handlingPiece;
          if (piece != null) {
            piece.path = path;
            piece.setDrawable(drawable);
            piece.matrix.set(MatrixUtils.generateMatrix(piece.area, piece.drawable, 0.0F));
            piece.fillArea(null);
            puzzleView.invalidate();
          }
        }

        @Override
        public void onPrepareLoad(Drawable placeholder) {

        }
      };
      // The bitmap is scaled to fit the square with its aspect ratio kept. For example, a
      // 4000x3000 photo on a 1080-pixel-wide screen becomes 1080x810. RGB_565 uses two bytes per
      // pixel and has no alpha channel.
      RequestCreator request = Picasso.with(this).load("file:///" + path);
      request.resize(screenWidth, screenWidth);
      request.centerInside();
      request.config(Bitmap.Config.RGB_565);
      request.into(imageTarget);
      // kept strongly, as the targets in setupPuzzle are, until the activity goes
      loadTargets.add(imageTarget);
    }
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    // The ad is shown on the Up button, but the item is still passed to the superclass, so its
    // default handling runs as well.
    if (item.getItemId() == android.R.id.home) {
      AdHelper.showAd();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_collage_editor);

    // Must be set before setupPuzzle queues its loads, which resize to this width.
    screenWidth = getResources().getDisplayMetrics().widthPixels;

    puzzleView = findViewById(R.id.puzzle_view);
    templateButtonLayout = findViewById(R.id.btnLayout);
    filterLayout = findViewById(R.id.btnFilter);
    doneButton = findViewById(R.id.btnDone);
    recyclerView = findViewById(R.id.recyclerView);
    recyclerLayout = findViewById(R.id.recyclerViewLy);

    selectToolsLayout = findViewById(R.id.selectToolsLy);
    toolsLayout = findViewById(R.id.toolsLy);
    okButton = findViewById(R.id.btnOk);
    closeButton = findViewById(R.id.btnClose);

    flipHorizontalLayout = findViewById(R.id.flipHLy);
    flipVerticalLayout = findViewById(R.id.flipVLy);
    rotateLeftLayout = findViewById(R.id.rotateLLy);
    rotateRightLayout = findViewById(R.id.rotateRLy);
    downloadLayout = findViewById(R.id.btnDownload);
    changePhotoLayout = findViewById(R.id.changePhotoLy);
    RelativeLayout zoomLayout = findViewById(R.id.zoomInLy);
    RelativeLayout zoomOutLayout = findViewById(R.id.zoomOutLy);
    swapPhotoLayout = findViewById(R.id.btnSwapPhoto);
    borderLayout = findViewById(R.id.btnBorder);
    cornerLayout = findViewById(R.id.btnCorner);

    degreeSeekBarLayout = findViewById(R.id.degreeSeekBarLy);
    degreeSeekBar = findViewById(R.id.degree_seek_bar);
    // This reads the view's line size before setupPuzzle sets it to 4. The border button reads it
    // again each time it opens the bar.
    degreeSeekBar.setCurrentDegrees(puzzleView.getLineSize());
    degreeSeekBar.setRange(0, 30);
    degreeSeekBar.setScrollingListener(new DegreeSeekBar.ScrollingListener() {
      @Override
      public void onScroll(int currentDegrees) {
        // border mode sets the line size, corner mode the piece radius
        if (editMode == 1) {
          puzzleView.setLineSize(currentDegrees);
        } else if (editMode == 2) {
          puzzleView.setPieceRadian(currentDegrees);
        }
      }
    });

    Intent intent = getIntent();
    // All three extras default to 0. Type 0 selects the free layouts, and a piece size of 0 falls
    // to the default branch in setupPuzzle.
    collageType = intent.getIntExtra("type", 0);
    pieceSize = intent.getIntExtra("piece_size", 0);
    themeId = intent.getIntExtra("theme_id", 0);

    setupPuzzle(collageType, pieceSize, themeId);

    // Rebuilds the template picker on every tap with a new adapter. Choices come from the current
    // number of selected photos: first the free layouts (only for 1 to 3 photos), then the
    // straight ones (1 to 9). Each loop count sets how many theme ids, starting at 0, are offered
    // for that class. For example, 3 photos give 6 free and 6 straight, 12 items in all. 4 photos
    // give only the 8 straight ones, and any other count gives an empty list.
    templateButtonLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        recyclerLayout.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(CollageEditorActivity.this, LinearLayoutManager.HORIZONTAL, false));
        PuzzleFrameAdapter adapter = new PuzzleFrameAdapter();
        recyclerView.setAdapter(adapter);

        ArrayList<PuzzleLayout> totalList = new ArrayList<>();

        int size = MainActivity.selectedPaths.size();
        List<PuzzleLayout> frameList = new ArrayList<>();
        switch (size) {
          case 1:
            for (int i = 0; i < 4; i++) {
              frameList.add(new FreeLayout1(i));
            }
            break;
          case 2:
            for (int i = 0; i < 2; i++) {
              frameList.add(new FreeLayout2(i));
            }
            break;
          case 3:
            for (int i = 0; i < 6; i++) {
              frameList.add(new FreeLayout3(i));
            }
            break;
        }
        totalList.addAll(frameList);

        List<PuzzleLayout> grid = new ArrayList<>();
        switch (size) {
          case 1:
            for (int i = 0; i < 6; i++) {
              grid.add(new StraightLayout1(i));
            }
            break;
          case 2:
            for (int i = 0; i < 6; i++) {
              grid.add(new StraightLayout2(i));
            }
            break;
          case 3:
            for (int i = 0; i < 6; i++) {
              grid.add(new StraightLayout3(i));
            }
            break;
          case 4:
            for (int i = 0; i < 8; i++) {
              grid.add(new StraightLayout4(i));
            }
            break;
          case 5:
            for (int i = 0; i < 17; i++) {
              grid.add(new StraightLayout5(i));
            }
            break;
          case 6:
            for (int i = 0; i < 12; i++) {
              grid.add(new StraightLayout6(i));
            }
            break;
          case 7:
            for (int i = 0; i < 9; i++) {
              grid.add(new StraightLayout7(i));
            }
            break;
          case 8:
            for (int i = 0; i < 11; i++) {
              grid.add(new StraightLayout8(i));
            }
            break;
          case 9:
            for (int i = 0; i < 8; i++) {
              grid.add(new StraightLayout9(i));
            }
            break;
        }
        totalList.addAll(grid);
        adapter.items = totalList;
        adapter.bitmaps = null;
        adapter.notifyDataSetChanged();
        // The callback is set after the data change but before any item can be tapped.
        adapter.operationListener = new CollageEditorCallback(CollageEditorActivity.this);
      }
    });

    doneButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only hides the picker; the layout chosen through the callback stays applied.
        recyclerLayout.setVisibility(View.GONE);
      }
    });

    swapPhotoLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.e("TEST", "pos: " + selectedPosition);
      }
    });

    filterLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the panels that hold the tools and the confirm and close buttons.
        toolsLayout.setVisibility(View.VISIBLE);
        selectToolsLayout.setVisibility(View.VISIBLE);
      }
    });

    borderLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Border mode is set even when this tap turns the lines off, so the seek bar keeps
        // controlling line size. setupPuzzle starts with lines off, so the first tap turns them
        // on. The bar then shows the current size (4 after setup) within the range 0 to 30.
        editMode = 1;
        degreeSeekBarLayout.setVisibility(View.VISIBLE);
        selectToolsLayout.setVisibility(View.VISIBLE);
        puzzleView.setNeedDrawLine(!puzzleView.needDrawLine);
        if (puzzleView.needDrawLine) {
          degreeSeekBar.setVisibility(View.VISIBLE);
          degreeSeekBar.setCurrentDegrees(puzzleView.getLineSize());
          degreeSeekBar.setRange(0, 30);
        } else {
          degreeSeekBar.setVisibility(View.INVISIBLE);
        }
      }
    });

    cornerLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        degreeSeekBarLayout.setVisibility(View.VISIBLE);
        selectToolsLayout.setVisibility(View.VISIBLE);
        // A second tap while already in corner mode with the bar showing only hides the bar.
        // editMode stays 2, so the radius is still what the bar would change.
        if (editMode == 2 && degreeSeekBar.getVisibility() == View.VISIBLE) {
          degreeSeekBar.setVisibility(View.INVISIBLE);
          return;
        }
        // The radius is truncated to a whole number for the bar, which allows 0 to 100 here,
        // unlike the 0 to 30 of border mode.
        degreeSeekBar.setCurrentDegrees((int) puzzleView.getPieceRadian());

        editMode = 2;
        degreeSeekBar.setVisibility(View.VISIBLE);
        degreeSeekBar.setRange(0, 100);
      }
    });

    okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Hides the tool panels and the seek bar; edits already made to the view stay as they are.
        toolsLayout.setVisibility(View.GONE);
        degreeSeekBarLayout.setVisibility(View.GONE);
        selectToolsLayout.setVisibility(View.GONE);
      }
    });

    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Does the same as okButton; nothing applied while the panels were open is undone.
        toolsLayout.setVisibility(View.GONE);
        degreeSeekBarLayout.setVisibility(View.GONE);
        selectToolsLayout.setVisibility(View.GONE);
      }
    });

    flipHorizontalLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // selectedPosition can be non-zero while the view has no handled piece, so the null check
        // below is still needed.
        if (selectedPosition != 0) {
          PuzzlePiece piece = puzzleView.handlingPiece;
          if (piece != null) {
            // mirror the selected piece around the centre of its area
            piece.matrix.postScale(-1.0F, 1.0F, piece.area.centerX(), piece.area.centerY());
            // Called after the matrix change and before the redraw, so the piece keeps the flipped
            // matrix.
            piece.record();
            puzzleView.invalidate();
          }
        } else {
          Snackbar.make(puzzleView, "Please select image", Snackbar.LENGTH_SHORT).show();
        }
      }
    });

    flipVerticalLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (selectedPosition != 0) {
          PuzzlePiece piece = puzzleView.handlingPiece;
          if (piece != null) {
            // Same as the horizontal flip, but mirrored top to bottom around the area centre.
            piece.matrix.postScale(1.0F, -1.0F, piece.area.centerX(), piece.area.centerY());
            piece.record();
            puzzleView.invalidate();
          }
        } else {
          Snackbar.make(puzzleView, "Please select image", Snackbar.LENGTH_SHORT).show();
        }
      }
    });

    rotateLeftLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (selectedPosition != 0) {
          // Each tap turns by 5 degrees, negative for left and positive for right.
          puzzleView.rotate(-5.0F);
        } else {
          Snackbar.make(puzzleView, "Please select image", Snackbar.LENGTH_SHORT).show();
        }
      }
    });

    rotateRightLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (selectedPosition != 0) {
          // The opposite step of rotateLeftLayout.
          puzzleView.rotate(5.0F);
        } else {
          Snackbar.make(puzzleView, "Please select image", Snackbar.LENGTH_SHORT).show();
        }
      }
    });

    changePhotoLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (selectedPosition != 0) {
          // The picker is limited to one photo, and request code 94 is the one onActivityResult
          // matches.
          Configure config = new Configure();
          config.maxCount = 1;
          Intent intent = new Intent(CollageEditorActivity.this, PickActivity.class);
          intent.putExtra("configure", config);
          startActivityForResult(intent, 94);
        } else {
          Snackbar.make(puzzleView, "Please select image", Snackbar.LENGTH_SHORT).show();
        }
      }
    });

    downloadLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Files are named from the current time in yyyyMMdd_HHmmss form. Locale.US keeps the
        // digits ASCII whatever the device language. Two saves within the same second use the same
        // name.
        String dirName = getString(R.string.directory_name);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        Date now = new Date();
        String timeStamp = formatter.format(now);
        String path;
        // With external storage mounted, the file goes in a folder named by the directory_name
        // string under the storage root, created if needed. Otherwise it goes into the app's
        // private files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
          File dir = new File(Environment.getExternalStorageDirectory(), dirName);
          String dirPath = !dir.exists() && !dir.mkdirs() ? "" : dir.getAbsolutePath();
          path = dirPath + File.separator + timeStamp + ".jpg";
        } else {
          path = getFilesDir().getPath() + File.separator + timeStamp + ".jpg";
        }
        File file;
        if (!TextUtils.isEmpty(path)) {
          file = new File(path);
        } else {
          file = null;
        }

        Bitmap bitmap = null;
        FileOutputStream fos = null;
        try {
          bitmap = ImageUtils.createBitmap(puzzleView);
          fos = new FileOutputStream(file);
          // Writes at JPEG quality 100. The bitmap is not used after this call because the finally
          // block recycles it.
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
          if (!file.exists()) {
            Log.e("FileUtils", "notifySystemGallery: the file do not exist.");
          } else {
            // update the system gallery
            puzzleView.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            Snackbar.make(puzzleView, "Image Saved", Snackbar.LENGTH_SHORT).show();
          }
        } catch (FileNotFoundException e) {
          e.printStackTrace();
          Snackbar.make(puzzleView, "Failed!", Snackbar.LENGTH_SHORT).show();
        } finally {
          // Runs on success and on failure alike, so the bitmap memory is freed and the stream is
          // closed whatever the outcome.
          if (bitmap != null) {
            bitmap.recycle();
          }

          if (fos != null) {
            try {
              fos.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }

      }
    });
  }

  /**
   * Choosing the layout: collageType 0 picks FreeLayout1 to 3 by piece count, and any other type
   * picks StraightLayout1 to 9. An unknown count falls back to the 1-piece class of that family.
   * themeId is passed through unchanged, so type 1, size 4, theme 2 gives StraightLayout4(2). This
   * needs puzzleView to be found first, so onCreate calls it after findViewById.
   */
  public final void setupPuzzle(int collageType, int pieceSize, int themeId) {
    if (collageType == 0) {
      switch (pieceSize) {
        case 1:
          puzzleLayout = new FreeLayout1(themeId);
          break;
        case 2:
          puzzleLayout = new FreeLayout2(themeId);
          break;
        case 3:
          puzzleLayout = new FreeLayout3(themeId);
          break;
        default:
          puzzleLayout = new FreeLayout1(themeId);
          break;
      }
    } else {
      switch (pieceSize) {
        case 1:
          puzzleLayout = new StraightLayout1(themeId);
          break;
        case 2:
          puzzleLayout = new StraightLayout2(themeId);
          break;
        case 3:
          puzzleLayout = new StraightLayout3(themeId);
          break;
        case 4:
          puzzleLayout = new StraightLayout4(themeId);
          break;
        case 5:
          puzzleLayout = new StraightLayout5(themeId);
          break;
        case 6:
          puzzleLayout = new StraightLayout6(themeId);
          break;
        case 7:
          puzzleLayout = new StraightLayout7(themeId);
          break;
        case 8:
          puzzleLayout = new StraightLayout8(themeId);
          break;
        case 9:
          puzzleLayout = new StraightLayout9(themeId);
          break;
        default:
          puzzleLayout = new StraightLayout1(themeId);
          break;
      }
    }

    // After setting the layout, the view starts with touch on, no inner or outer lines, a line
    // size of 4, black lines and handles, 300 ms animations and 10 pixels of piece padding.
    puzzleView.setPuzzleLayout(puzzleLayout);
    puzzleView.setTouchEnable(true);
    puzzleView.setNeedDrawLine(false);
    puzzleView.setNeedDrawOuterLine(false);
    puzzleView.setLineSize(4);
    puzzleView.setLineColor(Color.BLACK);
    puzzleView.setSelectedLineColor(Color.BLACK);
    puzzleView.setHandleBarColor(Color.BLACK);
    puzzleView.setAnimateDuration(300);
    puzzleView.setOnPieceSelectedListener(new PuzzleView.OnPieceSelectedListener() {
      @Override
      public void onPieceSelected(PuzzlePiece piece, int position) {
        // kept one up, since 0 means nothing selected
        selectedPosition = position + 1;
      }
    });

    puzzleView.setPiecePadding(10.0F);

    // Posting defers the loads to a later turn of the main thread, after onCreate has returned.
    puzzleView.post(new Runnable() {
      @Override
      public void run() {
        List<Bitmap> bitmaps = new ArrayList<>();
        // Loads no more photos than the layout has areas. For example, 5 paths with a 3-area
        // layout load 3, and 2 paths with 4 areas load 2.
        final int size = Math.min(photoPaths.size(), puzzleLayout.getAreaCount());
        for (int i = 0; i < size; i++) {
          // All targets share one bitmap list and the same expected count.
          Target target = new BitmapTarget(CollageEditorActivity.this, bitmaps, size);
          RequestCreator request = Picasso.with(CollageEditorActivity.this).load("file:///" + photoPaths.get(i));
          request.resize(screenWidth, screenWidth);
          request.centerInside();
          request.config(Bitmap.Config.RGB_565);
          request.into(target);
          loadTargets.add(target);
        }
      }
    });
  }
}
