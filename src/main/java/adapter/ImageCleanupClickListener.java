/*
 * Handles the editor's done button. It walks the app's private files directory, writes an empty
 * file for the selected frame whenever a file name differs from the chosen frame name, and hides
 * the frame selection views.
 */
package adapter;

import android.content.Context;
import android.view.View;

import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class ImageCleanupClickListener implements View.OnClickListener {

    public final FrameAdapter adapter;

    public ImageCleanupClickListener(FrameAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        File[] files = new File(adapter.context.getFilesDir().getPath()).listFiles();
        // The existence check looks up each listed name again under the same directory. An empty
        // directory runs no iteration, so the views stay visible.
        for (int i = 0; i < files.length; i++) {
            if (new File(adapter.context.getFilesDir(), files[i].getName()).exists()) {
                // frameName is null before any tap. equalsIgnoreCase(null) returns false, so in
                // that case every file takes this branch.
                if (!files[i].getName().equalsIgnoreCase(adapter.frameName)) {
                    int position = adapter.selectedPosition;
                    try {
                        // writes an empty file named after the selected frame's drawable id
                        int identifier = adapter.context.getResources()
                                .getIdentifier(String.valueOf(adapter.frames.get(position).thumb), "drawable", adapter.context.getPackageName());
                        // MODE_PRIVATE creates the file or truncates an existing one. Closing the
                        // writer at once leaves the file empty.
                        FileOutputStream stream = adapter.context.openFileOutput(identifier + ".PNG", Context.MODE_PRIVATE);
                        new OutputStreamWriter(stream).close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                EditorActivity.selectLayout.setVisibility(View.GONE);
                EditorActivity.frameRecycler.setVisibility(View.GONE);
            }
        }
    }
}
