/*
 * Drives the photo-frame editor screen: a frame image loaded from app storage is shown with a
 * photo from the gallery or camera, and the user can add stickers, text and four kinds of image
 * layers before saving or sharing. onCreate binds the views and click handlers. Panel buttons go
 * through showSelectLayout or showTools, which hide every panel and reuse the shared select bar
 * with new close and done handlers. Photo and sticker picks come back through onActivityResult,
 * which also rebuilds the tool listeners around the current bitmap. saveImage captures mainLayout,
 * crops it to the frame's measured size and writes a PNG, and isSaveState decides what back does.
 */
package com.bramerel.frame.editor.gridcollage.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bramerel.frame.editor.gridcollage.R;
import app.callback.AlphaSeekListener;
import app.callback.FlipClickListener;
import app.callback.RotateFlipClickListener;
import app.callback.ZoomInClickListener;
import app.callback.ZoomOutClickListener;
import app.callback.RotateLeftClickListener;
import app.callback.RotateRightClickListener;
import app.callback.BackgroundSelectListener;
import app.callback.OverlaySelectListener;
import app.callback.ShapeSelectListener;
import app.callback.TextureSelectListener;
import app.callback.HideOverlayClickListener;
import app.callback.ResetClickListener;
import app.callback.HideLayoutClickListener;
import app.callback.ActivityHolder;
import app.callback.PickImageDialogListener;
import app.callback.PermissionClickListener;
import app.callback.FrameSelectListener;
import app.callback.StickerEditListener;

import adapter.FilterAdapter;
import adapter.FrameAdapter;
import app.listener.RecyclerItemClickListener;
import com.grid.app.editor.ui.textdialog.TextEditorDialog;
import app.model.FrameItem;
import com.bramerel.frame.editor.gridcollage.sticker.StickerFocusListener;
import app.sticker.StickerView;

import com.impulsive.zoomimageview.ZoomImageView;
import com.bramerel.frame.editor.gridcollage.utils.GifImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and the callback objects created here each receive the activity, so treat
 * field names and types as shared with those classes.
 */
public class EditorActivity extends AppCompatActivity {

    // Flip state read and changed by the flip listeners (1 = normal, 2 = flipped)
    public int verticalFlipNormal = 1, verticalFlipFlipped = 2, verticalFlip = 1, horizontalFlipNormal = 1, horizontalFlipFlipped = 2, horizontalFlip = 1;

    /**
     * Placeholder that is tapped to pick the photo. It is hidden once a gallery or camera result
     * arrives and when saving or sharing starts.
     */
    public ImageView addImageView;
    /**
     * Shows the chosen photo. Save, share and the back-dialog save all test whether its drawable
     * is non-null to decide that a photo is loaded.
     */
    public ZoomImageView bgImageView;
    /**
     * The frame artwork. Its measured size sets the editor area and the saved image size, and
     * touching it switches its alpha between 0.4 and 1.0.
     */
    public ImageView frameImageView;
    public RelativeLayout frameButton, stickerButton, downloadButton, changePhotoLayout, flipHLayout, flipVLayout, zoomInLayout, zoomOutLayout, rotateLeftLayout, rotateRightLayout;
    /**
     * Static, so these point at the views of the most recently created editor; each onCreate
     * rebinds them.
     */
    public static RecyclerView frameRecycler, filterRecycler;

    /**
     * Request codes matched in onActivityResult: 1 for a gallery pick, 2 for a camera shot. The
     * sticker picker uses 10.
     */
    public int requestGallery = 1, requestCamera = 2;

