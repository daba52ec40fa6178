package com.bramerel.frame.editor.gridcollage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.MyCreationAdapter;
import app.listener.RecyclerItemClickListener;

import com.bramerel.frame.editor.gridcollage.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Grid of the images saved in the app's folder on external storage; a tap opens the image's page
 * in MyCreationDetailsActivity.
 */
public class MyCreationActivity extends AppCompatActivity {

    /**
     * Paths of the saved creations, in the order the folder lists them. MyCreationDetailsActivity
     * reads and changes this same list.
     */
    public static ArrayList<String> createdPaths;
    /**
     * The grid's adapter; MyCreationDetailsActivity notifies it after a delete.
     */
    public static MyCreationAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        setSupportActionBar(findViewById(R.id.toolbar));
        // The toolbar set just above becomes the action bar, so this only fails if the layout
        // lacks R.id.toolbar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Creations");
        this.recyclerView = findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // The same folder EditorActivity.saveImage and the collage editor save into. A missing
        // folder lists nothing, so the grid is empty.
        createdPaths = new ArrayList<>();
        // listFiles gives no fixed order, and it returns subfolders as well as images; every entry
        // becomes a cell.
        File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.directory_name)).listFiles();
        if (files != null) {
            for (File file : files) {
                createdPaths.add(file.getAbsolutePath());
            }
        }
        adapter = new MyCreationAdapter(this, createdPaths);
        this.recyclerView.setAdapter(adapter);

        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, this.recyclerView, new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyCreationActivity.this, MyCreationDetailsActivity.class);
                // This is an index into createdPaths, the list the adapter was built on.
                intent.putExtra("position", position);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar up arrow: back to the home screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
