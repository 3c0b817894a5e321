/*
 * Builds a multiple-choice list of image file paths by walking the public DCIM and Pictures
 * folders, then returns the checked paths to the caller. onCreate fills pictures through find
 * before the adapter is created, so the adapter starts with the full list. The header button reads
 * the ListView's checked positions, which line up one to one with indexes in pictures.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 选择图片: 列出相册(DCIM、Pictures)里的图片文件, 勾选后"确定"把路径交回 intent_selected_picture
 */
public class SelectPictureActivity extends BaseActivity {
    /**
     * Paths in scan order, all DCIM entries before all Pictures entries; row i of the list shows
     * pictures.get(i).
     */
    private ArrayList<String> pictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        setTitle(R.string.select_picture);
        find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        final ListView listView = (ListView) findViewById(R.id.select_picture_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, pictures));
        findViewById(R.id.head_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> selected = new ArrayList<>();
                // The sparse array only holds positions the user has touched, and get(i) returns
                // false for any other key, so untouched rows are skipped.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < pictures.size(); i++) {
                    if (checked.get(i)) {
                        selected.add(pictures.get(i));
                    }
                }
                // The list is sent as a Serializable extra under intent_selected_picture, and is
                // empty when nothing was checked.
                setResult(RESULT_OK, new Intent().putExtra("intent_selected_picture", selected));
                finish();
            }
        });
    }

    /**
     * Recurses depth-first into every subfolder and adds the path of each file whose lower-cased
     * name ends in .jpg, .jpeg or .png, so PHOTO.JPG also matches.
     */
    private void find(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is missing or unreadable, for example when storage is
        // not mounted, and that folder is then skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                find(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                pictures.add(file.getPath());
            }
        }
    }

    @Override
    public void OkBack(JSONObject response, String TAG) {
    }
}
