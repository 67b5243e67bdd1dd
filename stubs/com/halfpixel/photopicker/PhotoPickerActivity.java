/*
 * Replacement for the photo picker library's screen, written from its caller:
 * FrameMakerActivity.onActivityResult reads the picked path from ".PICKED_PHOTO_SINGLE".
 */
package com.halfpixel.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Lists the file names of the pictures in the public Pictures and DCIM folders and their subfolders
 * (hidden ones left out), in path order. A tap returns the file's absolute path and finishes.
 */
public class PhotoPickerActivity extends Activity {
    static final String EXTRA_PICKED_PHOTO = ".PICKED_PHOTO_SINGLE";
    private static final String[] EXTENSIONS = { ".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp" };
    private static final int MAX_DEPTH = 8;

    private final List<File> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 0);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 0);
        Collections.sort(photos);

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<File>(this, 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                int pad = (int) (16 * getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                row.setText(getItem(position).getName());
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(EXTRA_PICKED_PHOTO, photos.get(position).getAbsolutePath());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(list);
    }

    /**
     * Adds the pictures of a folder and its visible subfolders.
     */
    private void collect(File folder, int depth) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null || depth > MAX_DEPTH) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file, depth + 1);
            } else if (isPicture(file.getName())) {
                photos.add(file);
            }
        }
    }

    private static boolean isPicture(String name) {
        String lower = name.toLowerCase(Locale.US);
        for (String extension : EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
