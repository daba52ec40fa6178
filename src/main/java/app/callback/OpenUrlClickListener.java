/*
 * Opens the "url" value of a JSON object through a view intent, started from the main activity
 * reached through the holder. The key is read only when the click happens.
 */
package app.callback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bramerel.frame.editor.gridcollage.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenUrlClickListener implements View.OnClickListener{

    public final MainActivity.MainActivityHolder owner;
    public final JSONObject jsonObject;

    public OpenUrlClickListener(MainActivity.MainActivityHolder owner, JSONObject object) {
        this.owner = owner;
        jsonObject = object;
    }

    @Override
    public void onClick(View view) {
        try {
            // If the object has no "url" key, getString throws JSONException, which is only
            // printed, so the click opens nothing.
            Uri viewURI = Uri.parse(jsonObject.getString("url"));
            Intent viewIntent = new Intent("android.intent.action.VIEW", viewURI);
            owner.activity.startActivity(viewIntent);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
