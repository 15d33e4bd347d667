package com.lorrator.keyboard;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import utils.MyPrefs;

/**
 * Keyboard language picker. A tap stores the language's keyboard name in MyPrefs and closes the
 * screen; the keyboard opens that layout and word database at the next onStartInputView.
 */
public class LocaleKeyboard extends AppCompatActivity {

    /**
     * The names that LocaleWrapper and DbHelper.selectDatabase share, in the order of LABELS.
     */
    static final String[] NAMES = {"english_first", "hindi_qwerty", "japanese_first_hiragana",
            "arabic_keys", "spanish_qwerty_first", "french_qwerty_first", "urdu_qwerty",
            "italian_qwerty", "portuguese_qwerty"};
    static final String[] LABELS = {"English", "Hindi", "Japanese", "Arabic", "Spanish",
            "French", "Urdu", "Italian", "Portuguese"};

    ListView mListLocales;
    MyPrefs mPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locale_keyboard);

        mPrefs = new MyPrefs(this);

        mListLocales = findViewById(R.id.list_locales);
        mListLocales.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, LABELS));
        mListLocales.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPrefs.setLocaleKeyboard(NAMES[position]);
                finish();
            }
        });
    }
}
