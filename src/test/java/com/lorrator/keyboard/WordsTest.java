package com.lorrator.keyboard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.MyPrefs;

import static org.junit.Assert.assertEquals;

/**
 * Word suggestions and learning: the word files that the setup screen copies, and the strip,
 * picks and learning of the keyboard over them.
 */
@RunWith(RobolectricTestRunner.class)
public class WordsTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final MyPrefs mPrefs = new MyPrefs(mContext);

    /**
     * Opens the setup screen first, as a person does, which copies the word files; then picks the
     * locale keyboard and opens the keyboard.
     */
    private Ime keyboard(String locale) {
        Ime.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        mPrefs.setLocaleKeyboard(locale);
        return new Ime();
    }

    /** The strip as it shows: the texts of its laid-out items, in order. */
    private static List<String> strip(Ime ime) {
        RecyclerView list = ime.service.mList;
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, exactly), View.MeasureSpec.makeMeasureSpec(100, exactly));
        list.layout(0, 0, 2000, 100);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            words.add(((TextView) list.getChildAt(i)).getText().toString());
        return words;
    }

    /** The first column of the first row of a query on a copied word file, or null for no row. */
    private String query(String lang, String sql, String... args) {
        String path = mContext.getApplicationInfo().dataDir + "/databases/word_db_" + lang + ".db";
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            db.close();
        }
    }

    private String freq(String lang, String word) {
        return query(lang, "SELECT word_freq FROM word_list WHERE word = ?", word);
    }

    @Test
    public void firstStartCopiesEachLanguagesFile() {
        Ime.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        String[] langs = {"en", "hi", "jp", "ar", "es", "fr", "ur", "it", "pr"};
        String[] tops = {"the", "और", "こんにちは", "من", "que", "le", "اور", "ciao", "obrigado"};
        for (int i = 0; i < langs.length; i++)
            assertEquals(langs[i], tops[i],
                    query(langs[i], "SELECT word FROM word_list ORDER BY word_freq DESC LIMIT 1"));
    }

    @Test
    public void prefixFillsStrip() {
        Ime ime = keyboard("english_first").keys(155, 166);
        assertEquals(Arrays.asList("they", "that", "the"), strip(ime));
    }

    @Test
    public void pickReplacesPrefixAndCounts() {
        Ime ime = keyboard("english_first");
        // Text after the cursor stays.
        ime.editor.setText("X");
        ime.editor.setSelection(0);
        ime.keys(155, 166);
        strip(ime);
        ime.service.mList.getChildAt(1).performClick();
        Ime.idle();
        assertEquals("that X", ime.text());
        assertEquals("661", freq("en", "that"));
    }

    @Test
    public void spaceAndEnterLearnOnlyWhenOn() {
        Ime ime = keyboard("english_first").keys(170, 153, 174, 154, 161, -32, 151, 157, 158, 170, -4);
        assertEquals("1", freq("en", "zebra"));
        assertEquals("1", freq("en", "quiz"));
        // A stored word is not stored again.
        ime.keys(155, 166, 153, -32);
        assertEquals("1", query("en", "SELECT count(*) FROM word_list WHERE word = ?", "the"));
        mPrefs.isLearnNewWordEnable(false);
        ime.keys(156, 161, 168, -32, 159, 171, -4);
        assertEquals(null, freq("en", "yak"));
        assertEquals(null, freq("en", "ox"));
    }

    /** A word file that went missing is copied again when the keyboard opens it, and answers at once. */
    @Test
    public void missingWordFileIsCopiedAgain() {
        Ime ime = keyboard("english_first");
        new File(mContext.getApplicationInfo().dataDir + "/databases/word_db_en.db").delete();
        assertEquals(Arrays.asList("they", "that", "the"), strip(ime.keys(155)));
    }

    @Test
    public void suggestionsOffLeavesStrip() {
        Ime ime = keyboard("english_first").keys(155, 166);
        mPrefs.isSuggestionsEnable(false);
        ime.keys(153);
        assertEquals(Arrays.asList("they", "that", "the"), strip(ime));
    }

    @Test
    public void deleteShortensWordAndRefreshes() {
        Ime ime = keyboard("english_first").keys(155, 166, 153, -5);
        assertEquals("th", ime.text());
        assertEquals(Arrays.asList("they", "that", "the"), strip(ime));
    }

    @Test
    public void everyLetterOfAWordExtendsThePrefix() {
        assertEquals(Arrays.asList("mundo"), strip(keyboard("spanish_qwerty_first").keys(527, 507, 526)));
    }

    @Test
    public void languageKeysRebindTheWordFile() {
        List<String> hindi = Arrays.asList("अंदर", "अगर", "अब");
        Ime ime = keyboard("hindi_qwerty").keys(304);
        assertEquals(hindi, strip(ime));
        ime.keys(-32, 121211, 155, 166);
        assertEquals(Arrays.asList("they", "that", "the"), strip(ime));
        ime.keys(-32, 121210, 304);
        assertEquals(hindi, strip(ime));
    }
}