    /**
     * Their progress is passed straight to setImageAlpha, which takes values from 0 to 255.
     */
    public SeekBar opacitySeekbar, filterOpacitySeekbar, overlayOpacitySeekbar, scratchOpacitySeekbar, filmyOpacitySeekbar;
    /**
     * The current photo, either decoded from the gallery and turned per its Exif data, or as
     * returned by the camera. The flip listeners are built with this value.
     */
    public Bitmap bitmap;
    /**
     * frameToggle is empty while the frame is opaque and "true" while it is dimmed to 0.4.
     * isSaveState holds "true" or "false" as text from the last download, and onBackPressed
     * compares it ignoring case.
     */
    public String frameToggle = "", isSaveState = "false", flipDirection = "";
    /**
     * Drawable ids offered in the Filter, Overlay, Scratch and Filmy panels. Each panel click
     * turns its array into FrameItem entries of items.
     */
    public Integer[] filters = {R.drawable.filter1, R.drawable.filter2, R.drawable.filter3, R.drawable.filter4, R.drawable.filter5, R.drawable.filter6, R.drawable.filter7, R.drawable.filter8, R.drawable.filter9, R.drawable.filter10, R.drawable.filter11, R.drawable.filter12, R.drawable.filter13, R.drawable.filter14, R.drawable.filter15, R.drawable.filter16, R.drawable.filter17, R.drawable.filter18, R.drawable.filter19, R.drawable.filter20, R.drawable.filter21, R.drawable.filter22, R.drawable.filter23, R.drawable.filter24, R.drawable.filter25, R.drawable.filter26};
    public Integer[] overlays = {R.drawable.overlay1, R.drawable.overlay2, R.drawable.overlay3, R.drawable.overlay4, R.drawable.overlay5, R.drawable.overlay6, R.drawable.overlay7, R.drawable.overlay8, R.drawable.overlay9, R.drawable.overlay10, R.drawable.overlay11, R.drawable.overlay12, R.drawable.overlay13, R.drawable.overlay14, R.drawable.overlay15, R.drawable.overlay16, R.drawable.overlay17, R.drawable.overlay18, R.drawable.overlay19, R.drawable.overlay20};
    public Integer[] scratches = {R.drawable.scratches1, R.drawable.scratches2, R.drawable.scratches3, R.drawable.scratches4, R.drawable.scratches5, R.drawable.scratches6, R.drawable.scratches7, R.drawable.scratches8, R.drawable.scratches9, R.drawable.scratches10, R.drawable.scratches11, R.drawable.scratches12, R.drawable.scratches13, R.drawable.scratches14, R.drawable.scratches15, R.drawable.scratches16, R.drawable.scratches17, R.drawable.scratches18, R.drawable.scratches19, R.drawable.scratches20};
    public Integer[] filmies = {R.drawable.filmy1, R.drawable.filmy2, R.drawable.filmy3, R.drawable.filmy4, R.drawable.filmy5, R.drawable.filmy6, R.drawable.filmy7, R.drawable.filmy8, R.drawable.filmy9, R.drawable.filmy10, R.drawable.filmy11, R.drawable.filmy12, R.drawable.filmy13, R.drawable.filmy14, R.drawable.filmy15, R.drawable.filmy16, R.drawable.filmy17, R.drawable.filmy18, R.drawable.filmy19, R.drawable.filmy20};
    /**
     * One list shared by all four layer panels. Each panel click clears and refills it before
     * handing it to a new FilterAdapter.
     */
    public ArrayList<FrameItem> items = new ArrayList<>();

    public RelativeLayout mainLayout, editorLayout, opacityLayout, filterLayout, origFilterLayout, origOverlayLayout, overlayLayout, scratchLayout, origScratchLayout, filmyLayout;
    public FrameLayout framesStickersLayout;
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout selectLayout;
    public TextView titleText;
    @SuppressLint("StaticFieldLeak")
    public static ImageView doneButton;
    /**
     * Preview layers; each layer panel's bar sets the alpha of its own view through bindOpacity.
     */
    public ImageView closeButton, addStickerImageView, filterImageView, overlayImageView, filmyImageView, scratchImageView;
    public static RecyclerView overlayRecycler, scratchRecycler, filmyRecycler;
    public RelativeLayout filterButton, textButton, overlayButton, scratchButton, filmyButton, shareButton;
    public LinearLayout toolsLayout;

    /**
     * Set only when addImageView is tapped with permissions granted: height is the frame view's
     * measured height and width is its measured width plus 5. saveImage subtracts 10 and 5 from
     * them.
     */
    public int frameHeight, frameWidth;
    /**
     * Every sticker added to mainLayout, in the order of adding.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();
    /**
     * The sticker in edit mode; the opacity bar and clearing focus act on this one only.
     */
    public StickerView currentSticker;
    public List<Object> myLists = new ArrayList<>();

    /**
     * Takes the current sticker out of edit mode. It runs before a frame touch, a sticker pick, a
     * save and a share, so no sticker is left selected when the layout is captured.
     */
    public final StickerFocusListener stickerFocusListener = () -> {
        if (currentSticker != null) currentSticker.setInEdit(false);
    };

    /**
     * Attached to opacitySeekbar in onCreate; the start and stop tracking callbacks do nothing.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The new alpha is always read from opacitySeekbar, whichever bar fired, and is
            // applied to the sticker that is currently selected, if any.
            int opacity = opacitySeekbar.getProgress();
            if (currentSticker != null) currentSticker.setImageAlpha(opacity);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Applies the bar's current value to the view at once, so the preview matches the bar when a
     * panel opens. Later changes go to AlphaSeekListener.
     */
    public static void bindOpacity(EditorActivity editor, SeekBar opacityBar, ImageView targetView) {
        targetView.setImageAlpha(opacityBar.getProgress());
        opacityBar.setOnSeekBarChangeListener(new AlphaSeekListener(editor, targetView));
    }

