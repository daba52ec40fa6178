/*
 * Wires the three buttons, starts a remote-config fetch, fills the links list when that fetch
 * succeeds, and hands picked photos to the collage editor. The Collage button opens the photo
 * picker. onActivityResult copies the returned paths into the static selectedPaths list and starts
 * the editor with a layout type chosen by photo count. The fetch task gets two completion
 * listeners: the version check, then showLinks, which reads the activated config and replaces the
 * adapter's JSON items.
 */
package com.bramerel.frame.editor.gridcollage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.frame.editor.gridcollage.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.xiaopo.flying.poiphoto.Configure;
import com.xiaopo.flying.poiphoto.ui.PickActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.callback.OpenLinkClickListener;
import app.callback.OpenUrlClickListener;
import app.callback.VersionCheckListener;

/**
 * Home screen: opens Frames, Collage and My Creations, checks for a forced update and lists the
 * promoted links from the remote config.
 */
public class MainActivity extends AppCompatActivity {

    static {
        // Runs once when the class is first loaded, so the native method below is bound before any
        // call to it; a missing library makes class loading fail.
        System.loadLibrary("native-lib");
    }

    /** Base URL of the frame server. */
    public static native String stringFromJNI();

    /** Remote-config key whose value is a JSON array of link items ("name", "link", "url"). */
    public static final String linksKey = "promoted_links";
    /** Request code of the photo picker opened by Collage. */
    public static final int pickRequest = 1;
    /** Most photos a collage takes (the largest straight layout). */
    public static final int maxPhotos = 9;

    /** Photos picked for the collage editor. */
    public static ArrayList<String> selectedPaths = new ArrayList<>();

    public FirebaseRemoteConfig remoteConfig;
    public RecyclerView linksRecycler;
    public LinksAdapter linksAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.framesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FrameCategoryActivity.class));
            }
        });
        findViewById(R.id.collageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets its limit of maxPhotos through the Configure extra, and its
                // result comes back to onActivityResult under pickRequest.
                Configure config = new Configure();
                config.maxCount = maxPhotos;
                Intent intent = new Intent(MainActivity.this, PickActivity.class);
                intent.putExtra("configure", config);
                startActivityForResult(intent, pickRequest);
            }
        });
        findViewById(R.id.myCreationsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
            }
        });

        linksRecycler = findViewById(R.id.linksRecycler);
        linksRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty and only fills once the fetch succeeds, so a failed fetch shows no
        // links.
        linksAdapter = new LinksAdapter();
        linksRecycler.setAdapter(linksAdapter);

        remoteConfig = FirebaseRemoteConfig.getInstance();
        Task<Boolean> fetch = remoteConfig.fetchAndActivate();
        // Listeners registered with the activity are removed when it stops, so neither runs after
        // the screen is gone; both see the same task, the version check added first.
        fetch.addOnCompleteListener(this, new VersionCheckListener(this));
        fetch.addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // A successful task shows the links even when the fetch activated nothing new; a
                // failed one leaves the list as it was.
                if (task.isSuccessful()) {
                    showLinks();
                }
            }
        });
    }

    /** Fills the links list from the activated remote config. */
    public void showLinks() {
        ConfigContainer config = ConfigGetParameterHandler.getConfigsFromCache(remoteConfig.getHandler.activatedConfigsCache);
        // With no activated config there is nothing to show, and the list stays unchanged.
        if (config == null) {
            return;
        }
        // A missing key gives the "[]" default and so an empty list; text that fails to parse
        // keeps the previous items, and the list is refreshed either way.
        try {
            // The value may be a JSON array or a string holding one.
            linksAdapter.items = new JSONArray(config.configsJson.optString(linksKey, "[]"));
        } catch (JSONException e) {
            Log.e("MainActivity", "Bad " + linksKey, e);
        }
        linksAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with data is handled, so cancelling the picker leaves
        // selectedPaths as it was.
        if (requestCode == pickRequest && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("paths");
            if (paths == null || paths.isEmpty()) {
                return;
            }
            // Clearing first keeps photos from an earlier pick out of the shared list.
            selectedPaths.clear();
            selectedPaths.addAll(paths);
            // The first template for the photo count: free layouts exist for 1 to 3 photos,
            // straight ones (type 1) beyond.
            int count = paths.size();
            Intent intent = new Intent(this, CollageEditorActivity.class);
            // For example, 2 photos give type 0 and piece_size 2, while 5 photos give type 1 and
            // piece_size 5; theme_id 0 asks for the first theme of that size.
            intent.putExtra("type", count <= 3 ? 0 : 1);
            intent.putExtra("piece_size", count);
            intent.putExtra("theme_id", 0);
            startActivity(intent);
        }
    }

    /** Rows of the promoted links list. */
    public class LinksAdapter extends RecyclerView.Adapter<MainActivityHolder> {

        /**
         * showLinks replaces this array whole rather than appending to it, and its length is the
         * row count.
         */
        public JSONArray items = new JSONArray();

        @NonNull
        @Override
        public MainActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MainActivityHolder(MainActivity.this,
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.row_link, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MainActivityHolder holder, int position) {
            JSONObject item = items.optJSONObject(position);
            // The label falls back from "name" to "link" to "url": an item with only {"url": "x"}
            // shows x, and one with none of the three shows an empty string.
            holder.nameText.setText(item.optString("name", item.optString("link", item.optString("url"))));
            // New listeners on every bind keep a recycled row from opening the item it showed
            // before. Each listener gets the holder, and through it the activity, plus this row's
            // item.
            holder.itemView.setOnClickListener(new OpenLinkClickListener(holder, item));
            holder.urlButton.setOnClickListener(new OpenUrlClickListener(holder, item));
        }

        @Override
        public int getItemCount() {
            return items.length();
        }
    }

    /** A promoted link row: tapping the row opens the item's "link", the button its "url". */
    public static class MainActivityHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so the row's click listeners can reach the activity that owns the list.
         */
        public final MainActivity activity;
        public final TextView nameText;
        public final Button urlButton;

        public MainActivityHolder(MainActivity activity, View itemView) {
            super(itemView);
            this.activity = activity;
            nameText = itemView.findViewById(R.id.linkName);
            urlButton = itemView.findViewById(R.id.linkUrlButton);
        }
    }
}
