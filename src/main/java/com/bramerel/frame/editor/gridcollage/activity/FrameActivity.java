/*
 * Shows the frames of one category in a two-column grid and opens EditorActivity with the chosen
 * frame file. If the file is not already in the app's files directory, it downloads it there
 * first. onCreate parses the frameArray extra and keeps only the entries whose category_name
 * matches catName, ignoring case. Those entries fill the static frames list, which both the
 * adapter and the tap handler read by position. A tap either reuses a cached file named from
 * categoryName and the position, or probes the image URL on a worker thread and starts
 * DownloadFrameTask. That task shares its dialog and the isDownloading flag with onDestroy.
 */
package com.bramerel.frame.editor.gridcollage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.internal.AdsLogger;
import com.google.android.gms.internal.ads.AdManager;
import com.google.android.gms.internal.ads.AdViewManager;
import adapter.FrameActivityAdapter;
import app.listener.RecyclerItemClickListener;
import app.model.FrameItem;
import com.bramerel.frame.editor.gridcollage.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameActivity extends AppCompatActivity {

    /**
     * Static, so it outlives any one activity instance; onCreate clears it before parsing, and tap
     * positions index straight into it, so its order must match the adapter's.
     */
    public static ArrayList<FrameItem> frames = new ArrayList<>();
    public RelativeLayout progressBar;
    public String catName;
    /**
     * Holds the matched name as spelled in the JSON, which may differ in case from catName; cached
     * frame file names are built from this value, not from catName.
     */
    public static String categoryName = null;
    public AdView adView;
    public RecyclerView recyclerView;
    public AlertDialog downloadDialog;
    /**
     * Holds the text "true" once a download task has been started and "false" otherwise; onDestroy
     * compares it ignoring case.
     */
    public String isDownloading = "false";
    public int selectedPosition;
    public static String frameArrayJson;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        catName = getIntent().getStringExtra("catName");
        setSupportActionBar(findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(catName + " Frame");
        this.recyclerView = findViewById(R.id.recyclerView);
        this.progressBar = findViewById(R.id.progressBar);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        this.adView = findViewById(R.id.adView);

        frameArrayJson = getIntent().getStringExtra("frameArray");

        try {
            // Cleared first so opening this screen for another category does not append to the
            // previous category's frames.
            frames.clear();

           // The list comes from the intent extra rather than the network, so the progress bar is
           // hidden before parsing.
           progressBar.setVisibility(View.GONE);
            String frameString = getIntent().getStringExtra("frameArray");
            // Malformed JSON throws JSONException, which skips the adapter setup below and leaves
            // the grid empty.
            JSONArray jsonArrayCatLevel = new JSONArray(frameString);

            for (int i = 0; i < jsonArrayCatLevel.length(); i++) {
                JSONObject categoryJson = jsonArrayCatLevel.getJSONObject(i);
                String category = categoryJson.getString("category_name");

                // Every matching category appends its frames, so two entries with the same name,
                // ignoring case, would both add to the list; a frame missing image or thumb throws
                // and the adapter is never attached.
                if (category.equalsIgnoreCase(catName)) {
                    categoryName = category;
                    JSONArray jsonArray = categoryJson.getJSONArray("frame");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        FrameItem frameItem = new FrameItem();
                        frameItem.image = jsonObject.getString("image");
                        frameItem.thumb = jsonObject.getString("thumb");
                        frames.add(frameItem);

                    }
                }
            }

            FrameActivityAdapter frameActivityAdapter = new FrameActivityAdapter(this, frames);
            recyclerView.setAdapter(frameActivityAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("TEST", "error: " + e.getMessage());
        }

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The interstitial is created and loaded only when c.e.b.d.a_2.p returns true; otherwise
        // interstitialAd stays null, which onDestroy checks.
        if (c.e.b.d.a_2.p(FrameActivity.this)) {
            interstitialAd = new InterstitialAd(this, getString(R.string.facebook_Interstitial_id));
            interstitialAd.loadAd();
        }
        // Half the spacing dimension is used both as list padding and as each item's offset on
        // every side. For example, a 16 px dimension gives 8 px padding plus 8 px offset at the
        // outer edges, and 8 + 8 = 16 px between neighbours.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.recycler_spacing)/2;
        recyclerView.setPadding(spacingInPixels, spacingInPixels, spacingInPixels, spacingInPixels);
        // With clipping off, items can draw and scroll into the padding area instead of being cut
        // at its edge.
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(spacingInPixels, spacingInPixels, spacingInPixels, spacingInPixels);
            }
        });

        RecyclerItemClickListener itemClickListener = new RecyclerItemClickListener(FrameActivity.this, recyclerView, new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                // The cache key is the category name plus the grid position, e.g. Nature at
                // position 3 gives Nature_frame3.png; the download below rebuilds the same name,
                // so the task writes exactly the file this check looks for.
                final String lastDownloadableFrame =  categoryName + "_frame" + position + ".png";
                File file = new File(getFilesDir(), lastDownloadableFrame);
                if (file.exists()) {
                    Intent intent = new Intent(FrameActivity.this, EditorActivity.class);
                    intent.putExtra("frameName", lastDownloadableFrame);
                    startActivity(intent);
                    // finish closes this screen once the editor has been started.
                    finish();
                } else {
                    // A one-element array lets the anonymous Runnable store the length it reads,
                    // since it can only capture effectively final locals.
                    final int[] serverSize = new int[1];
                    // The probe runs on a new thread because Android forbids network calls on the
                    // main thread; the failure toast is posted back with runOnUiThread.
                    new Thread(new Runnable() {
                        public void run() {
                            // Shown when the frame cannot be downloaded.
                            Runnable downloadFailed = new Runnable() {
                                public void run() {
                                    Toast.makeText(FrameActivity.this,
                                            "Download Failed", Toast.LENGTH_LONG).show();
                                }
                            };
                            URLConnection connection = null;
                            try {
                                // This connection only reads the Content-Length; DownloadFrameTask
                                // fetches the bytes again over a new connection.
                                connection = new URL(frames.get(position).image).openConnection();
                                connection.connect();
                                serverSize[0] = connection.getContentLength();
                                ((HttpURLConnection) connection).disconnect();

                                // A length of exactly 1772 is reported as a failure and nothing is
                                // downloaded; any other length goes on to download, including -1,
                                // which getContentLength returns when the length is unknown.
                                if (serverSize[0] != 1772) {
                                    isDownloading = "true";
                                    String mediaFileName = categoryName + "_frame" + position + ".png";
                                    // The task is started from this worker thread; AsyncTask runs
                                    // onPreExecute on the thread that calls execute, and
                                    // onPreExecute posts its dialog code to the UI thread.
                                    new FrameActivity.DownloadFrameTask().execute(frames.get(position).image, mediaFileName);
                                } else {
                                    runOnUiThread(downloadFailed);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                runOnUiThread(downloadFailed);
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

        });
        recyclerView.addOnItemTouchListener(itemClickListener);
    }

    @Override
    public void onDestroy() {
        // interstitialAd is null when the check in onCreate was false.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        if (adView != null) {
            // Destroys the banner's view manager through its ad manager; a RemoteException from
            // that call is only logged.
            AdManager adManager = adView.adManager;
            try {
                AdViewManager adViewManager = adManager.adViewManager;
                if (adViewManager != null) {
                    adViewManager.destroy();
                }
            } catch (RemoteException e) {
                AdsLogger.warn("#007 Could not call remote method.", e);
            }
        }
        super.onDestroy();
        // If a download was started, the flag is reset and the dialog dismissed, so no dialog
        // stays attached to the destroyed activity.
        if (isDownloading.equalsIgnoreCase("true")) {
            isDownloading = "false";
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class DownloadFrameTask extends AsyncTask<String, Void, String> {
        public DownloadFrameTask() {
            // Drops any earlier dialog reference; onPreExecute creates the new one.
            downloadDialog = null;
        }


        @Override
        public String doInBackground(String... params) {
            String url = params[0];
            String mediaFileName = params[1];
            // Writes into getFilesDir, the same directory the tap handler checks with new
            // File(getFilesDir(), name).
            File mediaFolderPath = new File(getFilesDir().getPath());
            File storeMediaFileName = new File(mediaFolderPath, mediaFileName);
            try {
                // A failed download deletes the file again below, so the tap handler never finds an
                // empty or partial file and treats it as cached.
                storeMediaFileName.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                int serverSize = 0;
                URL frameUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) frameUrl.openConnection();
                connection.connect();
                InputStream in = connection.getInputStream();
                FileOutputStream fos = new FileOutputStream(storeMediaFileName);
                serverSize = connection.getContentLength();
                // Copies in 1 MB chunks until read returns a count that is not positive.
                byte[] buffer = new byte[1024 * 1024];
                int length = 0;
                while ((length = in.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }
                fos.close();
                connection.disconnect();
                // The name is returned before the delete below, so only the exception paths remove
                // the file.
                return mediaFileName;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            storeMediaFileName.delete();
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread after doInBackground returns. The flag is cleared first, so
            // the onDestroy triggered by finish below skips its own dismiss.
            isDownloading = "false";
            if (downloadDialog != null && downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
            // null means doInBackground caught an exception and deleted the file.
            if (result == null) {
                Toast.makeText(FrameActivity.this, "Download Failed", Toast.LENGTH_LONG).show();
                return;
            }
            // Opens the file this task downloaded, not the latest tapped position.
            Intent intent = new Intent(FrameActivity.this, EditorActivity.class);
            intent.putExtra("frameName", result);
            startActivity(intent);
            finish();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            runOnUiThread(new Runnable() {
                public void run() {
                    // Builds a dialog from a custom layout on a transparent window background;
                    // touches outside it do not dismiss it.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(FrameActivity.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.custom_download_dialog_layout, null);
                    dialogBuilder.setView(dialogView);
                    downloadDialog = dialogBuilder.create();
                    downloadDialog.setCanceledOnTouchOutside(false);
                    downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // show is skipped while the activity is finishing, but downloadDialog is still
                    // assigned.
                    if (!isFinishing()) {
                        downloadDialog.show();
                    }
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes to the back dispatcher, so it acts like the system back
        // button; the super call still runs afterwards.
        if (item.getItemId() == android.R.id.home) getOnBackPressedDispatcher().onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
