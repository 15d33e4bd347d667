package com.lorrator.keyboard;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

import utils.MyPrefs;

/**
 * Font picker. Lists the files under assets/fonts/<Family>/ by name without ".ttf", e.g.
 * "DejaVuSerif-Bold". A tap stores that name in MyPrefs and closes the screen; SettingsActivity
 * loads the file back from the name.
 */
public class FontSettingsActivity extends AppCompatActivity {

    ListView mListFonts;
    MyPrefs mPrefs;
    ArrayList<String> mFonts = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_settings);

        mPrefs = new MyPrefs(this);

        try {
            listFonts("fonts");
        } catch (IOException e) {
            Log.d(FontSettingsActivity.class.getSimpleName(), e.toString());
        }

        mListFonts = findViewById(R.id.list_fonts);
        mListFonts.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, mFonts));
        mListFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPrefs.setFontName(mFonts.get(position));
                finish();
            }
        });
    }

    /**
     * Adds the name of each .ttf file under the asset folder and walks into the other entries. An
     * entry may also hold its sub-folders ("Family/Family-Style.ttf"); the name is its last part.
     */
    private void listFonts(String path) throws IOException {
        for (String entry : getAssets().list(path)) {
            if (entry.endsWith(".ttf"))
                mFonts.add(entry.substring(entry.lastIndexOf('/') + 1, entry.length() - 4));
            else
                listFonts(path + "/" + entry);
        }
    }
}
