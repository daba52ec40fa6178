/*
 * Lists frame categories and opens FrameActivity for the tapped one, passing the whole category
 * JSON and the tapped category's name. onCreate posts a category request through Volley and loads
 * a Facebook interstitial and banner, all only when c.e.b.d.a_2.p returns true. This class never
 * fills categories or frameArray itself. CategoryRequest and CategoryResponseHandler both receive
 * this activity. A tap either shows a ready interstitial and navigates when it is dismissed, or
 * navigates at once and reloads the ad.
 */
package com.bramerel.frame.editor.gridcollage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import app.callback.CategoryRequest;
import app.callback.CategoryResponseHandler;
import app.callback.ErrorLogListener;
import app.config.AppConstants;
import app.listener.RecyclerItemClickListener;
import app.model.FrameItem;
import com.bramerel.frame.editor.gridcollage.R;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;

public class FrameCategoryActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public RelativeLayout progressBar;
    public LinearLayout bannerContainer;
    public AdView adView;
    /**
     * Indexed by grid position on tap, so its order must match the adapter's.
     */
    public ArrayList<FrameItem> categories = new ArrayList<>();
    /**
     * Passed on in its string form; String.valueOf gives "null" while it is unset.
     */
    public JSONArray frameArray;

    public final String TAG = FrameCategoryActivity.class.getSimpleName();

    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_category);
        setSupportActionBar(findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Frame Category");

        // Initializes the Audience Network SDK before any interstitial or banner below is created.
        AudienceNetworkAds.initialize(this);

        this.recyclerView = findViewById(R.id.recyclerView);
        this.progressBar = findViewById(R.id.progressBar);
        this.bannerContainer = findViewById(R.id.banner_container);

        // The request and both ads depend on this check; when it is false, nothing is requested
        // and interstitialAd and adView stay null.
        if (c.e.b.d.a_2.p(FrameCategoryActivity.this)) {
            try {
                RequestQueue requestQueue = Volley.newRequestQueue(this);

                Request<?> categoryRequest = new CategoryRequest(this,
                        Request.Method.POST,
                        AppConstants.actionUrl,
                        new CategoryResponseHandler(this),
                        new ErrorLogListener(this)
                );

                // Removes any cached responses from the queue before the request is added.
                requestQueue.getCache().clear();
                // The retry policy is set before the request is queued; the policy is 10000 ms
                // timeout, 1 retry, backoff multiplier 1.0.
                categoryRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                requestQueue.add(categoryRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }
            interstitialAd = new InterstitialAd(this, getString(R.string.facebook_Interstitial_id));
            interstitialAd.loadAd();

            adView = new AdView(this, getResources().getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);

            // Add the ad view to your activity layout
            bannerContainer.addView(adView);

            // Request an ad
            adView.loadAd();

        }

        RecyclerItemClickListener itemClickListener = new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // If an interstitial is ready, it is shown and navigation waits for its dismissal;
                // otherwise FrameActivity opens at once and a new interstitial starts loading for
                // the next tap.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    // This listener is registered only by the loadAd call below, which runs right
                    // after show.
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                            Log.e(TAG, "Interstitial ad displayed.");
                        }
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            Log.e(TAG, "Interstitial ad dismissed.");

                            // position is final so this callback can still use it after the ad
                            // closes; the extras match the ones the else branch sends.
                            Intent intent = new Intent(FrameCategoryActivity.this, FrameActivity.class);
                            intent.putExtra("frameArray", String.valueOf(frameArray));
                            intent.putExtra("catName", categories.get(position).categoryName);
                            startActivity(intent);
                        }
                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }
                        @Override
                        public void onAdLoaded(Ad ad) {

                        }
                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                            Log.d(TAG, "Interstitial ad clicked!");
                        }
                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                            Log.d(TAG, "Interstitial ad impression logged!");
                        }
                    };


                    InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build();
                    interstitialAd.loadAd(loadAdConfig);

                } else {
                    Intent intent = new Intent(FrameCategoryActivity.this, FrameActivity.class);
                    intent.putExtra("frameArray", String.valueOf(frameArray));
                    intent.putExtra("catName", categories.get(position).categoryName);
                    startActivity(intent);

                    interstitialAd.loadAd();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recyclerView.addOnItemTouchListener(itemClickListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back here as well, and the super call still runs.
        if (item.getItemId() == android.R.id.home) getOnBackPressedDispatcher().onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Both ads are null-checked because they exist only when the onCreate check was true.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
