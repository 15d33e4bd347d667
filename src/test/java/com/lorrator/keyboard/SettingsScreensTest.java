/*
 * Drives the settings hub and the screens it opens under Robolectric, then checks each change
 * where it lands: in MyPrefs, in the next started activity, or on a keyboard service driven
 * through Ime and the static SimpleIME.mKeyboardView. Screens are opened with setupActivity and
 * changed through their widgets or list rows. The keyboard is made to reread preferences by
 * calling onStartInputView or by sending key codes. Timed effects such as sound release and
 * background turns are reached by idling the main looper for fixed durations. The Media provider,
 * registered under the media store authority, supplies the device image paths the keyboard reads.
 */
package com.lorrator.keyboard;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import data.DbHelper;
import utils.MyPrefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings hub and its screens, each followed to what the keyboard then does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Builds a new MyPrefs on the application for each call, so a test reads back what a screen
     * wrote rather than holding one object across the changes.
     */
    static MyPrefs prefs() {
        return new MyPrefs(RuntimeEnvironment.getApplication());
    }

    /** Taps the row of a picker's list, by its label, and checks that the picker closes. */
    static void pick(Activity screen, int listId, String label) {
        ListView list = screen.findViewById(listId);
        // Items are compared with label.equals, so the adapter must hold Strings equal to the
        // label. Every matching row is clicked; with no match nothing is clicked and the assertion
        // below fails with the label as its message.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (label.equals(list.getAdapter().getItem(i))) shadowOf(list).performItemClick(i);
        assertTrue(label, screen.isFinishing());
    }

    @Test
    public void settingsShowsAndWritesPrefs() {
        // Vibration is left unset, and the screen is expected to show it checked, so its default
        // reads as on.
        prefs().isKeySoundEnable(false);
        prefs().setAutoBackgroundEnabled(true);
        prefs().setTimerSeconds(30);
        SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
        Switch sound = a.findViewById(R.id.switch_key_sound);
        Switch vibration = a.findViewById(R.id.switch_key_vibration);
        CheckBox auto = a.findViewById(R.id.auto_background_check);
        SeekBar timer = a.findViewById(R.id.seek_timer);
        View timerRow = a.findViewById(R.id.layout_timer);
        assertFalse(sound.isChecked());
        assertTrue(vibration.isChecked());
        assertTrue(auto.isChecked());
        assertEquals(30, timer.getProgress());
        assertEquals(View.VISIBLE, timerRow.getVisibility());

        // Each widget writes its preference as soon as it changes, with no save step, which the
        // reads from a fresh MyPrefs below rely on.
        sound.setChecked(true);
        vibration.setChecked(false);
        ((Switch) a.findViewById(R.id.switch_lear_new_words)).setChecked(false);
        ((Switch) a.findViewById(R.id.switch_show_suggestions)).setChecked(false);
        timer.setProgress(12);
        auto.setChecked(false);
        // The timer row follows the auto-background box at once: hidden when it is unchecked,
        // shown again when it is rechecked.
        assertEquals(View.GONE, timerRow.getVisibility());
        MyPrefs p = prefs();
        assertTrue(p.isKeySoundEnable());
        assertFalse(p.isKeyVibrateEnable());
        assertFalse(p.isLearnNewWordEnable());
        assertFalse(p.isSuggestionsEnable());
        assertFalse(p.isAutoBackgroundEnabled());
        assertEquals(12, p.getTimerSeconds());
        auto.setChecked(true);
        assertEquals(View.VISIBLE, timerRow.getVisibility());
    }

    @Test
    public void settingsArrowClosesTheScreen() {
        SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
        // clickMenuItem returns true only when the screen handled the home item.
        assertTrue(shadowOf(a).clickMenuItem(android.R.id.home));
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
        // Rows and screens are paired by index; getNextStartedActivity consumes each intent, so
        // every check sees only the start caused by its own row.
        int[] rows = {R.id.layout_font_family, R.id.layout_help, R.id.layout_keyboard_themes,
                R.id.layout_key_sound, R.id.locale_locale};
        Class<?>[] screens = {FontSettingsActivity.class, HelpActivity.class, ThemeActivity.class,
                SoundSettingsActivity.class, LocaleKeyboard.class};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // The privacy row opens no screen of the app, only a view intent whose data uses the https
        // scheme.
        a.findViewById(R.id.layout_privacy).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https", web.getData().getScheme());
    }

    @Test
    public void pickedSoundPlaysAndKeysVibrate() throws Exception {
        // Synchronized because players may be created away from the test thread, which the polling
        // loop below waits for.
        final List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<ShadowMediaPlayer>());
        // Gives every data source a default MediaInfo, so the shadow player can prepare whatever
        // sound the keyboard loads.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SoundSettingsActivity a = Robolectric.setupActivity(SoundSettingsActivity.class);
        // Picking a sound confirms with a toast and closes the picker.
        a.findViewById(R.id.text_wood).performClick();
        assertEquals("Key sound has been updated", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        prefs().isKeySoundEnable(false);
        prefs().isKeyVibrateEnable(false);
        // With sound and vibration both off, a key press must leave the vibrator at 0 ms and
        // create no player.
        Ime ime = new Ime().keys(161);
        Vibrator vibrator = (Vibrator) ime.service.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        prefs().isKeySoundEnable(true);
        prefs().isKeyVibrateEnable(true);
        ime.keys(162);
        // With both on, a key press vibrates for 10 ms.
        assertEquals(10, shadowOf(vibrator).getMilliseconds());
        // Playback may start asynchronously, so this waits up to 5 seconds for the first player to
        // reach STARTED.
        long end = System.currentTimeMillis() + 5000;
        while ((players.isEmpty() || players.get(0).getState() != ShadowMediaPlayer.State.STARTED)
                && System.currentTimeMillis() < end)
            Thread.sleep(10);
        // Exactly one player, because the earlier key pressed with sound off created none.
        assertEquals(1, players.size());
        assertEquals(R.raw.wood, players.get(0).getSourceResId());
        // The player is released once its sound has played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void pickedFontShowsOnSettingsSwitches() {
        // Built with a controller so the settings screen can be cycled through pause and restart
        // after the font pick, making it apply the new font on return.
        ActivityController<SettingsActivity> settings =
                Robolectric.buildActivity(SettingsActivity.class).setup();
        FontSettingsActivity f = Robolectric.setupActivity(FontSettingsActivity.class);
        assertEquals(2, ((ListView) f.findViewById(R.id.list_fonts)).getAdapter().getCount());
        pick(f, R.id.list_fonts, "DejaVuSerif-Bold");
        assertEquals("DejaVuSerif-Bold", prefs().getFontName());
        settings.pause().stop().restart().start().resume();
        Switch sound = settings.get().findViewById(R.id.switch_key_sound);
        // The typeface's family name is the asset path built from the picked name:
        // DejaVuSerif-Bold becomes fonts/DejaVuSerif/DejaVuSerif-Bold.ttf.
        assertEquals("fonts/DejaVuSerif/DejaVuSerif-Bold.ttf",
                shadowOf(sound.getTypeface()).getFontDescription().getFamilyName());
    }

    /** The device's images: a provider for the media store's authority that lists paths. */
    public static class Media extends ContentProvider {
        static List<String> paths = new ArrayList<String>();
        static List<Cursor> cursors = new ArrayList<Cursor>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns are whatever projection the caller asks for, and each row carries the path
            // first and "Camera" second, so the projection must name exactly two columns or addRow
            // throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) cursor.addRow(new Object[]{path, "Camera"});
            // Each cursor is kept so the test can check that the keyboard closed it.
            cursors.add(cursor);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedBackgroundShowsOnKeyboard() throws Exception {
        Ime ime = new Ime();
        // Picking Green reaches the keyboard only at its next input start, which the next line
        // triggers.
        pick(Robolectric.setupActivity(ThemeActivity.class), R.id.list_themes, "Green");
        ime.service.onStartInputView(new EditorInfo(), false);
        assertEquals(R.drawable.kb_theme_green,
                shadowOf(SimpleIME.mKeyboardView.getBackground()).getCreatedFromResId());

        ThemeActivity t = Robolectric.setupActivity(ThemeActivity.class);
        ListView list = t.findViewById(R.id.list_themes);
        // The last row of the theme list asks for an image with a pick request made for a result.
        shadowOf(list).performItemClick(list.getAdapter().getCount() - 1);
        Intent request = shadowOf(t).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        Uri image = Uri.parse("content://media/external/images/media/2");
        // Feeding a content Uri back as RESULT_OK closes the theme screen and makes that image the
        // background.
        shadowOf(t).receiveResult(request, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(t.isFinishing());
        ime.service.onStartInputView(new EditorInfo(), false);
        // Robolectric describes a decoded bitmap by its source, so this description proves the
        // background was read from the picked Uri.
        assertEquals("Bitmap for " + image, shadowOf(((BitmapDrawable) SimpleIME.mKeyboardView
                .getBackground()).getBitmap()).getDescription());
    }

    @Test
    public void autoBackgroundCyclesDeviceImages() throws Exception {
        // Images 3, 5 and 7 pixels wide, so that the background tells which one it is.
        String[] names = {"a.png", "b.JPG", "c.gif"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), names[i]);
            // Widths come from 3 + 2 * i, giving 3, 5 and 7. The format is the lowercased
            // extension: b.JPG gives jpg.
            ImageIO.write(new BufferedImage(3 + 2 * i, 2, BufferedImage.TYPE_INT_RGB),
                    names[i].substring(2).toLowerCase(), file);
            Media.paths.add(file.getPath());
        }
        prefs().setAutoBackgroundEnabled(true);
        prefs().setTimerSeconds(2);
        // With no image on the device, the turns show nothing and the keyboard keeps running.
        new Ime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Queries on the media store authority now reach Media and its list of paths.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Ime ime = new Ime();
        // The second keyboard's query is the first cursor recorded, since no provider answered the
        // first keyboard.
        assertTrue(Media.cursors.get(0).isClosed());
        // The gif is left out: the png and the jpg take turns, each after one period.
        for (int width : new int[]{5, 3, 5}) backgroundAfterAPeriod(width);
        // Turned off, the turn already queued still runs, then the chain stops; turned on again,
        // the next input start resumes it.
        prefs().setAutoBackgroundEnabled(false);
        // After turning the option off, the already queued turn shows the png (3 wide). The next
        // period leaves it at 3, because the chain has stopped.
        backgroundAfterAPeriod(3);
        backgroundAfterAPeriod(3);
        prefs().setAutoBackgroundEnabled(true);
        ime.service.onStartInputView(new EditorInfo(), false);
        // The input start restarts the chain, and it continues with the jpg (5 wide).
        backgroundAfterAPeriod(5);
    }

    private static void backgroundAfterAPeriod(int width) {
        // Two seconds is one period, matching the timer of 2 seconds set in the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(width, ((BitmapDrawable) SimpleIME.mKeyboardView.getBackground()).getBitmap().getWidth());
    }

    /**
     * Collects the first code of each key in layout order, so two keyboards can be compared by the
     * codes they send.
     */
    static int[] codes(Keyboard keyboard) {
        List<Keyboard.Key> keys = keyboard.getKeys();
        int[] codes = new int[keys.size()];
        for (int i = 0; i < codes.length; i++) codes[i] = keys.get(i).codes[0];
        return codes;
    }

    @Test
    public void pickedLanguageOpensItsLayoutAndWords() {
        Ime ime = new Ime();
        pick(Robolectric.setupActivity(LocaleKeyboard.class), R.id.list_locales, "Hindi");
        ime.service.onStartInputView(new EditorInfo(), false);
        // The keyboard shown after the Hindi pick must send the same codes, in the same order, as
        // a keyboard built from hindi_qwerty.
        assertArrayEquals(codes(new Keyboard(ime.service, R.xml.hindi_qwerty)),
                codes(SimpleIME.mKeyboardView.getKeyboard()));
        // The pick also switches the static word file name to the Hindi file.
        assertEquals("word_db_hi.db", DbHelper.DB_NAME);
    }

    @Test
    public void helpShowsText() {
        HelpActivity h = Robolectric.setupActivity(HelpActivity.class);
        assertTrue(((TextView) h.findViewById(R.id.text_help)).getText().toString().contains("Step 1"));
    }
}
