// Stand-in for the photo picker library's pick screen (com.xiaopo.flying.poiphoto.ui.PickActivity),
// outside code that no registry serves.
package com.xiaopo.flying.poiphoto.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerel.frame.editor.gridcollage.R;
import com.xiaopo.flying.poiphoto.Configure;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the image files in the Pictures folder of external storage; the user ticks up to the
 * configured count and Done returns their paths, in list order, as the String list extra "paths".
 */
public class PickActivity extends Activity {
    public final List<File> files = new ArrayList<>();
    public int maxCount;
    public ListView listView;
    public Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick);
        Configure config = (Configure) getIntent().getSerializableExtra("configure");
        maxCount = config != null ? config.maxCount : new Configure().maxCount;

        File[] found = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (found != null) {
            Arrays.sort(found);
            for (File file : found) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp"))) {
                    files.add(file);
                }
            }
        }
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }

        ((TextView) findViewById(R.id.pickTitle)).setText(getString(R.string.pick_title, maxCount));
        listView = findViewById(R.id.pickList);
        listView.setEmptyView(findViewById(R.id.pickEmpty));
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // a tick past the configured count is taken back
                if (listView.getCheckedItemCount() > maxCount) {
                    listView.setItemChecked(position, false);
                }
                doneButton.setEnabled(listView.getCheckedItemCount() > 0);
            }
        });

        doneButton = findViewById(R.id.pickDone);
        doneButton.setEnabled(false);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int k = 0; k < files.size(); k++) {
                    if (checked.get(k)) {
                        paths.add(files.get(k).getAbsolutePath());
                    }
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
                finish();
            }
        });
    }
}
