package com.lorrator.keyboard;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import utils.MyPrefs;

/**
 * Keyboard background picker. A background is stored by its drawable name, which
 * SimpleIME.setDefaultTheme looks up; the last row picks an image from the device and stores its
 * content URI as a custom theme. Either closes the screen.
 */
public class ThemeActivity extends AppCompatActivity {

    static final int REQ_PICK_IMAGE = 1;
    /**
     * Drawable names, in the order of the first LABELS; the extra label is the image picker.
     */
    static final String[] THEMES = {"kb_theme_blue", "kb_theme_green", "kb_theme_purple",
            "kb_theme_slate"};
    static final String[] LABELS = {"Blue", "Green", "Purple", "Slate", "Image from the device"};

    ListView mListThemes;
    MyPrefs mPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        mPrefs = new MyPrefs(this);

        mListThemes = findViewById(R.id.list_themes);
        mListThemes.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, LABELS));
        mListThemes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < THEMES.length) {
                    mPrefs.setTheme(THEMES[position]);
                    mPrefs.isCustomTheme(false);
                    finish();
                } else
                    // A media store URI stays readable by the keyboard service later, unlike a
                    // one-time grant for a document.
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQ_PICK_IMAGE);
            }
        });
    }

    /**
     * Stores the picked image's content URI; a cancelled pick keeps the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PICK_IMAGE && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            mPrefs.setTheme(data.getData().toString());
            mPrefs.isCustomTheme(true);
            finish();
        }
    }
}
