package com.bramerel.frame.editor.gridcollage.activity;

/**
 * Interstitial ad hooks of the screens. No ad is ever loaded (the ad SDKs are plain stand-ins),
 * so there is nothing to show and the screens go on as they would after an ad.
 */
public class AdHelper {

    /** Shows an interstitial ad if one is loaded. */
    public static void showAd() {
    }

    /** Called when the user navigates back; shows an interstitial ad if one is loaded. */
    public static void onBackNavigation() {
    }
}
