/*
 * Robolectric tests of the forced-update dialog that MainActivity raises from remote config. start
 * writes a config naming a current version and a store address, builds the activity, and idles so
 * the fetch result is handled. A version of 1.17 raises the dialog, while 1.16 and a missing file
 * raise nothing. The dialog's buttons either open the store and finish the activity, or just close
 * it.
 */
package com.bramerel.frame.editor.gridcollage.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bramerel.frame.editor.gridcollage.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @After
    public void clearSetting() {
        RemoteConfigFile.clear();
    }

    private static final String store = "https://play.google.com/store/apps/details?id=test";

    private MainActivity start(String version) throws Exception {
        // The version goes in unquoted, so it is a JSON number: start("1.17") gives
        // "force_update_current_version": 1.17.
        RemoteConfigFile.use("{\"force_update_current_version\": " + version
                + ", \"force_update_store_url\": \"" + store + "\"}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RemoteConfigFile.idle();
        return activity;
    }

    @Test
    public void newerVersionAsksToUpdateAndUpdateOpensStore() throws Exception {
        MainActivity activity = start("1.17");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the click's work on the main looper runs before the started intent is read.
        RemoteConfigFile.idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(store, started.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noThanksClosesTheDialog() throws Exception {
        MainActivity activity = start("1.17");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        RemoteConfigFile.idle();
        assertFalse(dialog.isShowing());
        // Declining only closes the dialog; the activity keeps running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        start("1.16");
        // No dialog was created in this test, so the latest one is null.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedFetchShowsNoDialog() {
        RemoteConfigFile.useMissing();
        Robolectric.buildActivity(MainActivity.class).setup();
        RemoteConfigFile.idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
