/*
 * Robolectric tests of MainActivity's home screen, judged by the intents it starts. Each test sets
 * the remote-config file first. start idles the main looper after setup so the config result is in
 * before any click. clearSetting removes the system property after every test so no setting
 * carries over to the next one.
 */
package com.bramerel.frame.editor.gridcollage.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.CollageEditorActivity;
import com.bramerel.frame.editor.gridcollage.activity.FrameCategoryActivity;
import com.bramerel.frame.editor.gridcollage.activity.MainActivity;
import com.bramerel.frame.editor.gridcollage.activity.MyCreationActivity;
import com.xiaopo.flying.poiphoto.ui.PickActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @After
    public void clearSetting() {
        RemoteConfigFile.clear();
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RemoteConfigFile.idle();
        return activity;
    }

    @Test
    public void framesAndMyCreationsOpenTheirScreens() {
        // A missing config file makes the fetch fail, which raises no update dialog, so the next
        // started intent is the button's own.
        RemoteConfigFile.useMissing();
        MainActivity activity = start();

        activity.findViewById(R.id.framesButton).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // creations screen.
        assertEquals(FrameCategoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.myCreationsButton).performClick();
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collagePicksPhotosThenOpensEditor() {
        RemoteConfigFile.useMissing();
        MainActivity activity = start();

        activity.findViewById(R.id.collageButton).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickActivity.class.getName(), pick.getComponent().getClassName());

        // Fakes the picker answering RESULT_OK with two paths in the "paths" string-list extra;
        // receiveResult delivers it to the activity's result handling.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/sdcard/Pictures/a.jpg", "/sdcard/Pictures/b.jpg"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets type 0, a piece_size equal to the two picked paths, and theme 0.
        assertEquals(0, editor.getIntExtra("type", -1));
        assertEquals(2, editor.getIntExtra("piece_size", -1));
        assertEquals(0, editor.getIntExtra("theme_id", -1));
        // The picked list is also kept in the static selectedPaths field.
        assertEquals(paths, MainActivity.selectedPaths);
    }

    @Test
    public void linkRowsOpenTheirAddressesAndMissingKeyOpensNothing() throws Exception {
        // Two links: the first has both a "link" and a "url" key, the second has no "url".
        RemoteConfigFile.use("{\"promoted_links\": ["
                + "{\"name\": \"One\", \"link\": \"https://example.com/one\", \"url\": \"https://example.com/\"},"
                + "{\"name\": \"Two\", \"link\": \"https://example.org/two\"}]}");
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.linksRecycler);
        // Measuring and laying out the list at 1000 by 1000 makes the RecyclerView create and bind
        // its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getChildCount());

        MainActivity.MainActivityHolder first = (MainActivity.MainActivityHolder) list.findViewHolderForAdapterPosition(0);
        // Clicking the row opens its "link" address, while the row's urlButton opens its "url"
        // address.
        first.itemView.performClick();
        assertView(activity, "https://example.com/one");
        first.urlButton.performClick();
        assertView(activity, "https://example.com/");

        MainActivity.MainActivityHolder second = (MainActivity.MainActivityHolder) list.findViewHolderForAdapterPosition(1);
        // With no "url" key the button starts no activity at all.
        second.urlButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void assertView(Activity activity, String url) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
    }
}
