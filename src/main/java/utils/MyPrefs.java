/*
 * Stores the keyboard's settings in one private SharedPreferences file: each setter puts a single
 * key through a shared editor and calls apply, which writes in the background, and each getter
 * reads that key with a fixed default when nothing is stored. Overloads named isX that take a
 * boolean are setters, and the ones without arguments are getters. Every instance opens the same
 * file name, so a value set through one is read back by any other.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPrefs {

    private static final String TAG = MyPrefs.class.getName();
    private static final String FILE_NAME = "com.example.mykeyboard.prefs";
    private static final String IS_SUGGESTIONS_ENABLE = "isSuggestionsEnable";
    private static final String IS_KEY_VIBRATE_ENABLE = "isKeyVibrateEnable";
    private static final String IS_KEY_SOUND_ENABLE = "isKeySoundEnable";
    private static final String IS_LEARN_NEW_WORD_ENABLE = "isLearnNewWordEnable";
    private static final String IS_CUSTOM_THEME = "isCustomTheme";
    private static final String IS_KEYBOARD_THEME = "theme";
    private static final String FONT_NAME = "fontName";
    private static final String FONT_SIZE = "fontSize";
    private static final String SOUND_NAME = "soundName";
    private static final String TEXT_COLOR = "textColor";
    private static final String SELECTED_KEYBOARD = "SelectedKeyboard";
    private static final String TIMER_SECONDS = "TimerSeconds";
    private static final String LAST_OPENED_KEYBOARD = "lastOpenedKeyboard";
    private static final String LOCALE_KEYBOARD = "LocaleKeyboard";
    private static final String AUTO_BACKGROUND = "isAutoBackground";
    Context mContext;
    SharedPreferences mPreferences;
    /**
     * Created once per instance and reused by every setter; each apply commits whatever puts it
     * holds.
     */
    SharedPreferences.Editor mEditor;


    public MyPrefs(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    public void setSelectedKeyboard(String key) {
        mEditor.putString(SELECTED_KEYBOARD, key);
        mEditor.apply();
    }

    public void setLastOpenedKeyboard(String key) {
        mEditor.putString(LAST_OPENED_KEYBOARD, key);
        mEditor.apply();
    }

    public String getLastOpenedKeyboard() {
        // Defaults to "english_first" until a keyboard has been stored.
        return mPreferences.getString(LAST_OPENED_KEYBOARD, "english_first");
    }

    public void setLocaleKeyboard(String key) {

        mEditor.putString(LOCALE_KEYBOARD, key);
        mEditor.apply();
    }

    public String getLocaleKeyboard() {
        // Falls back to "english_first"; DbHelper.selectDatabase reads this when given a null
        // keyboard, and that default selects the English word file.
        return mPreferences.getString(LOCALE_KEYBOARD, "english_first");
    }


    public void setTheme(String theme) {
        mEditor.putString(IS_KEYBOARD_THEME, theme);
        mEditor.apply();
    }

    public String getTheme() {
        // Null when no theme has been stored, so callers need to handle null.
        return mPreferences.getString(IS_KEYBOARD_THEME, null);
    }

    public void setTimerSeconds(int seconds) {
        mEditor.putInt(TIMER_SECONDS, seconds);
        mEditor.apply();
    }

    public int getTimerSeconds() {
        // Defaults to 1 when unset.
        return mPreferences.getInt(TIMER_SECONDS, 1);
    }

    public void setTextColor(String color) {
        mEditor.putString(TEXT_COLOR, color);
        mEditor.apply();
    }

    public boolean isCustomTheme() {
        return mPreferences.getBoolean(IS_CUSTOM_THEME, false);
    }

    public void isCustomTheme(boolean isTrue) {
        mEditor.putBoolean(IS_CUSTOM_THEME, isTrue);
        mEditor.apply();
    }


    public void setFontName(String fontName) {
        mEditor.putString(FONT_NAME, fontName);
        mEditor.apply();
    }

    public String getFontName() {
        return mPreferences.getString(FONT_NAME, null);
    }

    public void setFontSize(int fontSize) {
        mEditor.putInt(FONT_SIZE, fontSize);
        mEditor.apply();
    }

    public int getFontSize() {
        // Defaults to 16 when unset.
        return mPreferences.getInt(FONT_SIZE, 16);
    }

    public boolean isKeyVibrateEnable() {
        // Vibration, learning new words, suggestions and key sounds all default to enabled, while
        // the custom theme and auto background flags default to off.
        return mPreferences.getBoolean(IS_KEY_VIBRATE_ENABLE, true);
    }

    public boolean isAutoBackgroundEnabled()
    {
        return mPreferences.getBoolean(AUTO_BACKGROUND,false);
    }

    public void setAutoBackgroundEnabled(Boolean isTrue)
    {
        mEditor.putBoolean(AUTO_BACKGROUND, isTrue);
        mEditor.apply();
    }

    public void isKeyVibrateEnable(boolean isTrue) {
        mEditor.putBoolean(IS_KEY_VIBRATE_ENABLE, isTrue);
        mEditor.apply();
    }

    public boolean isLearnNewWordEnable() {
        return mPreferences.getBoolean(IS_LEARN_NEW_WORD_ENABLE, true);
    }

    public void isLearnNewWordEnable(boolean isTrue) {
        mEditor.putBoolean(IS_LEARN_NEW_WORD_ENABLE, isTrue);
        mEditor.apply();
    }

    public boolean isSuggestionsEnable() {
        return mPreferences.getBoolean(IS_SUGGESTIONS_ENABLE, true);
    }

    public void isSuggestionsEnable(boolean isTrue) {
        mEditor.putBoolean(IS_SUGGESTIONS_ENABLE, isTrue);
        mEditor.apply();
    }

    public boolean isKeySoundEnable() {
        return mPreferences.getBoolean(IS_KEY_SOUND_ENABLE, true);
    }

    public void isKeySoundEnable(boolean isTrue) {
        mEditor.putBoolean(IS_KEY_SOUND_ENABLE, isTrue);
        mEditor.apply();
    }

    public void setKeySound(String name) {
        mEditor.putString(SOUND_NAME, name);
        mEditor.apply();
    }

    public String getKeySound() {
        // Null when no sound is stored; RawWrapper.getRaw throws NullPointerException on a null
        // name, so check before passing this on.
        return mPreferences.getString(SOUND_NAME, null);
    }

    /**
     * Returns the key string under which setSelectedKeyboard stores its value, not the stored
     * value itself.
     */
    public static String getSelectedKeyboard() {
        return SELECTED_KEYBOARD;
    }
}
