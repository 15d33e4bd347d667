/*
 * Runs SimpleIME on a focused editor through the Ime helper. The tests compare the view's current
 * keyboard with freshly parsed layouts by the list of first key codes, press codes through onKey
 * and read the editor's text. CONTROLS maps each page-switching code to the layout it should open.
 * TABLE and a computed band of codes define what the layouts must cover.
 */
package com.lorrator.keyboard;

import android.inputmethodservice.Keyboard;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import utils.MyPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The keyboard as SimpleIME runs it: its layouts against onKey's table, page switching, editing
 * keys, the enter key and the buttons above the keys.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    /**
     * Each control code of onKey, then the page it opens (121210 opens the saved locale,
     * english_first by default). Together the pages are all 27 layouts.
     */
    static final int[] CONTROLS = {37, R.xml.number_symbols, 400, R.xml.symbols_more,
            500, R.xml.number_symbols, 100, R.xml.eng_cap_temp, 888, R.xml.english_cap,
            999, R.xml.english_first, 300, R.xml.eng_cap_temp, 121210, R.xml.english_first,
            1, R.xml.hindi_qwerty, 2550, R.xml.hindi_123, 9911, R.xml.arabic_keys,
            1550, R.xml.arabic_123, 121211, R.xml.eng_cap_temp, -1000, R.xml.japanese_first_hiragana,
            -500, R.xml.japanese_second_katanka, 8550, R.xml.japanese_123, 121212, R.xml.eng_cap_temp,
            3300, R.xml.spanish_qwerty_first, 3000, R.xml.spanish_capitals, 4550, R.xml.spanish_123,
            650, R.xml.french_qwerty_first, 600, R.xml.french_capitals, 5550, R.xml.french_123,
            750, R.xml.urdu_qwerty, 700, R.xml.urdu_more_alphabets, 3550, R.xml.urdu_123,
            850, R.xml.italian_qwerty, 800, R.xml.italian_capitals, 6550, R.xml.italian_123,
            990, R.xml.portuguese_qwerty, 900, R.xml.portuguese_capitals, 7550, R.xml.potuguese_123};

    /** The character codes of onKey's table, as inclusive ranges. */
    static final int[][] TABLE = {{120, 138}, {142, 148}, {151, 176}, {180, 205}, {207, 229},
            {232, 232}, {251, 282}, {291, 299}, {301, 322}, {410, 452}, {455, 498}, {501, 554},
            {601, 646}, {648, 655}, {701, 749}, {751, 754}, {757, 785}, {798, 799}, {801, 803},
            {805, 849}, {851, 859}, {901, 956}, {2006, 2006}, {3003, 3003}, {8044, 8044},
            {10012, 10012}, {20030, 20032}};

    /**
     * Turns the flat code, layout pairs of CONTROLS into a map; the codes are distinct, while
     * several codes share a layout, such as 100, 300, 121211 and 121212 for eng_cap_temp.
     */
    static Map<Integer, Integer> pages() {
        Map<Integer, Integer> pages = new HashMap<>();
        for (int i = 0; i < CONTROLS.length; i += 2) pages.put(CONTROLS[i], CONTROLS[i + 1]);
        return pages;
    }

    /**
     * A layout's identity for comparison: the first code of each key, in key order.
     */
    static List<Integer> codes(Keyboard keyboard) {
        List<Integer> codes = new ArrayList<>();
        for (Keyboard.Key key : keyboard.getKeys()) codes.add(key.codes[0]);
        return codes;
    }

    static List<Integer> page(int xml) {
        return codes(new Keyboard(RuntimeEnvironment.getApplication(), xml));
    }

    /**
     * The layout the service's view shows right now; it needs an Ime to have built the view.
     */
    static List<Integer> current() {
        return codes(SimpleIME.mKeyboardView.getKeyboard());
    }

    /**
     * Relies on the enter key being the last key of every layout, which
     * everyLayoutTypesWhatItsKeysShow asserts.
     */
    static Keyboard.Key enterKey() {
        List<Keyboard.Key> keys = SimpleIME.mKeyboardView.getKeyboard().getKeys();
        return keys.get(keys.size() - 1);
    }

    @Test
    public void opensOnTheSavedLocaleLayout() {
        // With no saved locale the keyboard opens english_first.
        new Ime();
        assertEquals(page(R.xml.english_first), current());
        new MyPrefs(RuntimeEnvironment.getApplication()).setLocaleKeyboard("urdu_qwerty");
        // The saved preference outlives the previous Ime; the new one resets static state and
        // reads it again in onStartInputView.
        new Ime();
        assertEquals(page(R.xml.urdu_qwerty), current());
    }

    /**
     * Every key of every layout commits what its label shows, every code of the table stands on
     * some layout, and the enter key is last.
     */
    @Test
    public void everyLayoutTypesWhatItsKeysShow() {
        Ime ime = new Ime();
        // The word databases are not under test here.
        new MyPrefs(ime.service).isSuggestionsEnable(false);
        Map<Integer, Integer> pages = pages();
        Set<Integer> seen = new HashSet<>();
        // The set removes repeated layouts, so each layout is checked once.
        for (int xml : new HashSet<>(pages.values())) {
            List<Keyboard.Key> keys = new Keyboard(ime.service, xml).getKeys();
            // Code -4 is the enter key, which enterKey depends on being last.
            assertEquals(-4, keys.get(keys.size() - 1).codes[0]);
            for (Keyboard.Key key : keys) {
                int code = key.codes[0];
                seen.add(code);
                // A key labelled with one Latin letter types it, whatever page key shares its code.
                if (pages.containsKey(code) && !key.label.toString().matches("[A-Za-z]")
                        || code == -4 || code == -5 || code == -32) continue;
                // Clearing first makes the text equal to exactly what this one key committed.
                ime.editor.setText("");
                assertEquals("code " + code, key.label.toString(), ime.keys(code).text());
            }
        }
        // Every code in each inclusive range of TABLE must be found on some layout.
        for (int[] range : TABLE)
            for (int code = range[0]; code <= range[1]; code++) assertTrue("" + code, seen.contains(code));
        // For n = 1000, 2000 and so on up to 8000, it checks n+120 to n+138, n+142 to n+149, n+151
        // and n+152, e.g. 1120 to 1138, 1142 to 1149, 1151 and 1152.
        for (int n = 1000; n <= 8000; n += 1000)
            for (int code = 120; code <= 152; code++)
                if (code < 139 || code > 141 && code != 150) assertTrue("" + (n + code), seen.contains(n + code));
        // Each control code must also sit on some key, or its page would have no way in.
        assertTrue(seen.containsAll(pages.keySet()));
    }

    /** Each control code opens its page, and every page can be reached from and left for English. */
    @Test
    public void controlCodesOpenTheirPages() {
        Ime ime = new Ime();
        // The codes are pressed in CONTROLS order on one Ime, each from the page the previous one
        // opened; 121210 opens english_first here because nothing has been saved as the locale.
        for (int i = 0; i < CONTROLS.length; i += 2) {
            ime.keys(CONTROLS[i]);
            assertEquals("code " + CONTROLS[i], page(CONTROLS[i + 1]), current());
        }
        Map<Integer, Integer> pages = pages();
        // Builds a graph: each layout points to the layouts opened by the control keys on it.
        Map<Integer, Set<Integer>> reach = new HashMap<>();
        for (int xml : pages.values()) {
            Set<Integer> next = new HashSet<>();
            for (int code : page(xml)) if (pages.containsKey(code)) next.add(pages.get(code));
            reach.put(xml, next);
        }
        // Repeating the merge once per layout finishes the transitive closure, since no shortest
        // path is longer than the number of layouts; the copy avoids changing a set while
        // iterating it.
        for (int round = 0; round < reach.size(); round++)
            for (Set<Integer> next : reach.values())
                for (int xml : new ArrayList<>(next)) next.addAll(reach.get(xml));
        for (int xml : reach.keySet()) {
            // english_first must reach every layout, itself included, so it must also lie on a
            // cycle of page switches.
            assertTrue(reach.get(R.xml.english_first).contains(xml));
            assertTrue(reach.get(xml).contains(R.xml.english_first));
        }
    }

    @Test
    public void shiftUpperCasesOneCharacterAndCapsStays() {
        Ime ime = new Ime();
        // Code 100 opens the one-shot capitals page; typing 190 gives "A" and returns to
        // english_first, so 161 gives a small "a".
        ime.keys(100);
        assertEquals(page(R.xml.eng_cap_temp), current());
        assertEquals("Aa", ime.keys(190, 161).text());
        assertEquals(page(R.xml.english_first), current());
        // Code 121212 reaches the same one-shot capitals page from the Hindi page opened by 1.
        ime.keys(1, 121212);
        assertEquals(page(R.xml.eng_cap_temp), current());
        assertEquals("AaSs", ime.keys(191, 162).text());
        // Code 888 opens english_cap, which stays after typing, so both 180 and 181 give capitals.
        assertEquals("AaSsQW", ime.keys(888, 180, 181).text());
        assertEquals(page(R.xml.english_cap), current());
    }

    @Test
    public void deleteSpaceAndEnterEditTheText() {
        Ime ime = new Ime();
        // Code 169 types a character and -5 deletes it again, leaving "a".
        assertEquals("a", ime.keys(161, 169, -5).text());
        // Code -32 is space; with no editor action, -4 inserts a newline.
        assertEquals("a \n", ime.keys(-32, -4).text());
        // The plain enter key has no label, only the enter icon.
        assertNull(enterKey().label);
        assertEquals(R.drawable.ic_keyboard_key_enter, shadowOf(enterKey().icon).getCreatedFromResId());
    }

    /** GO, SEARCH and NEXT run the editor's action, and the enter key shows it. */
    @Test
    public void enterRunsTheEditorAction() {
        int[] actions = {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_NEXT};
        // Expected enter faces: GO has a label and no icon, SEARCH has an icon and no label, and
        // NEXT has both.
        String[] labels = {"Go", null, "Next"};
        int[] icons = {0, android.R.drawable.ic_menu_search, R.drawable.ic_keyboard_key_enter};
        for (int i = 0; i < actions.length; i++) {
            Ime ime = new Ime(actions[i]);
            // An editor with an action is single-line; input restarts on it as the system does.
            ime.editor.setSingleLine();
            // Restarting input with a fresh EditorInfo makes onStartInputView see the single-line
            // editor's action.
            EditorInfo info = new EditorInfo();
            ((InputMethod) ime.service.onCreateInputMethodInterface())
                    .restartInput(ime.editor.onCreateInputConnection(info), info);
            ime.service.onStartInputView(info, true);
            // A one-element array lets the listener record the action; -1 means that no action
            // ran.
            final int[] done = {-1};
            ime.editor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int action, android.view.KeyEvent event) {
                    done[0] = action;
                    return true;
                }
            });
            assertEquals(labels[i], enterKey().label);
            assertEquals(icons[i], enterKey().icon == null ? 0 : shadowOf(enterKey().icon).getCreatedFromResId());
            ime.keys(-4);
            // Enter must hand the editor's own action to its listener instead of typing a newline.
            assertEquals(actions[i], done[0]);
        }
    }

    @Test
    public void settingsAndThemesButtonsOpenTheirScreens() {
        Ime ime = new Ime();
        // A second onCreateInputView returns a view whose buttons are wired the same way.
        View view = ime.service.onCreateInputView();
        view.findViewById(R.id.img_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        view.findViewById(R.id.img_themes).performClick();
        assertEquals(ThemeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }
}
