/*
 * Shows the app's saved creations one per page and lets the user delete the one on screen, set it
 * as the wallpaper or share it. The path list is the same list object that MyCreationActivity
 * holds, so a deletion here also shortens the list that screen displays. PageChangeListener
 * records the visible index in selectedPosition, and each button handler reads the path at that
 * index. Deleting goes through a confirmation dialog. It then removes the file, then the list
 * entry, and then notifies this pager's adapter and the list screen's adapter in turn.
 */
package com.bramerel.frame.editor.gridcollage.activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import adapter.DetailsPagerAdapter;

import com.bramerel.frame.editor.gridcollage.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class MyCreationDetailsActivity extends AppCompatActivity {

    public ViewPager viewPager;
    /**
     * This is a plain reference assignment, so the field is the same ArrayList as
     * MyCreationActivity.createdPaths, not a copy. It is read when the activity object is created,
     * so the pager shows whatever that static field holds at that moment.
     */
    public ArrayList<String> creationPaths = MyCreationActivity.createdPaths;
    public DetailsPagerAdapter adapter;
    public RelativeLayout deleteButton, wallpaperButton, shareButton;
    /**
     * Index into creationPaths of the page on screen. It starts at 0 and changes only in
     * PageChangeListener.onPageSelected, and the delete, wallpaper and share handlers all read it.
     */
    public int selectedPosition;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation_details);
        setSupportActionBar(findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Creation Details");
        this.viewPager = findViewById(R.id.viewPager);
        this.deleteButton = findViewById(R.id.btnDelete);
        this.wallpaperButton = findViewById(R.id.btnSetWallpaper);
        this.shareButton = findViewById(R.id.btnShare);
        PageChangeListener pageChangeListener = new PageChangeListener();
        // With a null list the adapter stays null and the pager gets none; each button handler
        // tests creationPaths for null before using it.
        if (this.creationPaths != null) {
            this.adapter = new DetailsPagerAdapter(this, this.creationPaths);
        }
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setOnPageChangeListener(pageChangeListener);
        // Opens at the index passed under the "position" extra, or at the first page when that
        // extra is absent.
        this.viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(MyCreationDetailsActivity.this);
                View view = MyCreationDetailsActivity.this.getLayoutInflater().inflate(R.layout.custom_delete_dialog, null);
                final Button deleteButton = view.findViewById(R.id.btnDelete);
                final Button cancelButton = view.findViewById(R.id.btnCancel);
                builder.setView(view);
                final AlertDialog alertDialog = builder.create();
                // A tap outside the dialog leaves it open, so it is closed through its own
                // buttons.
                alertDialog.setCanceledOnTouchOutside(false);
                // Only the custom layout's own shape is visible.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alertDialog.cancel();
                    }
                });
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alertDialog.cancel();
                        if (MyCreationDetailsActivity.this.creationPaths != null && !MyCreationDetailsActivity.this.creationPaths.isEmpty()) {
                            // Reads the path at the page currently shown; once every creation is
                            // deleted there is no page and nothing to read.
                            String path = MyCreationDetailsActivity.this.creationPaths.get(MyCreationDetailsActivity.this.selectedPosition);
                            if (path != null) {
                                File file = new File(path);
                                // If the file no longer exists, the path stays in the list and
                                // nothing is refreshed.
                                if (file.exists()) {
                                    if (file.delete()) {
                                        MyCreationDetailsActivity.this.creationPaths.remove(MyCreationDetailsActivity.this.selectedPosition);
                                        // tell the pager that its data has changed
                                        // The change notification comes after the removal, so the
                                        // pager reads the shortened list when it rebuilds.
                                        MyCreationDetailsActivity.this.adapter.notifyDataSetChanged();
                                        // After the removal the same index holds the next
                                        // creation: deleting index 2 of five paths leaves four,
                                        // and index 2 now shows what was index 3.
                                        MyCreationDetailsActivity.this.viewPager.setCurrentItem(MyCreationDetailsActivity.this.selectedPosition);
                                        // tell the creations list that this item is gone
                                        // Reports one item removed at the same index on the list
                                        // screen. This only works because both screens read the
                                        // same list in the same order.
                                        MyCreationActivity.adapter.notifyItemRangeRemoved(MyCreationDetailsActivity.this.selectedPosition, 1);
                                        // A full refresh follows the range notice, so the list
                                        // screen also rebinds every remaining row.
                                        MyCreationActivity.adapter.notifyDataSetChanged();
                                        // Returning here skips the failure message below.
                                        return;
                                    }
                                    // Reached only when File.delete returned false; in that case
                                    // the list and both adapters are left unchanged.
                                    System.out.println("file not Deleted :" + path);
                                }
                            }
                        }
                    }
                });
            }
        });
        this.wallpaperButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MyCreationDetailsActivity.this.creationPaths != null && !MyCreationDetailsActivity.this.creationPaths.isEmpty()) {
                    // Decodes the whole file at the selected index into a bitmap and hands it to
                    // WallpaperManager, which replaces the system wallpaper with it.
                    Bitmap bitmap = BitmapFactory.decodeFile(MyCreationDetailsActivity.this.creationPaths.get(MyCreationDetailsActivity.this.selectedPosition));
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(MyCreationDetailsActivity.this.getApplicationContext());
                    try {
                        wallpaperManager.setBitmap(bitmap);
                        Toast.makeText(MyCreationDetailsActivity.this, "Wallpaper set!", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        // On an IOException only a log line is written, and no toast appears.
                        Log.e("TEST", "error: " + e);
                    }
                }
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Only null is tested here. An empty list or an out-of-range index throws from
                    // get, and a file outside the FileProvider's configured paths makes
                    // getUriForFile throw; both end in the catch below, which shows a toast.
                    if (MyCreationDetailsActivity.this.creationPaths != null) {
                        // The FileProvider authority used below is the package name plus
                        // ".provider". It has to match a provider declared for this app, or
                        // getUriForFile throws.
                        Intent shareIntent = new Intent();
                        shareIntent.setAction("android.intent.action.SEND");
                        // The stream extra carries a content URI of the selected creation's file.
                        shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(MyCreationDetailsActivity.this, getPackageName() + ".provider", new File(MyCreationDetailsActivity.this.creationPaths.get(MyCreationDetailsActivity.this.selectedPosition))));
                        // Read permission on the content URI lets the app picked in the chooser
                        // open the file.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setType("image/*");
                        MyCreationDetailsActivity.this.startActivity(Intent.createChooser(shareIntent, "Share With"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MyCreationDetailsActivity.this, "Share not found", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's up arrow calls AdHelper.onBackNavigation, and the item still goes on
            // to the superclass handler.
            AdHelper.onBackNavigation();
        }
        return super.onOptionsItemSelected(item);
    }


    // keeps track of the page currently shown
    public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            MyCreationDetailsActivity.this.selectedPosition = position;
        }
    }
}