    /**
     * Opens the text editor as a dialog fragment tagged FullScreenDialog on this activity's
     * support fragment manager, with an ActivityHolder wrapping the editor.
     */
    public static void openFullScreenDialog(EditorActivity context) {
        TextEditorDialog dialog = new TextEditorDialog(context, new ActivityHolder(context));
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        dialog.show(fragmentManager, "FullScreenDialog");
    }

    /**
     * Returns whether the image was written; a failed save says so in a toast.
     */
    public static boolean saveImage(EditorActivity editor, String shareMode) {
        // Captures everything drawn in mainLayout, stickers included, as one bitmap; the drawing
        // cache is enabled only for this read.
        editor.mainLayout.setDrawingCacheEnabled(true);
        Bitmap combinedBitmap = Bitmap.createBitmap(editor.mainLayout.getDrawingCache());
        editor.mainLayout.setDrawingCacheEnabled(false);
        try {
            // Output goes to a folder named by the directory_name string under the external
            // storage root. If the folder cannot be made, createNewFile throws and the catch below
            // reports the failure.
            File storageDir = new File(Environment.getExternalStorageDirectory() + "/" + editor.getString(R.string.directory_name));
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }

            // Files are named by the current time in milliseconds plus .png.
            File outputFile = new File(Environment.getExternalStorageDirectory() + File.separator + editor.getString(R.string.directory_name) + File.separator + System.currentTimeMillis() + ".png");
            outputFile.createNewFile();

            // frameWidth already includes +5, so targetWidth equals the frame view's measured
            // width, and targetHeight is its height less 10. Both come from the last add-image
            // tap. If that tap never happened, the sizes are negative, createBitmap throws and the
            // save ends in the failure toast.
            int targetHeight = editor.frameHeight - 10;
            int targetWidth = editor.frameWidth - 5;

            Bitmap scaledBitmap = null;
            if (combinedBitmap != null) {
                int combinedWidth = combinedBitmap.getWidth();
                int combinedHeight = combinedBitmap.getHeight();

                // Center-crop: the larger ratio makes the capture cover the whole target, and the
                // centered rect lets the overflow fall off both sides equally. Example: a 600x1000
                // capture into 600x990 gives scale max(1.0, 0.99) = 1.0 and rect (0, -5, 600,
                // 995), so 5 px are cut from the top and from the bottom.
                float scale = Math.max((float) targetWidth / (float) combinedWidth, (float) targetHeight / (float) combinedHeight);

                float newWidth = scale * combinedWidth;
                float newHeight = scale * combinedHeight;
                float centerX = (targetWidth - newWidth) / 2;
                float centerY = (targetHeight - newHeight) / 2;

                RectF rect = new RectF(centerX, centerY, newWidth + centerX, newHeight + centerY);

                // Uses the same pixel config as the capture.
                scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, combinedBitmap.getConfig());

                new Canvas(scaledBitmap).drawBitmap(combinedBitmap, null, rect, null);
            }

