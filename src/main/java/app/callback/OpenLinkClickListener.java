/*
 * Opens the "link" value of a JSON object through a view intent, started from the main activity
 * reached through the holder. The key is read only when the click happens.
 */
package app.callback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bramerel.frame.editor.gridcollage.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenLinkClickListener implements View.OnClickListener{

    public final MainActivity.MainActivityHolder owner;
    public final JSONObject jsonObject;

    public OpenLinkClickListener(MainActivity.MainActivityHolder owner, JSONObject object) {
        this.owner = owner;
        jsonObject = object;
    }

    @Override
    public void onClick(View view) {
        try {
            // If the object has no "link" key, getString throws JSONException, which is only
            // printed, so the click opens nothing.
            Uri viewURI = Uri.parse(jsonObject.getString("link"));
            Intent viewIntent = new Intent("android.intent.action.VIEW", viewURI);
            owner.activity.startActivity(viewIntent);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