            // PNG is lossless, so the quality value 100 is ignored. The stream is closed even if
            // compress throws.
            try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            }
            editor.mainLayout.setDrawingCacheEnabled(false);

            String savedPath = outputFile.getPath();
            // Registers the file with the media store by its path so galleries can list it; the
            // insert result is not used.
            ContentValues imageContent = new ContentValues();
            imageContent.put("datetaken", System.currentTimeMillis());
            imageContent.put("mime_type", "image/png");
            imageContent.put("_data", savedPath);
            editor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageContent);

            // Any shareMode other than "Share" (case ignored) is a plain save. The share URI comes
            // from a FileProvider whose authority is the package name plus .provider, and the
            // receiving app is granted read access.
            if (shareMode.equalsIgnoreCase("Share")) {
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(editor, editor.getPackageName() + ".provider", outputFile));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/*");
                    editor.startActivity(Intent.createChooser(shareIntent, "Share With"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(editor, "Share not found", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(editor, "Image saved successfully", Toast.LENGTH_LONG).show();
            }

            // Applies the slide animations to the transition just started, such as the share
            // chooser.
            editor.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(editor, "Image not saved", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Offers the camera or the gallery. PickImageDialogListener receives the chosen index: 0 for
     * Take Photo, 1 for Select Photo.
     */
    public static void showSelectDialog(EditorActivity editor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(editor);
        builder.setTitle("Select Action");
        String[] choices = {"Take Photo", "Select Photo"};
        builder.setItems(choices, new PickImageDialogListener(editor));
        builder.create().show();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editor);
        getSharedPreferences(getPackageName(), MODE_PRIVATE);

        addImageView = findViewById(R.id.imgAddImage);
        bgImageView = findViewById(R.id.imgBgImage);
        frameImageView = findViewById(R.id.imgFrame);

        framesStickersLayout = findViewById(R.id.frame_stickers);
        frameButton = findViewById(R.id.btnFrame);
        stickerButton = findViewById(R.id.btnSticker);
        frameRecycler = findViewById(R.id.recyclerFrame);

        filterRecycler = findViewById(R.id.recyclerFilter);
        overlayRecycler = findViewById(R.id.recyclerOverlay);
        scratchRecycler = findViewById(R.id.recyclerScratch);
        filmyRecycler = findViewById(R.id.recyclerFilmy);
        selectLayout = findViewById(R.id.selectLy);
        opacityLayout = findViewById(R.id.opacityLy);
        closeButton = findViewById(R.id.btnClose);
        doneButton = findViewById(R.id.btnDone);

        titleText = findViewById(R.id.selectLyTitle);
        mainLayout = findViewById(R.id.mainLy);
        editorLayout = findViewById(R.id.editorLy);
        opacitySeekbar = findViewById(R.id.opacity);
        downloadButton = findViewById(R.id.btnDownload);
        addStickerImageView = findViewById(R.id.imgAddSticker);
        filterImageView = findViewById(R.id.imgFilter);
        overlayImageView = findViewById(R.id.imgOverlay);
        scratchImageView = findViewById(R.id.imgScratch);
        filmyImageView = findViewById(R.id.imgFilmy);
        filterButton = findViewById(R.id.btnFilter);
        textButton = findViewById(R.id.btnText);
        overlayButton = findViewById(R.id.btnOverlay);
        scratchButton = findViewById(R.id.btnScratch);
        filmyButton = findViewById(R.id.btnFilmy);

        filterLayout = findViewById(R.id.filterLy);
        overlayLayout = findViewById(R.id.overlayLy);
        scratchLayout = findViewById(R.id.scratchLy);
        filmyLayout = findViewById(R.id.filmyLy);
        shareButton = findViewById(R.id.btnShare);
        origFilterLayout = findViewById(R.id.origFilterLy);
        origOverlayLayout = findViewById(R.id.orignOverlayLy);
        origScratchLayout = findViewById(R.id.origScratchLy);
        filterOpacitySeekbar = findViewById(R.id.filterOpacitySeekbar);
        overlayOpacitySeekbar = findViewById(R.id.overlayOpacitySeekbar);
        scratchOpacitySeekbar = findViewById(R.id.scratchOpacitySeekbar);
        filmyOpacitySeekbar = findViewById(R.id.filmyOpacitySeekbar);
        changePhotoLayout = findViewById(R.id.changePhotoLy);
        flipHLayout = findViewById(R.id.flipHLy);
        flipVLayout = findViewById(R.id.flipVLy);
        zoomInLayout = findViewById(R.id.zoomInLy);
        zoomOutLayout = findViewById(R.id.zoomOutLy);
        rotateLeftLayout = findViewById(R.id.rotateLLy);
        rotateRightLayout = findViewById(R.id.rotateRLy);
        toolsLayout = findViewById(R.id.toolsLy);
        // The screen size caps the frame view, so a large frame image cannot grow past the
        // display.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        frameImageView.setMaxWidth(screenWidth);
        frameImageView.setMaxHeight(screenHeight);

        // The frame file name comes from the frameName extra and is read from the app's internal
        // files folder. Glide shows a half-size thumbnail first.
        String assetName = getIntent().getStringExtra("frameName");
        File assetFile = new File(getApplicationContext().getFilesDir().getPath() + "/" + assetName);
        Glide.with(this).asBitmap().load(assetFile).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(frameImageView);
        // Measures the frame before the photo picker opens, because frameWidth and frameHeight
        // feed both the editor area size and saveImage. Without all three permissions, the tap
        // only asks for them with request code 100.
        addImageView.setOnClickListener(view -> {
            if (hasPermissions(EditorActivity.this)) {
                frameHeight = EditorActivity.this.frameImageView.getMeasuredHeight();
                frameWidth = EditorActivity.this.frameImageView.getMeasuredWidth() + 5;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(frameWidth, frameHeight);
                // The editor area is sized to the frame and centered.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                EditorActivity.this.editorLayout.setLayoutParams(layoutParams);

                showSelectDialog(EditorActivity.this);
                return;
            }
            ActivityCompat.requestPermissions(EditorActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 100);
        });

        // frameToggle is still empty when onCreate runs, so the touch listener is always
        // installed.
        if (frameToggle.equalsIgnoreCase("")) {
            // Each delivered touch opens the tools bar and switches the frame between dimmed (0.4)
            // and opaque. Returning false passes the event on to the view's own handling.
            this.frameImageView.setOnTouchListener((v, event) -> {
                showTools();
                stickerFocusListener.clearFocus();
                if (frameToggle.equalsIgnoreCase("")) {
                    frameToggle = "true";
                    frameImageView.setAlpha(0.4f);
                } else {
                    frameToggle = "";
                    frameImageView.setAlpha(1.0f);
                }
                return false;
            });
        }

        // The Frame panel lists the frames held in FrameActivity. A pick goes to
        // FrameSelectListener and close goes to HideOverlayClickListener.
        this.frameButton.setOnClickListener(v -> {
            selectLayout.setVisibility(View.VISIBLE);
            titleText.setText("Frame");
            closeButton.setOnClickListener(new HideOverlayClickListener(EditorActivity.this));
            EditorActivity.frameRecycler.setVisibility(View.VISIBLE);
            EditorActivity.frameRecycler.setAdapter(new FrameAdapter(EditorActivity.this, FrameActivity.frames));
            EditorActivity.frameRecycler.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));
            EditorActivity.frameRecycler.addOnItemTouchListener(new RecyclerItemClickListener(EditorActivity.this, EditorActivity.frameRecycler, new FrameSelectListener(EditorActivity.this)));
        });
        // All four layer panels follow one pattern. showSelectLayout resets the bar, the panel's
        // array fills items and a FilterAdapter shows it. The item listener (BackgroundSelect,
        // OverlaySelect, ShapeSelect or TextureSelect) receives the pick, and bindOpacity ties the
        // panel's bar to its preview image.
        this.filterButton.setOnClickListener(v -> {
            showSelectLayout(EditorActivity.this, "Filter", filterImageView, filterOpacitySeekbar, filterLayout);
            EditorActivity.this.filterLayout.setVisibility(View.VISIBLE);
            EditorActivity.filterRecycler.setVisibility(View.VISIBLE);
            items.clear();
            for (int i = 0; i < filters.length; i++) {
                FrameItem obj = new FrameItem();
                obj.filter = filters[i];
                items.add(obj);
            }
            EditorActivity.filterRecycler.setAdapter(new FilterAdapter(EditorActivity.this, items));
            EditorActivity.filterRecycler.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));
            EditorActivity.filterRecycler.addOnItemTouchListener(new RecyclerItemClickListener(EditorActivity.this, EditorActivity.filterRecycler, new BackgroundSelectListener(EditorActivity.this)));

            bindOpacity(EditorActivity.this, filterOpacitySeekbar, filterImageView);

            origFilterLayout.setOnClickListener(view -> Glide.with(EditorActivity.this).asBitmap().load("").thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(filterImageView));
        });

        this.textButton.setOnClickListener(v -> openFullScreenDialog(EditorActivity.this));
        overlayButton.setOnClickListener(v -> {
            showSelectLayout(EditorActivity.this, "Overlay", overlayImageView, overlayOpacitySeekbar, overlayLayout);
            EditorActivity.this.overlayLayout.setVisibility(View.VISIBLE);
            EditorActivity.overlayRecycler.setVisibility(View.VISIBLE);
            items.clear();
            for (int i = 0; i < overlays.length; i++) {
                FrameItem obj = new FrameItem();
                obj.filter = overlays[i];
                items.add(obj);
            }
            EditorActivity.overlayRecycler.setAdapter(new FilterAdapter(EditorActivity.this, items));
            EditorActivity.overlayRecycler.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));
            EditorActivity.overlayRecycler.addOnItemTouchListener(new RecyclerItemClickListener(EditorActivity.this, EditorActivity.overlayRecycler, new OverlaySelectListener(EditorActivity.this)));

            bindOpacity(EditorActivity.this, overlayOpacitySeekbar, overlayImageView);

            origOverlayLayout.setOnClickListener(view -> Glide.with(EditorActivity.this).asBitmap().load("").thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(overlayImageView));
        });
        scratchButton.setOnClickListener(v -> {
            showSelectLayout(EditorActivity.this,"Scratch",scratchImageView,scratchOpacitySeekbar,scratchLayout);
            EditorActivity.this.scratchLayout.setVisibility(View.VISIBLE);
            EditorActivity.scratchRecycler.setVisibility(View.VISIBLE);
            items.clear();
            for (int i = 0; i < scratches.length; i++) {
                FrameItem obj = new FrameItem();
                obj.filter = scratches[i];
                items.add(obj);
            }
            EditorActivity.scratchRecycler.setAdapter(new FilterAdapter(EditorActivity.this, items));
            EditorActivity.scratchRecycler.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));
            EditorActivity.scratchRecycler.addOnItemTouchListener(new RecyclerItemClickListener(EditorActivity.this, EditorActivity.scratchRecycler, new ShapeSelectListener(EditorActivity.this)));

            bindOpacity(EditorActivity.this, scratchOpacitySeekbar, scratchImageView);

            origScratchLayout.setOnClickListener(view -> Glide.with(EditorActivity.this).asBitmap().load("").thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(scratchImageView));
        });
        filmyButton.setOnClickListener(v -> {
            showSelectLayout(EditorActivity.this,"Filmy",filmyImageView,filmyOpacitySeekbar,filmyLayout);
            EditorActivity.this.filmyLayout.setVisibility(View.VISIBLE);
            EditorActivity.filmyRecycler.setVisibility(View.VISIBLE);
            items.clear();
            for (int i = 0; i < filmies.length; i++) {
                FrameItem obj = new FrameItem();
                obj.filter = filmies[i];
                items.add(obj);
            }
            EditorActivity.filmyRecycler.setAdapter(new FilterAdapter(EditorActivity.this, items));
            EditorActivity.filmyRecycler.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));
            EditorActivity.filmyRecycler.addOnItemTouchListener(new RecyclerItemClickListener(EditorActivity.this, EditorActivity.filmyRecycler, new TextureSelectListener(EditorActivity.this)));

            bindOpacity(EditorActivity.this, filmyOpacitySeekbar, filmyImageView);

            filmyOpacitySeekbar.setOnClickListener(view -> Glide.with(EditorActivity.this).asBitmap().load("").thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(filmyImageView));
        });

        // Sticker picks come back to onActivityResult with request code 10. Focus is cleared first
        // so the previous sticker leaves edit mode.
        this.stickerButton.setOnClickListener(v -> {
            stickerFocusListener.clearFocus();
            startActivityForResult(new Intent(EditorActivity.this, StickerActivity.class), 10);
        });

        this.addStickerImageView.setOnClickListener(v -> {
            stickerFocusListener.clearFocus();
            startActivityForResult(new Intent(EditorActivity.this, StickerActivity.class), 10);
        });

        // The frame alpha goes back to 1.0 and the current sticker leaves edit mode before the
        // capture, so the saved image shows the frame opaque whatever the toggle state was.
        this.downloadButton.setOnClickListener(v -> {
            EditorActivity.this.frameImageView.setAlpha(1.0f);
            stickerFocusListener.clearFocus();
            if (EditorActivity.this.bgImageView.getDrawable() != null) {
                // Marks the work as saved when the save went through, so back navigation skips the
                // discard dialog. The share path does not set this.
                downloadButton.setVisibility(View.GONE);
                addImageView.setVisibility(View.GONE);
                isSaveState = String.valueOf(saveImage(EditorActivity.this, ""));
            } else {
                Toast.makeText(EditorActivity.this, "Upload photo to create Photo frame.", Toast.LENGTH_SHORT).show();
            }
            // Runs in both branches, so the download button comes back once the attempt is over;
            // addImageView stays hidden.
            downloadButton.setVisibility(View.VISIBLE);
        });

        // Follows the same capture steps as download but passes "Share", so saveImage opens the
        // chooser; the boolean result is ignored.
        shareButton.setOnClickListener(v -> {
            EditorActivity.this.frameImageView.setAlpha(1.0f);
            stickerFocusListener.clearFocus();
            if (EditorActivity.this.bgImageView.getDrawable() != null) {
                downloadButton.setVisibility(View.GONE);
                addImageView.setVisibility(View.GONE);
                saveImage(EditorActivity.this, "Share");
            } else {
                Toast.makeText(EditorActivity.this, "Upload photo to create Photo frame.", Toast.LENGTH_SHORT).show();
            }
            downloadButton.setVisibility(View.VISIBLE);
        });
        this.opacitySeekbar.setOnSeekBarChangeListener(seekBarListener);
        this.framesStickersLayout.setAlpha(opacitySeekbar.getProgress());
    }


    /**
     * Hides every panel, frameRecycler included, then shows the shared bar with the tools row and
     * the title Tools. Close and done both hide only the bar and the tools row. It runs after a
     * photo loads and on each frame touch.
     */
    public final void showTools() {
        opacityLayout.setVisibility(View.GONE);
        frameRecycler.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
        overlayLayout.setVisibility(View.GONE);
        scratchLayout.setVisibility(View.GONE);
        filmyLayout.setVisibility(View.GONE);
        selectLayout.setVisibility(View.VISIBLE);
        toolsLayout.setVisibility(View.VISIBLE);
        titleText.setText("Tools");
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectLayout.setVisibility(View.GONE);
                toolsLayout.setVisibility(View.GONE);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectLayout.setVisibility(View.GONE);
                toolsLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles three kinds of result. Request 10 with data opens the sticker opacity bar and, for a
     * non-zero sticker_pos, adds a new sticker. Gallery and camera results that are not cancelled
     * set bitmap and the photo view. Whatever arrived, the tool listeners are rebuilt at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Degrees taken from Exif. It stays 0 for camera results and for photos read through a
        // stream.
        int rotation = 0;
        // The sticker branch checks only that data is present, not resultCode.
        if (requestCode != 0 && requestCode == 10 && data != null) {
            // sticker_pos holds a drawable resource id. When it is 0, only the opacity bar opens
            // and no sticker is added.
            int stickerId = data.getIntExtra("sticker_pos", 0);
            selectLayout.setVisibility(View.VISIBLE);
            opacityLayout.setVisibility(View.VISIBLE);
            titleText.setText("Stikcer");
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectLayout.setVisibility(View.GONE);
                    frameRecycler.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                }
            });
            doneButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectLayout.setVisibility(View.GONE);
                    frameRecycler.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                }
            });
            // The new view covers mainLayout, is tracked in stickerViews and becomes
            // currentSticker in edit mode. It starts with the opacity bar's current alpha.
            if (stickerId != 0) {
                StickerView stickerView = new StickerView(this);
                stickerView.setImageResource(stickerId);
                currentSticker = stickerView;
                stickerView.setOperationListener(new StickerEditListener(this));
                mainLayout.addView(stickerView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
                stickerViews.add(stickerView);
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                    currentSticker = stickerView;
                    stickerView.setInEdit(true);
                }
                stickerView.setImageAlpha(opacitySeekbar.getProgress());
            }
        }
        // Gallery and camera results need a non-cancelled result with data; request code 10
        // matches neither branch.
        if (resultCode != RESULT_CANCELED && data != null) {
            if (requestCode == requestGallery) {
                addImageView.setVisibility(View.GONE);
                // Uses the single URI, or the first item when the picker returned a clip list.
                Uri selectedImage = data.getData() != null ? data.getData() : data.getClipData().getItemAt(0).getUri();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                if (selectedImage != null) {
                    // Looks up the file path in the DATA column. decodeFile on that path gives the
                    // bitmap, and a null path falls back to the stream read below.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(columnIndex);
                        cursor.close();
                        File f = picturePath != null ? new File(picturePath) : null;
                        bitmap = BitmapFactory.decodeFile(picturePath);
                        int orientation = 0;
                        ExifInterface exif = null;
                        try {
                            if (f == null) {
                                // The provider gives no file path, so the photo is read through
                                // its content URI, without Exif.
                                try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
                                    bitmap = BitmapFactory.decodeStream(in);
                                }
                            } else {
                                // With a real file the Exif orientation is read. An IOException
                                // here leaves orientation at 0, so the photo is shown unrotated.
                                exif = new ExifInterface(f.getPath());
                                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Example: Exif ROTATE_90 gives rotation 90, so the bitmap is redrawn
                        // turned 90 degrees clockwise, with width and height swapped.
                        if (exif != null) {
                            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                                rotation = 90;

                            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                                rotation = 180;

                            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                                rotation = 270;

                            }
                        }
                        if (rotation != 0) {
                            Matrix matrix = new Matrix();
                            matrix.preRotate(rotation);
                            // The local copy hides the field only inside this block. The rotated
                            // result replaces the field, and setImageBitmap below reads the field.
                            Bitmap bitmap = this.bitmap;
                            this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                        bgImageView.setImageBitmap(bitmap);
                        showTools();
                    }
                }
            } else if (requestCode == requestCamera) {
                addImageView.setVisibility(View.GONE);
                // The camera result is the small bitmap in the "data" extra. It becomes the bitmap
                // field, so the flip listeners below flip this photo.
                bitmap = (Bitmap) data.getExtras().get("data");
                bgImageView.setImageBitmap(bitmap);
                showTools();
            }
        }
        // These run for every result, cancelled ones included. The flip listeners receive the
        // bitmap reference held right now, so they act on a later photo only after the next
        // rebuild.
        changePhotoLayout.setOnClickListener(new PermissionClickListener(EditorActivity.this));
        flipHLayout.setOnClickListener(new FlipClickListener(this, bitmap));
        flipVLayout.setOnClickListener(new RotateFlipClickListener(this, bitmap));
        zoomInLayout.setOnClickListener(new ZoomInClickListener(this));
        zoomOutLayout.setOnClickListener(new ZoomOutClickListener(this));
        rotateLeftLayout.setOnClickListener(new RotateLeftClickListener(this));
        rotateRightLayout.setOnClickListener(new RotateRightClickListener(this));
    }

    public static boolean hasPermissions(EditorActivity editor) {
        // Every permission must be granted. The first pair is joined with a
        // non-short-circuit &, so both storage checks always run.
        return (ContextCompat.checkSelfPermission(editor, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) & (ContextCompat.checkSelfPermission(editor, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(editor, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * Hides every panel and opens the shared bar titled with label. Close gets a
     * ResetClickListener for the target panel, its preview and its bar, and done gets a
     * HideLayoutClickListener for the panel. The caller then shows its own panel.
     */
    public static void showSelectLayout(EditorActivity editor,String label,ImageView previewImg,SeekBar seekBar,RelativeLayout targetLayout){
        editor.opacityLayout.setVisibility(View.GONE);
        frameRecycler.setVisibility(View.GONE);
        editor.filterLayout.setVisibility(View.GONE);
        editor.overlayLayout.setVisibility(View.GONE);
        editor.scratchLayout.setVisibility(View.GONE);
        editor.filmyLayout.setVisibility(View.GONE);
        selectLayout.setVisibility(View.VISIBLE);
        editor.titleText.setText(label);
        editor.closeButton.setOnClickListener(new ResetClickListener(editor,targetLayout,previewImg,seekBar));
        doneButton.setOnClickListener(new HideLayoutClickListener(editor,targetLayout));
    }

    /**
     * Back never falls through to the default behaviour. With isSaveState "false" a discard dialog
     * opens, with "true" the editor returns to FrameActivity, and any other value, null included,
     * does nothing.
     */
    @Override
    public void onBackPressed() {
        if (isSaveState != null) {
            if (isSaveState.equalsIgnoreCase("false")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = getLayoutInflater().inflate(R.layout.custom_discard_dialog, null);
                Button btnDiscard = dialogView.findViewById(R.id.btnDiscard);
                Button btnCancel = dialogView.findViewById(R.id.btnCancel);
                Button btnSave = dialogView.findViewById(R.id.btnSave);
                GifImageView gifImageView = dialogView.findViewById(R.id.gifImageView);
                ImageView imgThumbsUp = dialogView.findViewById(R.id.imgThumbsUp);
                // Android 6.0 (API 23) and later show the animated discard GIF; older versions
                // show the static thumbs-up image.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imgThumbsUp.setVisibility(View.GONE);
                    gifImageView.setVisibility(View.VISIBLE);
                    gifImageView.setGifImageResource(R.drawable.discard);
                } else {
                    gifImageView.setVisibility(View.GONE);
                    imgThumbsUp.setVisibility(View.VISIBLE);
                }
                builder.setView(dialogView);
                AlertDialog dialog = builder.create();
                // The dialog stays up on outside taps, and the transparent window background
                // leaves only the custom layout visible.
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                // Discard reopens FrameActivity with the frame list and category name kept in
                // FrameActivity's static fields, then closes the editor without saving.
                btnDiscard.setOnClickListener(v -> {
                            dialog.cancel();
                            final Intent intent = new Intent(EditorActivity.this, FrameActivity.class);
                            intent.putExtra("frameArray", String.valueOf(FrameActivity.frameArrayJson));
                            intent.putExtra("catName", FrameActivity.categoryName);
                            startActivity(intent);
                            finish();

                        }
                );
                btnCancel.setOnClickListener(v -> dialog.cancel());
                btnSave.setOnClickListener(v -> {
                    dialog.cancel();
                    // Saving from the dialog closes the editor only when a photo is loaded and the
                    // save went through. Otherwise the editor stays open and shows a toast.
                    if (EditorActivity.this.bgImageView.getDrawable() != null) {
                        if (saveImage(EditorActivity.this, "")) EditorActivity.this.finish();
                        return;
                    }
                    Toast.makeText(EditorActivity.this, "Upload photo to create Photo frame.", Toast.LENGTH_SHORT).show();
                });

            } else if (isSaveState.equalsIgnoreCase("true")) {
                // After a successful save, back goes straight to FrameActivity with the same
                // extras that Discard passes.
                final Intent intent = new Intent(this, FrameActivity.class);
                intent.putExtra("frameArray", String.valueOf(FrameActivity.frameArrayJson));
                intent.putExtra("catName", FrameActivity.categoryName);
                startActivity(intent);
                this.finish();
            }
        }
    }
}
