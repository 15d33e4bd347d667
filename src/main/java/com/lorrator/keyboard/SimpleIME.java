/*
 * Runs an on-screen keyboard as an Android input method. It builds the keyboard view and a
 * horizontal suggestion strip, turns each key code into committed text, and keeps the word being
 * typed for dictionary lookups. Key presses arrive in onKey. Control codes swap the layout or edit
 * the text. Other codes are mapped to the string they commit and, for letters, appended to the
 * static currWord. After each character, words for currWord come from the DbHelper into
 * mSuggestions and CustomAdapter shows them. The shared field pendingMode carries a one-key shift
 * from a layout key to the next character, and a Handler reposting themeRunnable rotates gallery
 * images as the background when auto background is on.
 */
package com.lorrator.keyboard;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import data.DbHelper;

import github.ankushsachdeva.emojicon.EmojiconGridView;
import github.ankushsachdeva.emojicon.EmojiconsPopup;
import github.ankushsachdeva.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

import utils.LocaleWrapper;
import utils.MyPrefs;
import utils.RawWrapper;

public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /**
     * Word typed since the last space, Enter or suggestion pick, built up by the letter cases of
     * onKey and used as the query for getSuggestions. It is static, so it is one value for the
     * class rather than one per service object. It counts UTF-16 chars, and the suggestion click
     * deletes exactly currWord.length() chars before the cursor, so its length has to match what
     * was committed for the current word.
     */
    static String currWord = "";
    /**
     * Set only in onCreateInputView. Because it is static it stays set after that view is replaced
     * or this service object is destroyed, until the next onCreateInputView assigns a new view.
     * onStartInputView and setDefaultTheme check it for null, so they leave the view alone while
     * none has been created.
     */
    public static KeyboardView mKeyboardView;
    /**
     * The layout on screen now. Each layout switch replaces it with a fresh Keyboard parsed from
     * XML, and updateDoneButton edits the last key of this object in place, so that call must come
     * after the replacement.
     */
    private Keyboard mKeyboard;
    /**
     * Words shown in the strip, read by position in the adapter. Null means the strip has no
     * items. onStartInputView sets it to a one-item array holding an empty string, so after a new
     * editor opens the strip shows one blank item until the next lookup replaces the array.
     */
    String[] mSuggestions;
    /**
     * Adapter attached to mList in onCreateInputView; every change to mSuggestions is followed by
     * notifyDataSetChanged on it so the strip redraws from the new array.
     */
    CustomAdapter mListAdapter;
    RecyclerView mList;
    /**
     * Replaced in onStartInputView and by the codes 121210 to 121212 in onKey, so lookups go to
     * the helper of the language in use. Every database call in this class is bracketed by
     * openDatabase and close on the same helper.
     */
    DbHelper mDbHelper;
    /**
     * Refreshed from getCurrentInputConnection at the start of each onKey and before a suggestion
     * or emoji is committed, because the connection belongs to the editor that has focus and
     * changes when the user moves to another field.
     */
    InputConnection mInputConnection;
    /**
     * Created in onCreateInputView or, if still null, in onStartInputView, and created again at
     * each gallery scan. Most methods read it without a null check, so they rely on one of those
     * having run first.
     */
    MyPrefs mPrefs;

    /**
     * Runs each time the keyboard is shown for an editor. It reloads the locale layout, picks the
     * DbHelper for that locale, relabels Enter for the editor's action, reapplies the background
     * and clears the suggestion strip. Preferences are read afresh on every show, so a value
     * changed in the settings or theme screens takes effect the next time the keyboard opens.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {

        // The field is kept across shows; it is built here only when onCreateInputView has not
        // already done so.
        if (mPrefs == null) mPrefs = new MyPrefs(this);
        String keyboard = mPrefs.getLocaleKeyboard();

        // The helper is chosen by the same locale name that picks the layout below, so suggestions
        // come from the dictionary of the language shown.
        mDbHelper = DbHelper.getInstance(this, keyboard);

        // With no view there is nothing to redraw, and the layout stays as it was.
        if (mKeyboardView != null) {

            if (mPrefs != null) {

                // LocaleWrapper maps the stored locale name to a layout resource. Re-reading it
                // from XML on each show drops any shift, symbol or other layout the user switched
                // to in the previous editor.
                mKeyboard = new Keyboard(this, LocaleWrapper.getLocaleKeyboard(keyboard));
                if (mKeyboard == new Keyboard(this, R.xml.english_first)) {

                    Keyboard.Key key = mKeyboard.getKeys().get(mKeyboard.getKeys().size() - 5);
                    key.label = key.text = LocaleWrapper.getLocaleShortkey(mPrefs.getLocaleKeyboard());
                    mKeyboard.getKeys().add(mKeyboard.getKeys().size() - 5, key);

                }

            } else mKeyboard = new Keyboard(this, R.xml.english_first);

            // setKeyboard must follow the new Keyboard object, or the view keeps drawing and
            // dispatching the old key set.
            mKeyboardView.setKeyboard(mKeyboard);

        }

        // Enter is relabelled after the layout is rebuilt, because updateDoneButton edits the
        // current mKeyboard and reads the action of the editor now being started.
        updateDoneButton();
        // The fixed theme is applied first. When auto background is on, the scan below schedules
        // themeRunnable, which later replaces this background with gallery images.
        setDefaultTheme();

        // The scan runs on every show while the preference is on, so images added to the device
        // since the last show join the rotation.
        if (mPrefs.isAutoBackgroundEnabled())
            getAllShownImagesPath(this);

        // Replacing the array with a single empty entry removes the words left over from the
        // previous editor before the user types anything here.
        if (mListAdapter != null) {
            mSuggestions = new String[]{""};
            mListAdapter.notifyDataSetChanged();
        }

        mListAdapter.notifyDataSetChanged();
        super.onStartInputView(info, restarting);

    }

    /**
     * Drawable of the gallery image most recently set as background by setKbThemes; each rotation
     * step replaces it.
     */
    Drawable mDrawableTheme;

    // Automatic Background Keyboard

    Handler handler;

    /**
     * Paths found by the last gallery scan. Each scan replaces the whole list. It stays null until
     * the first scan, and both themes and setKbThemes check for that.
     */
    private ArrayList<String> imagesList;

    /**
     * Queries the MediaStore image table for file paths, keeps those that name a PNG or JPEG file,
     * stores them in imagesList and makes sure themeRunnable is scheduled. The query and the loop
     * over every image row run on the calling thread, which for onStartInputView is the main
     * thread, so a large gallery lengthens the time before the keyboard is ready.
     */
    private void getAllShownImagesPath(Context context) {
        ArrayList<String> listOfAllImages = new ArrayList<String>();
        Uri uri;
        Cursor cursor;
        int column_index_data;
        String absolutePathOfImage = null;

        // The external content URI selects images held in shared storage rather than app-private
        // files.
        uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // DATA holds each image's file path, which is the value the rotation later passes to
        // Drawable.createFromPath.
        String[] projection = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,};

        cursor = context.getContentResolver().query(uri, projection, null,
                null, null);
        // No media provider answers with null, and there is nothing to scan.
        if (cursor == null)
            return;

        // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent from the
        // cursor; DATA is in the projection above, so its index is found.
        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);


        // A new cursor sits before its first row, so moveToNext visits each row once and returns
        // false after the last.
        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(column_index_data);

            Log.d("TAGG", absolutePathOfImage);

            // The test is a substring match on the lowercased path, not a check of the ending.
            // "IMG_1.JPG" matches through the lowercasing, a path like "shot.png.tmp" also
            // matches, and a path like "x.gif" or "x.webp" is left out.
            if (absolutePathOfImage.toLowerCase().contains(".png") || absolutePathOfImage.toLowerCase().contains(".jpeg") || absolutePathOfImage.toLowerCase().contains(".jpg")) {
                listOfAllImages.add(absolutePathOfImage);
            }

        }
        // The cursor is closed once every row has been read, before the list is stored.
        cursor.close();

        // The list is swapped in whole, so count from an earlier, longer list may now point past
        // its end; themes and setKbThemes both wrap such an index to 0.
        imagesList = listOfAllImages;

        mPrefs = new MyPrefs(this);
        // Seconds from preferences become milliseconds for postDelayed: a setting of 5 gives 5000
        // ms before the first rotation step, and a setting of 0 lets the first step run as soon as
        // the handler's looper is free.
        int timer = mPrefs.getTimerSeconds() * 1000;

        // The handler is made once per service instance. Each scan posts themeRunnable again
        // unless it is still queued, so a chain that stopped while the preference was off starts
        // again; a running chain uses the new list because it reposts itself.
        if (handler == null)
            handler = new Handler();
        // Handler.hasCallbacks exists only from API 29, so older systems take the remove-then-post
        // path. That path always restarts the delay, while the newer path leaves a run that is
        // already queued untouched, keeping its original time.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if (!handler.hasCallbacks(themeRunnable))
                handler.postDelayed(themeRunnable, timer);

        } else {
            // Removing before posting keeps at most one pending run, so repeated scans on older
            // systems do not start chains that would each repost themselves.
            handler.removeCallbacks(themeRunnable);
            handler.postDelayed(themeRunnable, timer);

        }



    }

    /**
     * Index of the image shown last. It starts at 0 and themes advances it before each display, so
     * with two or more images the first rotation step shows index 1, not index 0.
     */
    private int count;

    /**
     * This shows imagesList[i] as the keyboard background. An index past the end wraps to 0, so
     * with 3 images i = 3 shows index 0. Nothing happens before the first scan, while imagesList
     * is null, or when the scan found no image.
     */
    private void setKbThemes(int i) {

        if (imagesList != null && !imagesList.isEmpty()) {
            if (i > imagesList.size() - 1)
                i = 0;

            Log.d("TAGG_GGG", "" + i);

            // Decoding a large photo can exhaust memory. The OutOfMemoryError is caught here, so
            // the background set before stays in place and the key handling of the service carries
            // on.
            try {


                // createFromPath reads and decodes the file on the thread of the caller, which for
                // themeRunnable is the thread of the handler created in getAllShownImagesPath, so
                // every step pays the full decode of one image.
                mDrawableTheme = Drawable.createFromPath(imagesList.get(i));

                // View.setBackground was added in API 16; setBackgroundDrawable gives the same
                // result on older systems.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // SDK is JELLY BEAN or above
                    mKeyboardView.setBackground(mDrawableTheme);
                } else {
                    // SDK is less than JELLY BEAN
                    mKeyboardView.setBackgroundDrawable(mDrawableTheme);
                }


            } catch (OutOfMemoryError err) {


            }
        }

    }

    /**
     * Advances count and shows that image, wrapping to 0 after the last. With 3 images count moves
     * from 0 to 1, from 1 to 2, then from 2 back to 0, so the shown order is 1, 2, 0, 1 and so on.
     * With one image count stays 0. With an empty list count resets to 0 and setKbThemes does
     * nothing.
     */
    private void themes() {


        // A run before the first scan finds imagesList null and changes nothing.
        if (imagesList != null) {
            // Comparing with size - 1 means count never reaches size in the first branch; after a
            // shorter rescan, a count of 5 with 3 images fails the test and resets to 0.
            if (count < imagesList.size() - 1)
                setKbThemes(++count);
            else {
                count = 0;
                setKbThemes(count);
            }
        }

    }

    /**
     * Applies the theme saved in preferences. A custom theme string is a content URI whose image
     * is decoded to a bitmap; any other theme string is the name of a drawable resource in this
     * package. Nothing changes while there is no keyboard view or no saved theme.
     */
    private void setDefaultTheme() {

        if (mKeyboardView != null) {

            String theme = mPrefs.getTheme();

            if (theme != null) {

                // For a custom theme the string is parsed as a URI and read through the content
                // resolver. If reading or decoding throws, the catch below tries the same string
                // as a drawable name.
                if (mPrefs.isCustomTheme()) {

                    BitmapDrawable drawable = null;

                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(theme));

                        // A null bitmap leaves drawable null, and then the background is left as
                        // it was.
                        if (bitmap != null) drawable = new BitmapDrawable(getResources(), bitmap);

                        if (drawable != null) mKeyboardView.setBackground(drawable);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // getIdentifier returns 0 when no drawable has that name, and
                        // setBackgroundResource(0) removes the background. So a custom image that
                        // cannot be read, whose URI string is no resource name, ends with no
                        // background at all.
                        int id = getResources().getIdentifier(theme, "drawable", getPackageName());
                        mKeyboardView.setBackgroundResource(id);
                    }

                } else {
                    // Built-in themes are stored by resource name and resolved at run time; a name
                    // with no matching drawable resolves to 0 and clears the background.
                    int id = getResources().getIdentifier(theme, "drawable", getPackageName());
                    mKeyboardView.setBackgroundResource(id);
                }
            }

        }

    }

    /**
     * Builds the input view: inflates the keyboard layout, makes this service the key listener of
     * the KeyboardView, sets up the horizontal suggestion list and wires the settings, themes and
     * emoji icons. Any exception is logged and null is returned, so no input view is supplied in
     * that case.
     */
    @Override
    public View onCreateInputView() {
        try {

            // Preferences must exist before the layout is chosen, because the locale name that
            // selects the layout comes from them.
            mPrefs = new MyPrefs(this);

            // The view is inflated without a parent; the input method window attaches the returned
            // view itself.
            View view = getLayoutInflater().inflate(R.layout.keyboard, null);
            mKeyboardView = view.findViewById(R.id.keyboardView);

            if (mPrefs != null) {

                String keyboard = mPrefs.getLocaleKeyboard();
                // The same locale lookup as in onStartInputView, so the first view shows the
                // layout that later shows would rebuild anyway.
                mKeyboard = new Keyboard(this, LocaleWrapper.getLocaleKeyboard(keyboard));

            } else
                mKeyboard = new Keyboard(this, R.xml.english_first);

            // Each finger-down calls closing(), which dismisses the key preview and any open popup
            // keyboard. Returning false leaves the event unconsumed, so KeyboardView still handles
            // the touch and key presses work as usual.
            mKeyboardView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mKeyboardView.closing();
                    }
                    return false;
                }
            });

            mKeyboardView.setKeyboard(mKeyboard);
            // This service receives onKey, onPress and the other callbacks. Every layout switch in
            // onKey sets the listener again on the same view.
            mKeyboardView.setOnKeyboardActionListener(SimpleIME.this);

            mList = view.findViewById(R.id.list_suggestions);
            // Horizontal and not reversed, so mSuggestions[0] is the leftmost item and
            // scrollToPosition(0) brings it into view.
            mList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mListAdapter = new CustomAdapter();

            if(mListAdapter!=null)
            mList.setAdapter(mListAdapter);

            // The emoji area inside this layout starts hidden; the sample icon below opens emoji
            // in a popup.
            LinearLayout emoji = view.findViewById(R.id.layout_emoji);
            emoji.setVisibility(View.GONE);

            final ImageView setting = view.findViewById(R.id.img_settings);
            setting.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started
                            // from a context that is not an activity, such as this service.
                            Intent intent = new Intent(SimpleIME.this, SettingsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });

            final ImageView themes = view.findViewById(R.id.img_themes);
            themes.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The themes screen is started the same way, with a new task from the
                            // service context.
                            Intent intent = new Intent(SimpleIME.this, ThemeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });

            ImageView icon = view.findViewById(R.id.img_icon_sample);
            icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        // The field is refreshed before the popup opens; the popup's callbacks ask
                        // getCurrentInputConnection again when they commit or delete.
                        mInputConnection = getCurrentInputConnection();

                        // A new popup is built on each tap of the icon.
                        showEmoticons();

                    } catch (Exception e) {
                        Log.d(SimpleIME.class.getSimpleName(), e.toString());
                    }
                }
            });


            return view;
        } catch (Exception e) {
            Log.d(SimpleIME.class.getSimpleName(), e.toString());
        }
        // Reached only when setup threw; no input view is returned then.
        return null;
    }

    /**
     * Holds the TextView of one strip item, found once when the holder is made, so binding reuses
     * it.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        public TextView textSuggestion;

        public CustomViewHolder(View itemView) {
            super(itemView);
            try {
                // findViewById returns null rather than throwing when the id is missing; binding
                // then fails inside its own try and the item stays blank.
                textSuggestion = itemView.findViewById(R.id.text_suggestion);
            } catch (Exception e) {
            }

        }


    }

    /**
     * Shows mSuggestions as a row of tappable words. It reads the array field on each bind, so
     * code that replaces mSuggestions must call notifyDataSetChanged afterwards, as onKey and
     * onStartInputView do.
     */
    public class CustomAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout_width and layout_height given on the
            // item's root element, so the list's layout manager supplies the item's size params.
            View view = getLayoutInflater().inflate(R.layout.item_suggestion, null);
            return new CustomViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The click listener is set again on every bind, replacing the one from the holder's
            // earlier position. The click reads the text at click time, so it commits whatever
            // word the recycled item shows at that moment.
            try {

                ((CustomViewHolder) holder).textSuggestion.setText(mSuggestions[position]);
                ((CustomViewHolder) holder).textSuggestion.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {

                            // trim removes spaces around the shown word, so the committed text
                            // ends with exactly one space.
                            String word = ((CustomViewHolder) holder).textSuggestion.getText().toString().trim();

                            // Fetched again because the user may have moved to another editor
                            // since the last key.
                            mInputConnection = getCurrentInputConnection();
                            // This deletes currWord.length() characters before the cursor, then
                            // commits the choice with a trailing space. With currWord "hel" and the
                            // cursor right after it, three characters go and "hello " is committed.
                            // It relies on currWord matching the text just before the cursor.
                            mInputConnection.deleteSurroundingText(currWord.length(), 0);
                            mInputConnection.commitText(word + " ", 1);
                            // Clearing currWord makes the next letter start a new lookup instead
                            // of extending the word just committed.
                            currWord = "";
                            // The chosen word is passed to incFreqency between openDatabase and
                            // close, on the main thread where the click arrives.
                            mDbHelper.openDatabase();
                            mDbHelper.incFreqency(word);
                            mDbHelper.close();
                        } catch (Exception e) {
                            Log.d(SimpleIME.class.getSimpleName(), e.toString());
                        }
                    }
                });
            } catch (Exception e) {
            }
        }

        /**
         * Null before any lookup gives an empty strip; otherwise the count is the array length,
         * which includes the single blank entry set by onStartInputView.
         */
        @Override
        public int getItemCount() {
            if (mSuggestions == null)
                return 0;
            return mSuggestions.length;
        }
    }


    /**
     * Passes straight to InputMethodService; the service adds no start-command handling of its
     * own.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Pending rotation steps are removed so themeRunnable does not run after the service is gone.
     * handler is null when no gallery scan ever ran, hence the check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler.removeCallbacks(themeRunnable);
    }

    /**
     * Outside fullscreen mode the content inset is moved up to the visible inset, so the editor
     * app treats everything from the visible top down, suggestion strip included, as covered when
     * it resizes or pans its window.
     */
    @Override
    public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    /**
     * Required by OnKeyboardActionListener. Sound and vibration are given in onKey instead, so
     * press and release do nothing.
     */
    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    /**
     * Sets the last key of the current layout to match the editor's action: the label Go, a search
     * icon, the label Next plus the enter icon, or the enter icon alone. It assumes every layout
     * declares its Enter key last; a layout with another key last would have that key changed.
     * Errors, such as a null editor info, are logged before any key is changed.
     */
    public void updateDoneButton() {

        if (mKeyboard != null)

            try {

                // getKeys lists keys in XML order, so index size - 1 is the last key declared in
                // the layout; an empty layout throws and is logged.
                List<Keyboard.Key> keys = mKeyboard.getKeys();
                Keyboard.Key enter = keys.get(keys.size() - 1);

                // An editor whose imeOptions combine IME_ACTION_SEARCH with IME_FLAG_NO_EXTRACT_UI
                // still lands on the SEARCH case here.
                switch (getCurrentInputEditorInfo().imeOptions & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_GO:
                        enter.label = "Go";
                        enter.icon = null;
                        break;
                    // Only the icon changes for SEARCH; the label keeps what the layout XML or an
                    // earlier call on this Keyboard object gave it.
                    case EditorInfo.IME_ACTION_SEARCH:
                        enter.icon = getResources().getDrawable(android.R.drawable.ic_menu_search);
                        break;
                    case EditorInfo.IME_ACTION_NEXT:
                        enter.label = "Next";
                        enter.icon = null;
                        // falls through: the enter icon is set as well
                    default:
                        // This method sets labels but never clears them, so the default case adds
                        // the icon and leaves any label in place; a freshly built Keyboard starts
                        // again from its XML label.
                        enter.icon = getResources().getDrawable(R.drawable.ic_keyboard_key_enter);
                        break;
                }
            } catch (Exception e) {
                Log.d(SimpleIME.class.getSimpleName(), e.toString());
            }

    }

    /**
     * Gives audible feedback for one key. With no custom sound saved it asks AudioManager for the
     * system effect that fits the key. Otherwise it plays the chosen raw sound on a new thread,
     * with a MediaPlayer made for that one press.
     */
    private void playClick(int primaryCode) {
        final String soundName = mPrefs.getKeySound();
        try {
            AudioManager am = (AudioManager) this.getSystemService(AUDIO_SERVICE);
            if (soundName == null) {
                // Delete, Done and code 32 get their own effects; every other code, including the
                // negative control codes such as -32, gets the standard key sound.
                switch (primaryCode) {
                    case Keyboard.KEYCODE_DELETE:
                        am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                        break;
                    case Keyboard.KEYCODE_DONE:
                        am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                        break;
                    case 32:
                        am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                        break;
                    default:
                        am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                        break;
                }
            } else {
                // A new thread per press keeps MediaPlayer creation and start off the calling
                // thread. Fast typing can therefore start several players at once, each playing
                // its own copy of the sound.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MediaPlayer mp;
                            // RawWrapper gives -1 for a stored name it does not map, and a
                            // fixed fallback sound from RawWrapper is played instead. A player
                            // that fails to create throws at start(), and the exception is logged.
                            if (RawWrapper.getRaw(soundName) < 1) {
                                mp = MediaPlayer.create(getApplicationContext(), RawWrapper.getRaw("samsung.mp3"));
                            } else
                                mp = MediaPlayer.create(getApplicationContext(), RawWrapper.getRaw(soundName));
                            // Each player is released once its sound has played.
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer player) {
                                    player.release();
                                }
                            });
                            mp.start();
                        } catch (Exception e) {
                            Log.d(SimpleIME.class.getSimpleName(), e.toString());
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            Log.d(SimpleIME.class.getSimpleName(), e.toString());
        }
    }

    /**
     * Vibrates for 10 ms as key feedback. A missing service or a permission error throws, and the
     * catch logs it, so the key is still handled after the feedback fails.
     */
    private void vibratePhone() {
        try {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(10);
        } catch (Exception e) {
            Log.d(SimpleIME.class.getSimpleName(), e.toString());
        }
    }

    /**
     * Text that the current character key commits. The character switch in onKey assigns it on
     * every path, the default case included, before the commit reads it, so no value carries over
     * from one key to the next.
     */
    String urduChar="";

    /**
     * One rotation step: shows the next gallery image, then schedules itself again while the
     * preference stays on. Switching auto background off ends the chain after the next step.
     */
    Runnable themeRunnable = new Runnable() {
        @Override
        public void run() {
            themes();
            // The delay is read again at each step, so a changed timer takes effect from the next
            // repost without another scan.
            if (mPrefs.isAutoBackgroundEnabled())
                handler.postDelayed(this, mPrefs.getTimerSeconds() * 1000);
        }
    };

    /**
     * The emoji popup opened most recently; each icon tap replaces it, and the keyboard-close
     * listener reads it to dismiss the popup.
     */
    private EmojiconsPopup popupWindow = null;

    /**
     * Handles every key in three stages. First the code is classified: control codes set
     * isControlKey, and some set pendingMode. Control codes then switch layouts or edit the text
     * and return. Any other code is mapped by the character switch to urduChar, letters also
     * extend currWord, the text is committed according to pendingMode, and the strip is refreshed
     * from the database.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {

        // Stays false when the block below throws, for example when mPrefs is null, and the code
        // is then handled as a character.
        boolean isControlKey = false;

        try {

            // Fetched first because both the control branches and the commit at the end write
            // through this field.
            mInputConnection = getCurrentInputConnection();

            // Feedback is given for every key, control keys included, before the key's own effect.
            if (mPrefs.isKeyVibrateEnable())
                vibratePhone();
            if (mPrefs.isKeySoundEnable())
                playClick(primaryCode);

            // Control codes switch layouts or edit text instead of committing a character
            switch (primaryCode) {

                // These layout keys clear pendingMode, so a pending one-key shift is dropped when
                // the user moves to one of these layouts; 121211 and 121212 set it again to 1 in
                // the second switch.
                case 1:
                case 37:
                case 400:
                case 888:
                case 121211:
                case 121212:
                    isControlKey = true;
                    pendingMode = 0;
                    break;

                // 100 and 300 start a one-key shift: the second switch shows the eng_cap_temp
                // layout, and pendingMode 1 makes the next character commit in upper case and
                // return to english_first.
                case 100:
                case 300:
                    isControlKey = true;
                    pendingMode = 1;
                    break;

                // 999 sets pendingMode 2, under which the next character commits unchanged and the
                // mode then returns to 0.
                case 999:
                    isControlKey = true;
                    pendingMode = 2;
                    break;

                // The remaining control codes leave pendingMode as it is. A shift started by 100
                // survives a switch to the 500 symbol layout, for example, and applies to the next
                // character typed there.
                case -1000:
                case -500:
                case -32:
                case Keyboard.KEYCODE_DELETE:
                case Keyboard.KEYCODE_DONE:
                case 500:
                case 600:
                case 650:
                case 700:
                case 750:
                case 800:
                case 850:
                case 900:
                case 990:
                case 1550:
                case 2550:
                case 3000:
                case 3300:
                case 3550:
                case 4550:
                case 5550:
                case 6550:
                case 7550:
                case 8550:
                case 9911:
                case 121210:
                    isControlKey = true;
                    break;
            }
        } catch (Exception e) {
            Log.d(SimpleIME.class.getSimpleName(), e.toString());
        }

        // A code listed as a control key is never looked up in the character switch below, because
        // this branch always returns.
        if (isControlKey) {
            try {
                switch (primaryCode) {
                    // Each layout case follows the same order: build the Keyboard from XML, hand
                    // it to the view, reattach this listener, then relabel Enter, since
                    // updateDoneButton edits mKeyboard and must see the new one.
                    case 1:
                        mKeyboard = new Keyboard(this, R.xml.hindi_qwerty);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 37:
                        mKeyboard = new Keyboard(this, R.xml.number_symbols);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 100:
                    case 300:
                        mKeyboard = new Keyboard(this, R.xml.eng_cap_temp);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 400:
                        mKeyboard = new Keyboard(this, R.xml.symbols_more);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 888:
                        mKeyboard = new Keyboard(this, R.xml.english_cap);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        // 888 and 999 record the layout name through setLastOpenedKeyboard; no
                        // other case of this switch does.
                        mPrefs.setLastOpenedKeyboard("english_cap");
                        break;
                    case 999:
                        mKeyboard = new Keyboard(this, R.xml.english_first);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        mPrefs.setLastOpenedKeyboard("english_first");
                        break;
                    case 121211:
                    // These codes cleared pendingMode in the first switch and set it to 1 here, so
                    // the next character is shifted. They also switch to the english_first helper
                    // and, when suggestions are on, query it with currWord so the word typed so
                    // far is looked up in that dictionary.
                    case 121212: {
                        pendingMode = 1;
                        try {
                            mKeyboard = new Keyboard(this, R.xml.eng_cap_temp);
                        } catch (Exception e) {
                            e.toString();
                        }
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        mDbHelper = DbHelper.getInstance(this, "english_first");
                        if (mPrefs != null && mPrefs.isSuggestionsEnable()) {
                            mDbHelper.openDatabase();
                            mSuggestions = mDbHelper.getSuggestions(currWord);
                            mDbHelper.close();
                        }
                        break;
                    }
                    // 121210 returns to the locale layout and the helper of that locale, and
                    // re-queries suggestions for currWord there.
                    case 121210:
                        String keyboard = mPrefs.getLocaleKeyboard();
                        mKeyboard = new Keyboard(this, LocaleWrapper.getLocaleKeyboard(keyboard));
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        mDbHelper = DbHelper.getInstance(this, keyboard);
                        if (mPrefs != null && mPrefs.isSuggestionsEnable()) {
                            mDbHelper.openDatabase();
                            mSuggestions = mDbHelper.getSuggestions(currWord);
                            mDbHelper.close();
                        }
                        updateDoneButton();
                        break;
                    case 9911:
                        mKeyboard = new Keyboard(this, R.xml.arabic_keys);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 8550:
                        mKeyboard = new Keyboard(this, R.xml.japanese_123);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 7550:
                        mKeyboard = new Keyboard(this, R.xml.potuguese_123);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 6550:
                        mKeyboard = new Keyboard(this, R.xml.italian_123);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 5550:
                        mKeyboard = new Keyboard(this, R.xml.french_123);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 4550:
                        mKeyboard = new Keyboard(this, R.xml.spanish_123);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 3550:
                        mKeyboard = new Keyboard(this, R.xml.urdu_123);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 3300:
                        mKeyboard = new Keyboard(this, R.xml.spanish_qwerty_first);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 3000:
                        mKeyboard = new Keyboard(this, R.xml.spanish_capitals);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 2550:
                        mKeyboard = new Keyboard(this, R.xml.hindi_123);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 1550:
                        mKeyboard = new Keyboard(this, R.xml.arabic_123);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 990:
                        mKeyboard = new Keyboard(this, R.xml.portuguese_qwerty);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 900:
                        mKeyboard = new Keyboard(this, R.xml.portuguese_capitals);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 850:
                        mKeyboard = new Keyboard(this, R.xml.italian_qwerty);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 800:
                        mKeyboard = new Keyboard(this, R.xml.italian_capitals);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 750:
                        mKeyboard = new Keyboard(this, R.xml.urdu_qwerty);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 700:
                        mKeyboard = new Keyboard(this, R.xml.urdu_more_alphabets);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 650:
                        mKeyboard = new Keyboard(this, R.xml.french_qwerty_first);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 600:
                        mKeyboard = new Keyboard(this, R.xml.french_capitals);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case 500:
                        mKeyboard = new Keyboard(this, R.xml.number_symbols);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;

                    case Keyboard.KEYCODE_DONE:
                        // Masking with IME_MASK_ACTION keeps flags from hiding the action. GO,
                        // SEARCH and NEXT run the editor's own action through
                        // sendDefaultEditorAction. Every other action, including none, sends an
                        // Enter key-down and key-up instead.
                        switch (getCurrentInputEditorInfo().imeOptions & EditorInfo.IME_MASK_ACTION) {
                            case EditorInfo.IME_ACTION_GO:
                            case EditorInfo.IME_ACTION_SEARCH:
                            case EditorInfo.IME_ACTION_NEXT:
                                sendDefaultEditorAction(true);
                                break;
                            default:
                                mInputConnection.sendKeyEvent(new
                                        KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                                mInputConnection.sendKeyEvent(new
                                        KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                                break;
                        }
                        // With learning on, the word typed since the last reset is stored. This
                        // also runs when currWord is empty, for example on a second Enter in a
                        // row, so addWord then receives an empty string.
                        if (mPrefs != null && mPrefs.isLearnNewWordEnable()) {
                            mDbHelper.openDatabase();
                            mDbHelper.addWord(currWord);
                            mDbHelper.close();
                        }
                        // The strip redraws mSuggestions, which this case leaves unchanged, and
                        // scrolls back to its start.
                        mListAdapter.notifyDataSetChanged();
                        // Cleared after learning, so the next letter starts a new word.
                        currWord = "";
                        mList.scrollToPosition(0);
                        break;

                    // Delete reaches the editor as a DEL key-down and key-up pair, the same pair
                    // keyDownUp sends.
                    case Keyboard.KEYCODE_DELETE:
                        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                        mInputConnection.deleteSurroundingText(0, 0);
                        // currWord loses its last char so the next lookup matches what is left:
                        // "hel" becomes "he", and an empty currWord stays empty.
                        if (currWord.length() > 0)
                            currWord = currWord.substring(0, currWord.length() - 1);
                        // Unlike the lookup after a character key, this one runs whether or not
                        // suggestions are enabled.
                        mDbHelper.openDatabase();
                        mSuggestions = mDbHelper.getSuggestions(currWord);
                        mDbHelper.close();
                        mListAdapter.notifyDataSetChanged();
                        mList.scrollToPosition(0);
                        break;

                    // -32 acts as the space key: it sends a space key event pair, then learns and
                    // clears currWord the same way Enter does.
                    case -32:
                        mInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
                        mInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE));
                        mInputConnection.getTextAfterCursor(1, 0);
                        if (mPrefs != null && mPrefs.isLearnNewWordEnable()) {
                            mDbHelper.openDatabase();
                            mDbHelper.addWord(currWord);
                            mDbHelper.close();
                        }
                        mListAdapter.notifyDataSetChanged();
                        currWord = "";
                        mList.scrollToPosition(0);
                        break;

                    case -500:
                        mKeyboard = new Keyboard(this, R.xml.japanese_second_katanka);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;
                    case -1000:
                        mKeyboard = new Keyboard(this, R.xml.japanese_first_hiragana);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                Log.d(SimpleIME.class.getSimpleName(), e.toString());
            }
            return;
        }

        // The cast keeps the low 16 bits of the code. Every case label below is under 65536, so
        // each listed code still matches its own case after the cast.
        char keyChar = (char) primaryCode;

        // Each case sets urduChar to the text to commit. Letter cases also append the same text to
        // currWord; digit, symbol and most mark cases leave it alone. Codes are grouped by layout
        // in numeric ranges, and the same text often appears under several codes, one per layout.
        switch (keyChar) {

            // Number row and symbols
            case 120:
                // Digits and symbols only set urduChar. Typing "ab" and then code 120 leaves
                // currWord as "ab", so the lookup after the digit still uses "ab".
                urduChar = "1";
                break;
            case 121:
                urduChar = "2";
                break;
            case 122:
                urduChar = "3";
                break;
            case 123:
                urduChar = "4";
                break;
            case 124:
                urduChar = "5";
                break;
            case 125:
                urduChar = "6";
                break;
            case 126:
                urduChar = "7";
                break;
            case 127:
                urduChar = "8";
                break;
            case 128:
                urduChar = "9";
                break;
            case 129:
                urduChar = "0";
                break;
            case 130:
                urduChar = "@";
                break;
            case 131:
                urduChar = "#";
                break;
            case 132:
                urduChar = "$";
                break;
            case 133:
                urduChar = "_";
                break;
            case 134:
                urduChar = "&";
                break;
            case 135:
                urduChar = "-";
                break;
            case 136:
                urduChar = "+";
                break;
            case 137:
                urduChar = "(";
                break;
            case 138:
                urduChar = ")";
                break;
            case 142:
                urduChar = "*";
                break;
            case 143:
                urduChar = "\"";
                break;
            case 144:
                urduChar = "'";
                break;
            case 145:
                urduChar = ":";
                break;
            case 146:
                urduChar = ";";
                break;
            case 147:
                urduChar = "!";
                break;
            case 148:
                urduChar = "?";
                break;

            // English lower case
            case 151:
                // Lower-case letters append to currWord. Typing 151, 152 and 153 from an empty
                // word leaves currWord as "qwe", and each key's lookup uses the longer prefix.
                urduChar = "q";
                currWord = currWord + "q";
                break;
            case 152:
                urduChar = "w";
                currWord = currWord + "w";
                break;
            case 153:
                urduChar = "e";
                currWord = currWord + "e";
                break;
            case 154:
                urduChar = "r";
                currWord = currWord + "r";
                break;
            case 155:
                urduChar = "t";
                currWord = currWord + "t";
                break;
            case 156:
                urduChar = "y";
                currWord = currWord + "y";
                break;
            case 157:
                urduChar = "u";
                currWord = currWord + "u";
                break;
            case 158:
                urduChar = "i";
                currWord = currWord + "i";
                break;
            case 159:
                urduChar = "o";
                currWord = currWord + "o";
                break;
            case 160:
                urduChar = "p";
                currWord = currWord + "p";
                break;
            case 161:
                urduChar = "a";
                currWord = currWord + "a";
                break;
            case 162:
                urduChar = "s";
                currWord = currWord + "s";
                break;
            case 163:
                urduChar = "d";
                currWord = currWord + "d";
                break;
            case 164:
                urduChar = "f";
                currWord = currWord + "f";
                break;
            case 165:
                urduChar = "g";
                currWord = currWord + "g";
                break;
            case 166:
                urduChar = "h";
                currWord = currWord + "h";
                break;
            case 167:
                urduChar = "j";
                currWord = currWord + "j";
                break;
            case 168:
                urduChar = "k";
                currWord = currWord + "k";
                break;
            case 169:
                urduChar = "l";
                currWord = currWord + "l";
                break;
            case 170:
                urduChar = "z";
                currWord = currWord + "z";
                break;
            case 171:
                urduChar = "x";
                currWord = currWord + "x";
                break;
            case 172:
                urduChar = "c";
                currWord = currWord + "c";
                break;
            case 173:
                urduChar = "v";
                currWord = currWord + "v";
                break;
            case 174:
                urduChar = "b";
                currWord = currWord + "b";
                break;
            case 175:
                urduChar = "n";
                currWord = currWord + "n";
                break;
            case 176:
                urduChar = "m";
                currWord = currWord + "m";
                break;

            // English upper case
            case 180:
                // Capitals are appended in upper case; no case folding happens before
                // getSuggestions receives currWord.
                urduChar = "Q";
                currWord = currWord + "Q";
                break;
            case 181:
                urduChar = "W";
                currWord = currWord + "W";
                break;
            case 182:
                urduChar = "E";
                currWord = currWord + "E";
                break;
            case 183:
                urduChar = "R";
                currWord = currWord + "R";
                break;
            case 184:
                urduChar = "T";
                currWord = currWord + "T";
                break;
            case 185:
                urduChar = "Y";
                currWord = currWord + "Y";
                break;
            case 186:
                urduChar = "U";
                currWord = currWord + "U";
                break;
            case 187:
                urduChar = "I";
                currWord = currWord + "I";
                break;
            case 188:
                urduChar = "O";
                currWord = currWord + "O";
                break;
            case 189:
                urduChar = "P";
                currWord = currWord + "P";
                break;
            case 190:
                urduChar = "A";
                currWord = currWord + "A";
                break;
            case 191:
                urduChar = "S";
                currWord = currWord + "S";
                break;
            case 192:
                urduChar = "D";
                currWord = currWord + "D";
                break;
            case 193:
                urduChar = "F";
                currWord = currWord + "F";
                break;
            case 194:
                urduChar = "G";
                currWord = currWord + "G";
                break;
            case 195:
                urduChar = "H";
                currWord = currWord + "H";
                break;
            case 196:
                urduChar = "J";
                currWord = currWord + "J";
                break;
            case 197:
                urduChar = "K";
                currWord = currWord + "K";
                break;
            case 198:
                urduChar = "L";
                currWord = currWord + "L";
                break;
            case 199:
                urduChar = "Z";
                currWord = currWord + "Z";
                break;
            case 200:
                urduChar = "X";
                currWord = currWord + "X";
                break;
            case 201:
                urduChar = "C";
                currWord = currWord + "C";
                break;
            case 202:
                urduChar = "V";
                currWord = currWord + "V";
                break;
            case 203:
                urduChar = "B";
                currWord = currWord + "B";
                break;
            case 204:
                urduChar = "N";
                currWord = currWord + "N";
                break;
            case 205:
                urduChar = "M";
                currWord = currWord + "M";
                break;

            // More symbols
            case 207:
                // These symbols are written as Unicode escapes and, like the plain symbols above,
                // commit without touching currWord.
                urduChar = "\u00a2";
                break;
            case 208:
                urduChar = "\u00a3";
                break;
            case 209:
                urduChar = "\u00a4";
                break;
            case 210:
                urduChar = "\u00a6";
                break;
            case 211:
                urduChar = "\u00a5";
                break;
            case 212:
                urduChar = "\u00a9";
                break;
            case 213:
                urduChar = "\u00aa";
                break;
            case 214:
                urduChar = "\u00a1";
                break;
            case 215:
                urduChar = "\u00b5";
                break;
            case 216:
                urduChar = "\u00a7";
                break;
            case 217:
                urduChar = "\u00ae";
                break;
            case 218:
                urduChar = ">";
                break;
            case 219:
                urduChar = "|";
                break;
            case 220:
                urduChar = "^";
                break;
            case 221:
                urduChar = "[";
                break;
            case 222:
                urduChar = "]";
                break;
            case 223:
                urduChar = "=";
                break;
            case 224:
                urduChar = "/";
                break;
            case 225:
                // trim removes the leading space at commit, so this key commits the backslash
                // alone.
                urduChar = " \\";
                break;
            case 226:
                urduChar = "~";
                break;
            case 227:
                urduChar = "%";
                break;
            case 228:
                urduChar = "{";
                break;
            case 229:
                urduChar = "}";
                break;
            case 232:
                urduChar = "\u061f";
                break;

            // Arabic
            case 251:
                // Letters of this block extend currWord like the Latin letters, so the lookup uses
                // the same chars that were committed.
                urduChar = "\u0636";
                currWord = currWord + "\u0636";
                break;
            case 252:
                urduChar = "\u0635";
                currWord = currWord + "\u0635";
                break;
            case 253:
                urduChar = "\u062b";
                currWord = currWord + "\u062b";
                break;
            case 254:
                urduChar = "\u0642";
                currWord = currWord + "\u0642";
                break;
            case 255:
                urduChar = "\u0641";
                currWord = currWord + "\u0641";
                break;
            case 256:
                urduChar = "\u063a";
                currWord = currWord + "\u063a";
                break;
            case 257:
                urduChar = "\u0639";
                currWord = currWord + "\u0639";
                break;
            case 258:
                urduChar = "\u0647";
                currWord = currWord + "\u0647";
                break;
            case 259:
                urduChar = "\u062e";
                currWord = currWord + "\u062e";
                break;
            case 260:
                urduChar = "\u062d";
                currWord = currWord + "\u062d";
                break;
            case 261:
                urduChar = "\u062c";
                currWord = currWord + "\u062c";
                break;
            case 262:
                urduChar = "\u0634";
                currWord = currWord + "\u0634";
                break;
            case 263:
                urduChar = "\u0633";
                currWord = currWord + "\u0633";
                break;
            case 264:
                urduChar = "\u064a";
                currWord = currWord + "\u064a";
                break;
            case 265:
                urduChar = "\u0628";
                currWord = currWord + "\u0628";
                break;
            case 266:
                urduChar = "\u0644";
                currWord = currWord + "\u0644";
                break;
            case 267:
                urduChar = "\u0627";
                currWord = currWord + "\u0627";
                break;
            case 268:
                urduChar = "\u062a";
                currWord = currWord + "\u062a";
                break;
            case 269:
                urduChar = "\u0646";
                currWord = currWord + "\u0646";
                break;
            case 270:
                urduChar = "\u0645";
                currWord = currWord + "\u0645";
                break;
            case 271:
                urduChar = "\u0643";
                currWord = currWord + "\u0643";
                break;
            case 272:
                urduChar = "\u0637";
                currWord = currWord + "\u0637";
                break;
            case 273:
                urduChar = "\u0630";
                currWord = currWord + "\u0630";
                break;
            case 274:
                urduChar = "\u0621";
                currWord = currWord + "\u0621";
                break;
            case 275:
                urduChar = "\u0624";
                currWord = currWord + "\u0624";
                break;
            case 276:
                urduChar = "\u0631";
                currWord = currWord + "\u0631";
                break;
            case 277:
                urduChar = "\u0649";
                currWord = currWord + "\u0649";
                break;
            case 278:
                urduChar = "\u0629";
                currWord = currWord + "\u0629";
                break;
            case 279:
                urduChar = "\u0648";
                currWord = currWord + "\u0648";
                break;
            case 280:
                urduChar = "\u0632";
                currWord = currWord + "\u0632";
                break;
            case 281:
                urduChar = "\u0638";
                currWord = currWord + "\u0638";
                break;
            case 282:
                urduChar = "\u062f";
                currWord = currWord + "\u062f";
                break;

            // Hindi
            case 291:
                // Each key here appends one char to currWord, except code 322 at the end of the
                // block.
                urduChar = "\u0914";
                currWord = currWord + "\u0914";
                break;
            case 292:
                urduChar = "\u0910";
                currWord = currWord + "\u0910";
                break;
            case 293:
                urduChar = "\u0906";
                currWord = currWord + "\u0906";
                break;
            case 294:
                urduChar = "\u0908";
                currWord = currWord + "\u0908";
                break;
            case 295:
                urduChar = "\u090a";
                currWord = currWord + "\u090a";
                break;
            case 296:
                urduChar = "\u092c";
                currWord = currWord + "\u092c";
                break;
            case 297:
                urduChar = "\u0939";
                currWord = currWord + "\u0939";
                break;
            case 298:
                urduChar = "\u0917";
                currWord = currWord + "\u0917";
                break;
            case 299:
                urduChar = "\u0926";
                currWord = currWord + "\u0926";
                break;
            case 301:
                urduChar = "\u0921";
                currWord = currWord + "\u0921";
                break;
            case 302:
                urduChar = "\u0913";
                currWord = currWord + "\u0913";
                break;
            case 303:
                urduChar = "\u090f";
                currWord = currWord + "\u090f";
                break;
            case 304:
                urduChar = "\u0905";
                currWord = currWord + "\u0905";
                break;
            case 305:
                urduChar = "\u0907";
                currWord = currWord + "\u0907";
                break;
            case 306:
                urduChar = "\u0909";
                currWord = currWord + "\u0909";
                break;
            case 307:
                urduChar = "\u092a";
                currWord = currWord + "\u092a";
                break;
            case 308:
                urduChar = "\u0930";
                currWord = currWord + "\u0930";
                break;
            case 309:
                urduChar = "\u0915";
                currWord = currWord + "\u0915";
                break;
            case 310:
                urduChar = "\u0924";
                currWord = currWord + "\u0924";
                break;
            case 311:
                urduChar = "\u091a";
                currWord = currWord + "\u091a";
                break;
            case 312:
                urduChar = "\u091f";
                currWord = currWord + "\u091f";
                break;
            case 313:
                urduChar = "\u0911";
                currWord = currWord + "\u0911";
                break;
            case 314:
                urduChar = "\u094d";
                currWord = currWord + "\u094d";
                break;
            case 315:
                urduChar = "\u0902";
                currWord = currWord + "\u0902";
                break;
            case 316:
                urduChar = "\u092e";
                currWord = currWord + "\u092e";
                break;
            case 317:
                urduChar = "\u0928";
                currWord = currWord + "\u0928";
                break;
            case 318:
                urduChar = "\u0935";
                currWord = currWord + "\u0935";
                break;
            case 319:
                urduChar = "\u0932";
                currWord = currWord + "\u0932";
                break;
            case 320:
                urduChar = "\u0938";
                currWord = currWord + "\u0938";
                break;
            case 321:
                urduChar = "\u092f";
                currWord = currWord + "\u092f";
                break;
            case 322:
                // 322 commits a three-char sequence from one key and adds all three chars to
                // currWord, so one Delete afterwards trims only the last of them from currWord.
                urduChar = "\u0915\u094d\u0937";
                currWord = currWord + "\u0915\u094d\u0937";
                break;

            // Japanese hiragana
            case 410:
                // Each kana key appends one char, so currWord grows by one char per kana typed.
                urduChar = "\u306c";
                currWord = currWord + "\u306c";
                break;
            case 411:
                urduChar = "\u3075";
                currWord = currWord + "\u3075";
                break;
            case 412:
                urduChar = "\u3042";
                currWord = currWord + "\u3042";
                break;
            case 413:
                urduChar = "\u3046";
                currWord = currWord + "\u3046";
                break;
            case 414:
                urduChar = "\u3048";
                currWord = currWord + "\u3048";
                break;
            case 415:
                urduChar = "\u304a";
                currWord = currWord + "\u304a";
                break;
            case 416:
                urduChar = "\u3084";
                currWord = currWord + "\u3084";
                break;
            case 417:
                urduChar = "\u3086";
                currWord = currWord + "\u3086";
                break;
            case 418:
                urduChar = "\u3088";
                currWord = currWord + "\u3088";
                break;
            case 419:
                urduChar = "\u308f";
                currWord = currWord + "\u308f";
                break;
            case 420:
                urduChar = "\u307b";
                currWord = currWord + "\u307b";
                break;
            case 421:
                urduChar = "\u305f";
                currWord = currWord + "\u305f";
                break;
            case 422:
                urduChar = "\u3066";
                currWord = currWord + "\u3066";
                break;
            case 423:
                urduChar = "\u3044";
                currWord = currWord + "\u3044";
                break;
            case 424:
                urduChar = "\u3059";
                currWord = currWord + "\u3059";
                break;
            case 425:
                urduChar = "\u304b";
                currWord = currWord + "\u304b";
                break;
            case 426:
                urduChar = "\u3093";
                currWord = currWord + "\u3093";
                break;
            case 427:
                urduChar = "\u306a";
                currWord = currWord + "\u306a";
                break;
            case 428:
                urduChar = "\u306b";
                currWord = currWord + "\u306b";
                break;
            case 429:
                urduChar = "\u3089";
                currWord = currWord + "\u3089";
                break;
            case 430:
                urduChar = "\u305b";
                currWord = currWord + "\u305b";
                break;
            case 431:
                urduChar = "\u3080";
                currWord = currWord + "\u3080";
                break;
            case 432:
                urduChar = "\u3061";
                currWord = currWord + "\u3061";
                break;
            case 433:
                urduChar = "\u3068";
                currWord = currWord + "\u3068";
                break;
            case 434:
                urduChar = "\u3057";
                currWord = currWord + "\u3057";
                break;
            case 435:
                urduChar = "\u306f";
                currWord = currWord + "\u306f";
                break;
            case 436:
                urduChar = "\u304d";
                currWord = currWord + "\u304d";
                break;
            case 437:
                urduChar = "\u304f";
                currWord = currWord + "\u304f";
                break;
            case 438:
                urduChar = "\u307e";
                currWord = currWord + "\u307e";
                break;
            case 439:
                urduChar = "\u306e";
                currWord = currWord + "\u306e";
                break;
            case 440:
                urduChar = "\u308a";
                currWord = currWord + "\u308a";
                break;
            case 441:
                urduChar = "\u308c";
                currWord = currWord + "\u308c";
                break;
            case 442:
                urduChar = "\u3064";
                currWord = currWord + "\u3064";
                break;
            case 443:
                urduChar = "\u3055";
                currWord = currWord + "\u3055";
                break;
            case 444:
                urduChar = "\u305d";
                currWord = currWord + "\u305d";
                break;
            case 445:
                urduChar = "\u3072";
                currWord = currWord + "\u3072";
                break;
            case 446:
                urduChar = "\u3053";
                currWord = currWord + "\u3053";
                break;
            case 447:
                urduChar = "\u307f";
                currWord = currWord + "\u307f";
                break;
            case 448:
                urduChar = "\u3082";
                currWord = currWord + "\u3082";
                break;
            case 449:
                urduChar = "\u306d";
                currWord = currWord + "\u306d";
                break;
            case 450:
                urduChar = "\u308b";
                currWord = currWord + "\u308b";
                break;
            case 451:
                urduChar = "\u3051";
                currWord = currWord + "\u3051";
                break;
            case 452:
                urduChar = "\u3081";
                currWord = currWord + "\u3081";
                break;

            // Japanese katakana
            case 455:
                // The katakana keys follow the hiragana pattern with their own code range starting
                // at 455.
                urduChar = "\u30cc";
                currWord = currWord + "\u30cc";
                break;
            case 456:
                urduChar = "\u30d5";
                currWord = currWord + "\u30d5";
                break;
            case 457:
                urduChar = "\u30a2";
                currWord = currWord + "\u30a2";
                break;
            case 458:
                urduChar = "\u30a6";
                currWord = currWord + "\u30a6";
                break;
            case 459:
                urduChar = "\u30a8";
                currWord = currWord + "\u30a8";
                break;
            case 460:
                urduChar = "\u30aa";
                currWord = currWord + "\u30aa";
                break;
            case 461:
                urduChar = "\u30e4";
                currWord = currWord + "\u30e4";
                break;
            case 462:
                urduChar = "\u30e6";
                currWord = currWord + "\u30e6";
                break;
            case 463:
                urduChar = "\u30e8";
                currWord = currWord + "\u30e8";
                break;
            case 464:
                urduChar = "\u30ef";
                currWord = currWord + "\u30ef";
                break;
            case 465:
                urduChar = "\u30db";
                currWord = currWord + "\u30db";
                break;
            case 466:
                urduChar = "\u30bf";
                currWord = currWord + "\u30bf";
                break;
            case 467:
                urduChar = "\u30c6";
                currWord = currWord + "\u30c6";
                break;
            case 468:
                urduChar = "\u30a4";
                currWord = currWord + "\u30a4";
                break;
            case 469:
                urduChar = "\u30b9";
                currWord = currWord + "\u30b9";
                break;
            case 470:
                urduChar = "\u30ab";
                currWord = currWord + "\u30ab";
                break;
            case 471:
                urduChar = "\u30f3";
                currWord = currWord + "\u30f3";
                break;
            case 472:
                urduChar = "\u30ca";
                currWord = currWord + "\u30ca";
                break;
            case 473:
                urduChar = "\u30cb";
                currWord = currWord + "\u30cb";
                break;
            case 474:
                urduChar = "\u30e9";
                currWord = currWord + "\u30e9";
                break;
            case 475:
                urduChar = "\u30bb";
                currWord = currWord + "\u30bb";
                break;
            case 476:
                urduChar = "\u30e0";
                currWord = currWord + "\u30e0";
                break;
            case 477:
                urduChar = "\u30c1";
                currWord = currWord + "\u30c1";
                break;
            case 478:
                urduChar = "\u30c8";
                currWord = currWord + "\u30c8";
                break;
            case 479:
                urduChar = "\u30b7";
                currWord = currWord + "\u30b7";
                break;
            case 480:
                urduChar = "\u30cf";
                currWord = currWord + "\u30cf";
                break;
            case 481:
                urduChar = "\u30ad";
                currWord = currWord + "\u30ad";
                break;
            case 482:
                urduChar = "\u30af";
                currWord = currWord + "\u30af";
                break;
            case 483:
                urduChar = "\u30de";
                currWord = currWord + "\u30de";
                break;
            case 484:
                urduChar = "\u30ce";
                currWord = currWord + "\u30ce";
                break;
            case 485:
                urduChar = "\u30ea";
                currWord = currWord + "\u30ea";
                break;
            case 486:
                urduChar = "\u30ec";
                currWord = currWord + "\u30ec";
                break;
            case 487:
                urduChar = "\u30b1";
                currWord = currWord + "\u30b1";
                break;
            case 488:
                urduChar = "\u30c4";
                currWord = currWord + "\u30c4";
                break;
            case 489:
                urduChar = "\u30b5";
                currWord = currWord + "\u30b5";
                break;
            case 490:
                urduChar = "\u30bd";
                currWord = currWord + "\u30bd";
                break;
            case 491:
                urduChar = "\u30d2";
                currWord = currWord + "\u30d2";
                break;
            case 492:
                urduChar = "\u30b3";
                currWord = currWord + "\u30b3";
                break;
            case 493:
                urduChar = "\u30df";
                currWord = currWord + "\u30df";
                break;
            case 494:
                urduChar = "\u30e2";
                currWord = currWord + "\u30e2";
                break;
            case 495:
                urduChar = "\u30cd";
                currWord = currWord + "\u30cd";
                break;
            case 496:
                urduChar = "\u30eb";
                currWord = currWord + "\u30eb";
                break;
            case 497:
                urduChar = "\u30e1";
                currWord = currWord + "\u30e1";
                break;
            case 498:
                urduChar = "\u30b1";
                currWord = currWord + "\u30b1";
                break;

            // Spanish
            case 501:
                // The Spanish range repeats the English letters under codes from 501, with 520 and
                // 547 adding escaped letters. A letter shared with English commits the same text,
                // so lookups cannot tell which layout produced it.
                urduChar = "q";
                currWord = currWord + "q";
                break;
            case 502:
                urduChar = "w";
                currWord = currWord + "w";
                break;
            case 503:
                urduChar = "e";
                currWord = currWord + "e";
                break;
            case 504:
                urduChar = "r";
                currWord = currWord + "r";
                break;
            case 505:
                urduChar = "t";
                currWord = currWord + "t";
                break;
            case 506:
                urduChar = "y";
                currWord = currWord + "y";
                break;
            case 507:
                urduChar = "u";
                currWord = currWord + "u";
                break;
            case 508:
                urduChar = "i";
                currWord = currWord + "i";
                break;
            case 509:
                urduChar = "o";
                currWord = currWord + "o";
                break;
            case 510:
                urduChar = "p";
                currWord = currWord + "p";
                break;
            case 511:
                urduChar = "a";
                currWord = currWord + "a";
                break;
            case 512:
                urduChar = "s";
                currWord = currWord + "s";
                break;
            case 513:
                urduChar = "d";
                currWord = currWord + "d";
                break;
            case 514:
                urduChar = "f";
                currWord = currWord + "f";
                break;
            case 515:
                urduChar = "g";
                currWord = currWord + "g";
                break;
            case 516:
                urduChar = "h";
                currWord = currWord + "h";
                break;
            case 517:
                urduChar = "j";
                currWord = currWord + "j";
                break;
            case 518:
                urduChar = "k";
                currWord = currWord + "k";
                break;
            case 519:
                urduChar = "l";
                currWord = currWord + "l";
                break;
            case 520:
                urduChar = "\u00f1";
                currWord = currWord + "\u00f1";
                break;
            case 521:
                urduChar = "z";
                currWord = currWord + "z";
                break;
            case 522:
                urduChar = "x";
                currWord = currWord + "x";
                break;
            case 523:
                urduChar = "c";
                currWord = currWord + "c";
                break;
            case 524:
                urduChar = "v";
                currWord = currWord + "v";
                break;
            case 525:
                urduChar = "b";
                currWord = currWord + "b";
                break;
            case 526:
                urduChar = "n";
                currWord = currWord + "n";
                break;
            case 527:
                urduChar = "m";
                currWord = currWord + "m";
                break;
            case 528:
                urduChar = "Q";
                currWord = currWord + "Q";
                break;
            case 529:
                urduChar = "W";
                currWord = currWord + "W";
                break;
            case 530:
                urduChar = "E";
                currWord = currWord + "E";
                break;
            case 531:
                urduChar = "R";
                currWord = currWord + "R";
                break;
            case 532:
                urduChar = "T";
                currWord = currWord + "T";
                break;
            case 533:
                urduChar = "Y";
                currWord = currWord + "Y";
                break;
            case 534:
                urduChar = "U";
                currWord = currWord + "U";
                break;
            case 535:
                urduChar = "I";
                currWord = currWord + "I";
                break;
            case 536:
                urduChar = "O";
                currWord = currWord + "O";
                break;
            case 537:
                urduChar = "P";
                currWord = currWord + "P";
                break;
            case 538:
                urduChar = "A";
                currWord = currWord + "A";
                break;
            case 539:
                urduChar = "S";
                currWord = currWord + "S";
                break;
            case 540:
                urduChar = "D";
                currWord = currWord + "D";
                break;
            case 541:
                urduChar = "F";
                currWord = currWord + "F";
                break;
            case 542:
                urduChar = "G";
                currWord = currWord + "G";
                break;
            case 543:
                urduChar = "H";
                currWord = currWord + "H";
                break;
            case 544:
                urduChar = "J";
                currWord = currWord + "J";
                break;
            case 545:
                urduChar = "K";
                currWord = currWord + "K";
                break;
            case 546:
                urduChar = "L";
                currWord = currWord + "L";
                break;
            case 547:
                urduChar = "\u00d1";
                currWord = currWord + "\u00d1";
                break;
            case 548:
                urduChar = "Z";
                currWord = currWord + "Z";
                break;
            case 549:
                urduChar = "X";
                currWord = currWord + "X";
                break;
            case 550:
                urduChar = "C";
                currWord = currWord + "C";
                break;
            case 551:
                urduChar = "V";
                currWord = currWord + "V";
                break;
            case 552:
                urduChar = "B";
                currWord = currWord + "B";
                break;
            case 553:
                urduChar = "N";
                currWord = currWord + "N";
                break;
            case 554:
                urduChar = "M";
                currWord = currWord + "M";
                break;

            // French
            case 601:
                // The French codes follow that layout's own key order: 601 is "a" and 602 is "z"
                // here, while in the English block 151 is "q".
                urduChar = "a";
                currWord = currWord + "a";
                break;
            case 602:
                urduChar = "z";
                currWord = currWord + "z";
                break;
            case 603:
                urduChar = "e";
                currWord = currWord + "e";
                break;
            case 604:
                urduChar = "r";
                currWord = currWord + "r";
                break;
            case 605:
                urduChar = "t";
                currWord = currWord + "t";
                break;
            case 606:
                urduChar = "y";
                currWord = currWord + "y";
                break;
            case 607:
                urduChar = "u";
                currWord = currWord + "u";
                break;
            case 608:
                urduChar = "i";
                currWord = currWord + "i";
                break;
            case 609:
                urduChar = "o";
                currWord = currWord + "o";
                break;
            case 610:
                urduChar = "p";
                currWord = currWord + "p";
                break;
            case 611:
                urduChar = "q";
                currWord = currWord + "q";
                break;
            case 612:
                urduChar = "s";
                currWord = currWord + "s";
                break;
            case 613:
                urduChar = "d";
                currWord = currWord + "d";
                break;
            case 614:
                urduChar = "f";
                currWord = currWord + "f";
                break;
            case 615:
                urduChar = "g";
                currWord = currWord + "g";
                break;
            case 616:
                urduChar = "h";
                currWord = currWord + "h";
                break;
            case 617:
                urduChar = "j";
                currWord = currWord + "j";
                break;
            case 618:
                urduChar = "k";
                currWord = currWord + "k";
                break;
            case 619:
                urduChar = "l";
                currWord = currWord + "l";
                break;
            case 620:
                urduChar = "m";
                currWord = currWord + "m";
                break;
            case 621:
                urduChar = "w";
                currWord = currWord + "w";
                break;
            case 622:
                urduChar = "x";
                currWord = currWord + "x";
                break;
            case 623:
                urduChar = "c";
                currWord = currWord + "c";
                break;
            case 624:
                urduChar = "v";
                currWord = currWord + "v";
                break;
            case 625:
                urduChar = "b";
                currWord = currWord + "b";
                break;
            case 626:
                urduChar = "n";
                currWord = currWord + "n";
                break;
            case 627:
                // 627 appends the apostrophe to currWord, so a word containing one is still looked
                // up as a single word; 655 does the same for "?".
                urduChar = "'";
                currWord = currWord + "'";
                break;
            case 628:
                urduChar = "A";
                currWord = currWord + "A";
                break;
            case 629:
                urduChar = "Z";
                currWord = currWord + "Z";
                break;
            case 630:
                urduChar = "E";
                currWord = currWord + "E";
                break;
            case 631:
                urduChar = "R";
                currWord = currWord + "R";
                break;
            case 632:
                urduChar = "T";
                currWord = currWord + "T";
                break;
            case 633:
                urduChar = "Y";
                currWord = currWord + "Y";
                break;
            case 634:
                urduChar = "U";
                currWord = currWord + "U";
                break;
            case 635:
                urduChar = "I";
                currWord = currWord + "I";
                break;
            case 636:
                urduChar = "O";
                currWord = currWord + "O";
                break;
            case 637:
                urduChar = "P";
                currWord = currWord + "P";
                break;
            case 638:
                urduChar = "Q";
                currWord = currWord + "Q";
                break;
            case 639:
                urduChar = "S";
                currWord = currWord + "S";
                break;
            case 640:
                urduChar = "D";
                currWord = currWord + "D";
                break;
            case 641:
                urduChar = "F";
                currWord = currWord + "F";
                break;
            case 642:
                urduChar = "G";
                currWord = currWord + "G";
                break;
            case 643:
                urduChar = "H";
                currWord = currWord + "H";
                break;
            case 644:
                urduChar = "J";
                currWord = currWord + "J";
                break;
            case 645:
                urduChar = "K";
                currWord = currWord + "K";
                break;
            case 646:
                urduChar = "L";
                currWord = currWord + "L";
                break;
            case 648:
                urduChar = "M";
                currWord = currWord + "M";
                break;
            case 649:
                urduChar = "W";
                currWord = currWord + "W";
                break;
            case 650:
                urduChar = "X";
                currWord = currWord + "X";
                break;
            case 651:
                urduChar = "C";
                currWord = currWord + "C";
                break;
            case 652:
                urduChar = "V";
                currWord = currWord + "V";
                break;
            case 653:
                urduChar = "B";
                currWord = currWord + "B";
                break;
            case 654:
                urduChar = "N";
                currWord = currWord + "N";
                break;
            case 655:
                urduChar = "?";
                currWord = currWord + "?";
                break;

            // Urdu
            case 701:
                // Several codes in this range give the same text; 702, 738 and 760 all commit one
                // and the same char. A change to one letter may need to be made under each of its
                // codes.
                urduChar = "\u0642";
                currWord = currWord + "\u0642";
                break;
            case 702:
                urduChar = "\u0648";
                currWord = currWord + "\u0648";
                break;
            case 703:
                urduChar = "\u0639";
                currWord = currWord + "\u0639";
                break;
            case 704:
                urduChar = "\u0631";
                currWord = currWord + "\u0631";
                break;
            case 705:
                urduChar = "\u062a";
                currWord = currWord + "\u062a";
                break;
            case 706:
                urduChar = "\u06d2";
                currWord = currWord + "\u06d2";
                break;
            case 707:
                urduChar = "\u0626";
                currWord = currWord + "\u0626";
                break;
            case 708:
                urduChar = "\u06cc";
                currWord = currWord + "\u06cc";
                break;
            case 709:
                urduChar = "\u06c1";
                currWord = currWord + "\u06c1";
                break;
            case 710:
                urduChar = "\u067e";
                currWord = currWord + "\u067e";
                break;
            case 711:
                urduChar = "\u0627";
                currWord = currWord + "\u0627";
                break;
            case 712:
                urduChar = "\u0633";
                currWord = currWord + "\u0633";
                break;
            case 713:
                urduChar = "\u062f";
                currWord = currWord + "\u062f";
                break;
            case 714:
                urduChar = "\u0641";
                currWord = currWord + "\u0641";
                break;
            case 715:
                urduChar = "\u06af";
                currWord = currWord + "\u06af";
                break;
            case 716:
                urduChar = "\u06be";
                currWord = currWord + "\u06be";
                break;
            case 717:
                urduChar = "\u062c";
                currWord = currWord + "\u062c";
                break;
            case 718:
                urduChar = "\u06a9";
                currWord = currWord + "\u06a9";
                break;
            case 719:
                urduChar = "\u0644";
                currWord = currWord + "\u0644";
                break;
            case 720:
                urduChar = "\u0632";
                currWord = currWord + "\u0632";
                break;
            case 721:
                urduChar = "\u0634";
                currWord = currWord + "\u0634";
                break;
            case 722:
                urduChar = "\u0686";
                currWord = currWord + "\u0686";
                break;
            case 723:
                urduChar = "\u0637";
                currWord = currWord + "\u0637";
                break;
            case 724:
                urduChar = "\u0628";
                currWord = currWord + "\u0628";
                break;
            case 725:
                urduChar = "\u0646";
                currWord = currWord + "\u0646";
                break;
            case 726:
                urduChar = "\u0645";
                currWord = currWord + "\u0645";
                break;
            case 727:
                urduChar = "\u0636";
                currWord = currWord + "\u0636";
                break;
            case 728:
                urduChar = "\u062d";
                currWord = currWord + "\u062d";
                break;
            case 729:
                urduChar = "\u063a";
                currWord = currWord + "\u063a";
                break;
            case 730:
                urduChar = "\u0622";
                currWord = currWord + "\u0622";
                break;
            case 731:
                urduChar = "\u0691";
                currWord = currWord + "\u0691";
                break;
            case 732:
                urduChar = "\u0636";
                currWord = currWord + "\u0636";
                break;
            case 733:
                urduChar = "\u0638";
                currWord = currWord + "\u0638";
                break;
            case 734:
                // trim strips the trailing newline at commit, and this key leaves currWord
                // unchanged.
                urduChar = "\u0603\n";
                break;
            case 735:
                urduChar = "\u0635";
                currWord = currWord + "\u0635";
                break;
            case 736:
                // 736, 745, 748, 752, 767 and 770 commit marks without adding them to currWord.
                urduChar = "\u0610";
                break;
            case 737:
                urduChar = "\u0688";
                currWord = currWord + "\u0688";
                break;
            case 738:
                urduChar = "\u0648";
                currWord = currWord + "\u0648";
                break;
            case 739:
                urduChar = "\u06c3";
                currWord = currWord + "\u06c3";
                break;
            case 740:
                urduChar = "\u0623";
                currWord = currWord + "\u0623";
                break;
            case 741:
                urduChar = "\u0626";
                currWord = currWord + "\u0626";
                break;
            case 742:
                urduChar = "\u06d3";
                currWord = currWord + "\u06d3";
                break;
            case 743:
                urduChar = "\u0679";
                currWord = currWord + "\u0679";
                break;
            case 744:
                urduChar = "\u0691";
                currWord = currWord + "\u0691";
                break;
            case 745:
                urduChar = "\u0651";
                break;
            case 746:
                urduChar = "\u0624";
                currWord = currWord + "\u0624";
                break;
            case 747:
                urduChar = "0";
                break;
            case 748:
                urduChar = "\u0612";
                break;
            case 749:
                urduChar = "\u062e";
                currWord = currWord + "\u062e";
                break;
            case 751:
                urduChar = "\u06ba";
                currWord = currWord + "\u06ba";
                break;
            case 752:
                urduChar = "\u0613";
                break;
            case 753:
                urduChar = "\u0638";
                currWord = currWord + "\u0638";
                break;
            case 754:
                urduChar = "\u062b";
                currWord = currWord + "\u062b";
                break;
            case 757:
                urduChar = "\u0698";
                currWord = currWord + "\u0698";
                break;
            case 758:
                urduChar = "\u0630";
                currWord = currWord + "\u0630";
                break;
            case 759:
                urduChar = "\u06c0";
                currWord = currWord + "\u06c0";
                break;
            case 760:
                urduChar = "\u0648";
                currWord = currWord + "\u0648";
                break;
            case 761:
                urduChar = "\u06c3";
                currWord = currWord + "\u06c3";
                break;
            case 762:
                urduChar = "\u0623";
                currWord = currWord + "\u0623";
                break;
            case 763:
                urduChar = "\u0626";
                currWord = currWord + "\u0626";
                break;
            case 764:
                urduChar = "\u06d3";
                currWord = currWord + "\u06d3";
                break;
            case 765:
                urduChar = "\u0679";
                currWord = currWord + "\u0679";
                break;
            case 766:
                urduChar = "\u0691";
                currWord = currWord + "\u0691";
                break;
            case 767:
                urduChar = "\u0651";
                break;
            case 768:
                urduChar = "\u0624";
                currWord = currWord + "\u0624";
                break;
            case 769:
                urduChar = "\u0688";
                currWord = currWord + "\u0688";
                break;
            case 770:
                urduChar = "\u0612";
                break;
            case 771:
                urduChar = "\u062e";
                currWord = currWord + "\u062e";
                break;
            case 772:
                urduChar = "\u0636";
                currWord = currWord + "\u0636";
                break;
            case 773:
                urduChar = "\u062d";
                currWord = currWord + "\u062d";
                break;
            case 774:
                urduChar = "\u063a";
                currWord = currWord + "\u063a";
                break;
            case 775:
                urduChar = "\u0622";
                currWord = currWord + "\u0622";
                break;
            case 776:
                urduChar = "\u0603";
                currWord = currWord + "\u0603";
                break;
            case 777:
                urduChar = "\u0635";
                currWord = currWord + "\u0635";
                break;
            case 778:
                urduChar = "\u0610";
                currWord = currWord + "\u0610";
                break;
            case 779:
                urduChar = "\u06ba";
                currWord = currWord + "\u06ba";
                break;
            case 780:
                urduChar = "\u0613";
                currWord = "\u0613";
                break;
            case 781:
                urduChar = "\u0638";
                currWord = currWord + "\u0638";
                break;
            case 782:
                urduChar = "\u062b";
                currWord = currWord + "\u062b";
                break;
            case 783:
                urduChar = "\u0698";
                currWord = currWord + "\u0698";
                break;
            case 784:
                urduChar = "\u0630";
                currWord = currWord + "\u0630";
                break;
            case 785:
                urduChar = "\u06c0";
                currWord = currWord + "\u06c0";
                break;
            case 798:
                urduChar = "\u060c";
                // 798 and 799 replace currWord with the mark instead of appending to it, so the
                // earlier word drops out of the lookup and the next letter builds on the mark.
                currWord = "\u060c";
                break;
            case 799:
                urduChar = "\u06d4";
                currWord = "\u06d4";
                break;

            // Italian
            case 801:
                // The Italian block has no case 804; code 8044, further down, commits "r" and
                // extends currWord. 811, 821, 822 and their capitals 840, 851 and 852 add escaped
                // accented letters.
                urduChar = "q";
                currWord = currWord + "q";
                break;
            case 802:
                urduChar = "w";
                currWord = currWord + "w";
                break;
            case 803:
                urduChar = "e";
                currWord = currWord + "e";
                break;
            case 805:
                urduChar = "t";
                currWord = currWord + "t";
                break;
            case 806:
                urduChar = "y";
                currWord = currWord + "y";
                break;
            case 807:
                urduChar = "u";
                currWord = currWord + "u";
                break;
            case 808:
                urduChar = "i";
                currWord = currWord + "i";
                break;
            case 809:
                urduChar = "o";
                currWord = currWord + "o";
                break;
            case 810:
                urduChar = "p";
                currWord = currWord + "p";
                break;
            case 811:
                urduChar = "\u00e8";
                currWord = currWord + "\u00e8";
                break;
            case 812:
                urduChar = "a";
                currWord = currWord + "a";
                break;
            case 813:
                urduChar = "s";
                currWord = currWord + "s";
                break;
            case 814:
                urduChar = "d";
                currWord = currWord + "d";
                break;
            case 815:
                urduChar = "f";
                currWord = currWord + "f";
                break;
            case 816:
                urduChar = "g";
                currWord = currWord + "g";
                break;
            case 817:
                urduChar = "h";
                currWord = currWord + "h";
                break;
            case 818:
                urduChar = "j";
                currWord = currWord + "j";
                break;
            case 819:
                urduChar = "k";
                currWord = currWord + "k";
                break;
            case 820:
                urduChar = "l";
                currWord = currWord + "l";
                break;
            case 821:
                urduChar = "\u00f2";
                currWord = currWord + "\u00f2";
                break;
            case 822:
                urduChar = "\u00e0";
                currWord = currWord + "\u00e0";
                break;
            case 823:
                urduChar = "z";
                currWord = currWord + "z";
                break;
            case 824:
                urduChar = "x";
                currWord = currWord + "x";
                break;
            case 825:
                urduChar = "c";
                currWord = currWord + "c";
                break;
            case 826:
                urduChar = "v";
                currWord = currWord + "v";
                break;
            case 827:
                urduChar = "b";
                currWord = currWord + "b";
                break;
            case 828:
                urduChar = "n";
                currWord = currWord + "n";
                break;
            case 829:
                urduChar = "m";
                currWord = currWord + "m";
                break;
            case 830:
                urduChar = "Q";
                currWord = currWord + "Q";
                break;
            case 831:
                urduChar = "W";
                currWord = currWord + "W";
                break;
            case 832:
                urduChar = "E";
                currWord = currWord + "E";
                break;
            case 833:
                urduChar = "R";
                currWord = currWord + "R";
                break;
            case 834:
                urduChar = "T";
                currWord = currWord + "T";
                break;
            case 835:
                urduChar = "Y";
                currWord = currWord + "Y";
                break;
            case 836:
                urduChar = "U";
                currWord = currWord + "U";
                break;
            case 837:
                urduChar = "I";
                currWord = currWord + "I";
                break;
            case 838:
                urduChar = "O";
                currWord = currWord + "O";
                break;
            case 839:
                urduChar = "P";
                currWord = currWord + "P";
                break;
            case 840:
                urduChar = "\u00c8";
                currWord = currWord + "\u00c8";
                break;
            case 841:
                urduChar = "A";
                currWord = currWord + "A";
                break;
            case 842:
                urduChar = "S";
                currWord = currWord + "S";
                break;
            case 843:
                urduChar = "D";
                currWord = currWord + "D";
                break;
            case 844:
                urduChar = "F";
                currWord = currWord + "F";
                break;
            case 845:
                urduChar = "G";
                currWord = currWord + "G";
                break;
            case 846:
                urduChar = "H";
                currWord = currWord + "H";
                break;
            case 847:
                urduChar = "J";
                currWord = currWord + "J";
                break;
            case 848:
                urduChar = "K";
                currWord = currWord + "K";
                break;
            case 849:
                urduChar = "L";
                currWord = currWord + "L";
                break;
            case 851:
                urduChar = "\u00c7";
                currWord = currWord + "\u00c7";
                break;
            case 852:
                urduChar = "\u00c0";
                currWord = currWord + "\u00c0";
                break;
            case 853:
                urduChar = "Z";
                currWord = currWord + "Z";
                break;
            case 854:
                urduChar = "X";
                currWord = currWord + "X";
                break;
            case 855:
                urduChar = "C";
                currWord = currWord + "C";
                break;
            case 856:
                urduChar = "V";
                currWord = currWord + "V";
                break;
            case 857:
                urduChar = "B";
                currWord = currWord + "B";
                break;
            case 858:
                urduChar = "N";
                currWord = currWord + "N";
                break;
            case 859:
                urduChar = "M";
                currWord = currWord + "M";
                break;

            // Portuguese
            case 901:
                // The Portuguese range repeats the English letters from 901; 920, 921, 948 and 949
                // add escaped chars to currWord like the plain letters.
                urduChar = "q";
                currWord = currWord + "q";
                break;
            case 902:
                urduChar = "w";
                currWord = currWord + "w";
                break;
            case 903:
                urduChar = "e";
                currWord = currWord + "e";
                break;
            case 904:
                urduChar = "r";
                currWord = currWord + "r";
                break;
            case 905:
                urduChar = "t";
                currWord = currWord + "t";
                break;
            case 906:
                urduChar = "y";
                currWord = currWord + "y";
                break;
            case 907:
                urduChar = "u";
                currWord = currWord + "u";
                break;
            case 908:
                urduChar = "i";
                currWord = currWord + "i";
                break;
            case 909:
                urduChar = "o";
                currWord = currWord + "o";
                break;
            case 910:
                urduChar = "p";
                currWord = currWord + "p";
                break;
            case 911:
                urduChar = "a";
                currWord = currWord + "a";
                break;
            case 912:
                urduChar = "s";
                currWord = currWord + "s";
                break;
            case 913:
                urduChar = "d";
                currWord = currWord + "d";
                break;
            case 914:
                urduChar = "f";
                currWord = currWord + "f";
                break;
            case 915:
                urduChar = "g";
                currWord = currWord + "g";
                break;
            case 916:
                urduChar = "h";
                currWord = currWord + "h";
                break;
            case 917:
                urduChar = "j";
                currWord = currWord + "j";
                break;
            case 918:
                urduChar = "k";
                currWord = currWord + "k";
                break;
            case 919:
                urduChar = "l";
                currWord = currWord + "l";
                break;
            case 920:
                urduChar = "\u00e7";
                currWord = currWord + "\u00e7";
                break;
            case 921:
                urduChar = "\u00ba";
                currWord = currWord + "\u00ba";
                break;
            case 922:
                urduChar = "z";
                currWord = currWord + "z";
                break;
            case 923:
                urduChar = "x";
                currWord = currWord + "x";
                break;
            case 924:
                urduChar = "c";
                currWord = currWord + "c";
                break;
            case 925:
                urduChar = "v";
                currWord = currWord + "v";
                break;
            case 926:
                urduChar = "b";
                currWord = currWord + "b";
                break;
            case 927:
                urduChar = "n";
                currWord = currWord + "n";
                break;
            case 928:
                urduChar = "m";
                currWord = currWord + "m";
                break;
            case 929:
                urduChar = "Q";
                currWord = currWord + "Q";
                break;
            case 930:
                urduChar = "W";
                currWord = currWord + "W";
                break;
            case 931:
                urduChar = "E";
                currWord = currWord + "E";
                break;
            case 932:
                urduChar = "R";
                currWord = currWord + "R";
                break;
            case 933:
                urduChar = "T";
                currWord = currWord + "T";
                break;
            case 934:
                urduChar = "Y";
                currWord = currWord + "Y";
                break;
            case 935:
                urduChar = "U";
                currWord = currWord + "U";
                break;
            case 936:
                urduChar = "I";
                currWord = currWord + "I";
                break;
            case 937:
                urduChar = "O";
                currWord = currWord + "O";
                break;
            case 938:
                urduChar = "P";
                currWord = currWord + "P";
                break;
            case 939:
                urduChar = "A";
                currWord = currWord + "A";
                break;
            case 940:
                urduChar = "S";
                currWord = currWord + "S";
                break;
            case 941:
                urduChar = "D";
                currWord = currWord + "D";
                break;
            case 942:
                urduChar = "F";
                currWord = currWord + "F";
                break;
            case 943:
                urduChar = "G";
                currWord = currWord + "G";
                break;
            case 944:
                urduChar = "H";
                currWord = currWord + "H";
                break;
            case 945:
                urduChar = "J";
                currWord = currWord + "J";
                break;
            case 946:
                urduChar = "K";
                currWord = currWord + "K";
                break;
            case 947:
                urduChar = "L";
                currWord = currWord + "L";
                break;
            case 948:
                urduChar = "\u00c7";
                currWord = currWord + "\u00c7";
                break;
            case 949:
                urduChar = "\u00aa";
                currWord = currWord + "\u00aa";
                break;
            case 950:
                urduChar = "Z";
                currWord = currWord + "Z";
                break;
            case 951:
                urduChar = "X";
                currWord = currWord + "X";
                break;
            case 952:
                urduChar = "C";
                currWord = currWord + "C";
                break;
            case 953:
                urduChar = "V";
                currWord = currWord + "V";
                break;
            case 954:
                urduChar = "B";
                currWord = currWord + "B";
                break;
            case 955:
                urduChar = "N";
                currWord = currWord + "N";
                break;
            case 956:
                urduChar = "M";
                currWord = currWord + "M";
                break;

            // Number and symbol keys of the language layouts
            case 1120:
                // For the digit and punctuation codes from 120 to 148, each block from 1120 up to
                // 8148 repeats the base mapping at the same last three digits: 1120, 2120 and on
                // to 8120 all commit "1", like 120. The codes ending in 149, 151 and 152 give ">",
                // "/" and "~" in every block.
                urduChar = "1";
                break;
            case 1121:
                urduChar = "2";
                break;
            case 1122:
                urduChar = "3";
                break;
            case 1123:
                urduChar = "4";
                break;
            case 1124:
                urduChar = "5";
                break;
            case 1125:
                urduChar = "6";
                break;
            case 1126:
                urduChar = "7";
                break;
            case 1127:
                urduChar = "8";
                break;
            case 1128:
                urduChar = "9";
                break;
            case 1129:
                urduChar = "0";
                break;
            case 1130:
                urduChar = "@";
                break;
            case 1131:
                urduChar = "#";
                break;
            case 1132:
                urduChar = "$";
                break;
            case 1133:
                urduChar = "_";
                break;
            case 1134:
                urduChar = "&";
                break;
            case 1135:
                urduChar = "-";
                break;
            case 1136:
                urduChar = "+";
                break;
            case 1137:
                urduChar = "(";
                break;
            case 1138:
                urduChar = ")";
                break;
            case 1142:
                urduChar = "*";
                break;
            case 1143:
                urduChar = "\"";
                break;
            case 1144:
                urduChar = "'";
                break;
            case 1145:
                urduChar = ":";
                break;
            case 1146:
                urduChar = ";";
                break;
            case 1147:
                urduChar = "!";
                break;
            case 1148:
                urduChar = "?";
                break;
            case 1149:
                urduChar = ">";
                break;
            case 1151:
                urduChar = "/";
                break;
            case 1152:
                urduChar = "~";
                break;
            case 2006:
                // 2006 commits a period; it is the only code between 2000 and 2999 in this switch
                // outside the digit and symbol block.
                urduChar = ".";
                break;
            case 2120:
                urduChar = "1";
                break;
            case 2121:
                urduChar = "2";
                break;
            case 2122:
                urduChar = "3";
                break;
            case 2123:
                urduChar = "4";
                break;
            case 2124:
                urduChar = "5";
                break;
            case 2125:
                urduChar = "6";
                break;
            case 2126:
                urduChar = "7";
                break;
            case 2127:
                urduChar = "8";
                break;
            case 2128:
                urduChar = "9";
                break;
            case 2129:
                urduChar = "0";
                break;
            case 2130:
                urduChar = "@";
                break;
            case 2131:
                urduChar = "#";
                break;
            case 2132:
                urduChar = "$";
                break;
            case 2133:
                urduChar = "_";
                break;
            case 2134:
                urduChar = "&";
                break;
            case 2135:
                urduChar = "-";
                break;
            case 2136:
                urduChar = "+";
                break;
            case 2137:
                urduChar = "(";
                break;
            case 2138:
                urduChar = ")";
                break;
            case 2142:
                urduChar = "*";
                break;
            case 2143:
                urduChar = "\"";
                break;
            case 2144:
                urduChar = "'";
                break;
            case 2145:
                urduChar = ":";
                break;
            case 2146:
                urduChar = ";";
                break;
            case 2147:
                urduChar = "!";
                break;
            case 2148:
                urduChar = "?";
                break;
            case 2149:
                urduChar = ">";
                break;
            case 2151:
                urduChar = "/";
                break;
            case 2152:
                urduChar = "~";
                break;
            case 3003:
                // 3003 is a letter case set among number codes; it extends currWord, unlike the
                // digit codes around it.
                urduChar = "\u091c";
                currWord = currWord + "\u091c";
                break;
            case 3120:
                urduChar = "1";
                break;
            case 3121:
                urduChar = "2";
                break;
            case 3122:
                urduChar = "3";
                break;
            case 3123:
                urduChar = "4";
                break;
            case 3124:
                urduChar = "5";
                break;
            case 3125:
                urduChar = "6";
                break;
            case 3126:
                urduChar = "7";
                break;
            case 3127:
                urduChar = "8";
                break;
            case 3128:
                urduChar = "9";
                break;
            case 3129:
                urduChar = "0";
                break;
            case 3130:
                urduChar = "@";
                break;
            case 3131:
                urduChar = "#";
                break;
            case 3132:
                urduChar = "$";
                break;
            case 3133:
                urduChar = "_";
                break;
            case 3134:
                urduChar = "&";
                break;
            case 3135:
                urduChar = "-";
                break;
            case 3136:
                urduChar = "+";
                break;
            case 3137:
                urduChar = "(";
                break;
            case 3138:
                urduChar = ")";
                break;
            case 3142:
                urduChar = "*";
                break;
            case 3143:
                urduChar = "\"";
                break;
            case 3144:
                urduChar = "'";
                break;
            case 3145:
                urduChar = ":";
                break;
            case 3146:
                urduChar = ";";
                break;
            case 3147:
                urduChar = "!";
                break;
            case 3148:
                urduChar = "?";
                break;
            case 3149:
                urduChar = ">";
                break;
            case 3151:
                urduChar = "/";
                break;
            case 3152:
                urduChar = "~";
                break;
            case 4120:
                urduChar = "1";
                break;
            case 4121:
                urduChar = "2";
                break;
            case 4122:
                urduChar = "3";
                break;
            case 4123:
                urduChar = "4";
                break;
            case 4124:
                urduChar = "5";
                break;
            case 4125:
                urduChar = "6";
                break;
            case 4126:
                urduChar = "7";
                break;
            case 4127:
                urduChar = "8";
                break;
            case 4128:
                urduChar = "9";
                break;
            case 4129:
                urduChar = "0";
                break;
            case 4130:
                urduChar = "@";
                break;
            case 4131:
                urduChar = "#";
                break;
            case 4132:
                urduChar = "$";
                break;
            case 4133:
                urduChar = "_";
                break;
            case 4134:
                urduChar = "&";
                break;
            case 4135:
                urduChar = "-";
                break;
            case 4136:
                urduChar = "+";
                break;
            case 4137:
                urduChar = "(";
                break;
            case 4138:
                urduChar = ")";
                break;
            case 4142:
                urduChar = "*";
                break;
            case 4143:
                urduChar = "\"";
                break;
            case 4144:
                urduChar = "'";
                break;
            case 4145:
                urduChar = ":";
                break;
            case 4146:
                urduChar = ";";
                break;
            case 4147:
                urduChar = "!";
                break;
            case 4148:
                urduChar = "?";
                break;
            case 4149:
                urduChar = ">";
                break;
            case 4151:
                urduChar = "/";
                break;
            case 4152:
                urduChar = "~";
                break;
            case 5120:
                urduChar = "1";
                break;
            case 5121:
                urduChar = "2";
                break;
            case 5122:
                urduChar = "3";
                break;
            case 5123:
                urduChar = "4";
                break;
            case 5124:
                urduChar = "5";
                break;
            case 5125:
                urduChar = "6";
                break;
            case 5126:
                urduChar = "7";
                break;
            case 5127:
                urduChar = "8";
                break;
            case 5128:
                urduChar = "9";
                break;
            case 5129:
                urduChar = "0";
                break;
            case 5130:
                urduChar = "@";
                break;
            case 5131:
                urduChar = "#";
                break;
            case 5132:
                urduChar = "$";
                break;
            case 5133:
                urduChar = "_";
                break;
            case 5134:
                urduChar = "&";
                break;
            case 5135:
                urduChar = "-";
                break;
            case 5136:
                urduChar = "+";
                break;
            case 5137:
                urduChar = "(";
                break;
            case 5138:
                urduChar = ")";
                break;
            case 5142:
                urduChar = "*";
                break;
            case 5143:
                urduChar = "\"";
                break;
            case 5144:
                urduChar = "'";
                break;
            case 5145:
                urduChar = ":";
                break;
            case 5146:
                urduChar = ";";
                break;
            case 5147:
                urduChar = "!";
                break;
            case 5148:
                urduChar = "?";
                break;
            case 5149:
                urduChar = ">";
                break;
            case 5151:
                urduChar = "/";
                break;
            case 5152:
                urduChar = "~";
                break;
            case 6120:
                urduChar = "1";
                break;
            case 6121:
                urduChar = "2";
                break;
            case 6122:
                urduChar = "3";
                break;
            case 6123:
                urduChar = "4";
                break;
            case 6124:
                urduChar = "5";
                break;
            case 6125:
                urduChar = "6";
                break;
            case 6126:
                urduChar = "7";
                break;
            case 6127:
                urduChar = "8";
                break;
            case 6128:
                urduChar = "9";
                break;
            case 6129:
                urduChar = "0";
                break;
            case 6130:
                urduChar = "@";
                break;
            case 6131:
                urduChar = "#";
                break;
            case 6132:
                urduChar = "$";
                break;
            case 6133:
                urduChar = "_";
                break;
            case 6134:
                urduChar = "&";
                break;
            case 6135:
                urduChar = "-";
                break;
            case 6136:
                urduChar = "+";
                break;
            case 6137:
                urduChar = "(";
                break;
            case 6138:
                urduChar = ")";
                break;
            case 6142:
                urduChar = "*";
                break;
            case 6143:
                urduChar = "\"";
                break;
            case 6144:
                urduChar = "'";
                break;
            case 6145:
                urduChar = ":";
                break;
            case 6146:
                urduChar = ";";
                break;
            case 6147:
                urduChar = "!";
                break;
            case 6148:
                urduChar = "?";
                break;
            case 6149:
                urduChar = ">";
                break;
            case 6151:
                urduChar = "/";
                break;
            case 6152:
                urduChar = "~";
                break;
            case 7120:
                urduChar = "1";
                break;
            case 7121:
                urduChar = "2";
                break;
            case 7122:
                urduChar = "3";
                break;
            case 7123:
                urduChar = "4";
                break;
            case 7124:
                urduChar = "5";
                break;
            case 7125:
                urduChar = "6";
                break;
            case 7126:
                urduChar = "7";
                break;
            case 7127:
                urduChar = "8";
                break;
            case 7128:
                urduChar = "9";
                break;
            case 7129:
                urduChar = "0";
                break;
            case 7130:
                urduChar = "@";
                break;
            case 7131:
                urduChar = "#";
                break;
            case 7132:
                urduChar = "$";
                break;
            case 7133:
                urduChar = "_";
                break;
            case 7134:
                urduChar = "&";
                break;
            case 7135:
                urduChar = "-";
                break;
            case 7136:
                urduChar = "+";
                break;
            case 7137:
                urduChar = "(";
                break;
            case 7138:
                urduChar = ")";
                break;
            case 7142:
                urduChar = "*";
                break;
            case 7143:
                urduChar = "\"";
                break;
            case 7144:
                urduChar = "'";
                break;
            case 7145:
                urduChar = ":";
                break;
            case 7146:
                urduChar = ";";
                break;
            case 7147:
                urduChar = "!";
                break;
            case 7148:
                urduChar = "?";
                break;
            case 7149:
                urduChar = ">";
                break;
            case 7151:
                urduChar = "/";
                break;
            case 7152:
                urduChar = "~";
                break;
            case 8044:
                // Like the letter cases, 8044 extends currWord as well as committing.
                urduChar = "r";
                currWord = currWord + "r";
                break;
            case 8120:
                urduChar = "1";
                break;
            case 8121:
                urduChar = "2";
                break;
            case 8122:
                urduChar = "3";
                break;
            case 8123:
                urduChar = "4";
                break;
            case 8124:
                urduChar = "5";
                break;
            case 8125:
                urduChar = "6";
                break;
            case 8126:
                urduChar = "7";
                break;
            case 8127:
                urduChar = "8";
                break;
            case 8128:
                urduChar = "9";
                break;
            case 8129:
                urduChar = "0";
                break;
            case 8130:
                urduChar = "@";
                break;
            case 8131:
                urduChar = "#";
                break;
            case 8132:
                urduChar = "$";
                break;
            case 8133:
                urduChar = "_";
                break;
            case 8134:
                urduChar = "&";
                break;
            case 8135:
                urduChar = "-";
                break;
            case 8136:
                urduChar = "+";
                break;
            case 8137:
                urduChar = "(";
                break;
            case 8138:
                urduChar = ")";
                break;
            case 8142:
                urduChar = "*";
                break;
            case 8143:
                urduChar = "\"";
                break;
            case 8144:
                urduChar = "'";
                break;
            case 8145:
                urduChar = ":";
                break;
            case 8146:
                urduChar = ";";
                break;
            case 8147:
                urduChar = "!";
                break;
            case 8148:
                urduChar = "?";
                break;
            case 8149:
                urduChar = ">";
                break;
            case 8151:
                urduChar = "/";
                break;
            case 8152:
                urduChar = "~";
                break;
            case 10012:
                // 10012 and 20030 to 20032 commit punctuation without changing currWord. The word
                // ends for lookups only when space, Enter or a suggestion pick clears currWord.
                urduChar = "\u06d4";
                break;
            case 20030:
                urduChar = ",";
                break;
            case 20031:
                urduChar = ".";
                break;
            case 20032:
                urduChar = "\u060c";
                break;

            default:
                // A code with no case commits its own char; 97, for example, commits "a". currWord
                // is not extended, so such keys do not feed suggestions.
                urduChar = "" + keyChar;
        }

        try {

            // pendingMode 0 is the normal path. trim drops leading and trailing spaces and control
            // chars, so a key reaching the default case as code 32 commits an empty string.
            if (pendingMode == 0)
                mInputConnection.commitText(urduChar.trim(), 1);

            else if (pendingMode == 1) {
                // Mode 1 is the one-key shift: english_first is restored before the commit,
                // whichever layout was active. Trace: 100 shows eng_cap_temp with pendingMode 1;
                // pressing 151 then commits "Q", returns to english_first, records it as last
                // opened and resets the mode, while currWord received a lower-case "q" in the
                // switch above.
                mKeyboard = new Keyboard(SimpleIME.this, R.xml.english_first);
                mKeyboardView.setKeyboard(mKeyboard);
                mKeyboardView.setOnKeyboardActionListener(this);
                updateDoneButton();
                mPrefs.setLastOpenedKeyboard("english_first");
                mInputConnection.commitText(urduChar.trim().toUpperCase(), 1);
                pendingMode = 0;
            } else if (pendingMode == 2) {
                // Mode 2 commits the text unchanged and resets to 0, giving this key the same
                // result as mode 0.
                mInputConnection.commitText(urduChar.trim(), 1);
                pendingMode = 0;
            }

            // The lookup runs after every character key, digits included, with the whole of
            // currWord. With suggestions off, mSuggestions keeps its last array, which the notify
            // below shows again.
            if (mPrefs != null && mPrefs.isSuggestionsEnable()) {
                mDbHelper.openDatabase();
                mSuggestions = mDbHelper.getSuggestions(currWord);
                mDbHelper.close();
            }

            // Scrolling to position 0 brings the first suggestion into view after each key.
            mListAdapter.notifyDataSetChanged();
            mList.scrollToPosition(0);

        } catch (Exception e) {
            Log.d(SimpleIME.class.getSimpleName(), e.toString());
        }

    }

    /**
     * Effect on the next character key: 0 commits as typed; 1 commits in upper case and returns to
     * english_first; 2 commits as typed. Modes 1 and 2 reset to 0 after that key. The control
     * codes in onKey set it.
     */
    int pendingMode = 0;

    /**
     * Opens the emoji popup over the keyboard. A picked emoji goes through mComposing and
     * commitTyped into the current editor, and the popup's backspace goes through handleBackspace.
     * Nothing opens when the inflater service is unavailable.
     */
    public void showEmoticons() {

        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {

            View listlayout = layoutInflater.inflate(R.layout.emoji_listview_layout, null);
            // The popup is built from the inflated emoji layout with this service as its context.
            popupWindow = new EmojiconsPopup(listlayout, this);
            popupWindow.setSizeForSoftKeyboard();
            popupWindow.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Anchored to the keyboard view's root at the bottom with no offset, so it appears
            // over the keyboard area.
            popupWindow.showAtLocation(mKeyboardView.getRootView(), Gravity.BOTTOM, 0, 0);

            popupWindow.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {

                @Override
                public void onKeyboardOpen(int keyBoardHeight) {
                }

                @Override
                public void onKeyboardClose() {
                    // isShowing is checked first, so a close event for a popup already hidden does
                    // nothing.
                    if (popupWindow.isShowing())
                        popupWindow.dismiss();
                }
            });

            //Set on emoji click listener
            popupWindow.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
                @Override
                public void onEmojiconClicked(Emojicon emojicon) {
                    // The emoji is buffered and committed at once, so mComposing is empty again
                    // after each pick.
                    mComposing.append(emojicon.getEmoji());
                    commitTyped(getCurrentInputConnection());

                }
            });

            //Set on backspace click listener
            popupWindow.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {

                @Override
                public void onEmojiconBackspaceClicked(View v) {
                    handleBackspace();
                }
            });

        }

    }

    /**
     * Text waiting to be committed from the emoji popup. commitTyped empties it after every pick,
     * so it holds at most the emoji just chosen.
     */
    private StringBuilder mComposing = new StringBuilder();

    /**
     * Commits the buffered text with the cursor placed after it, then empties the buffer. An empty
     * buffer does nothing; while mDbHelper is still null the buffer is emptied without a commit.
     */
    private void commitTyped(InputConnection inputConnection) {

        if (mComposing.length() > 0) {
            if (mDbHelper != null)
                inputConnection.commitText(mComposing, 1);
            mComposing.setLength(0);
        }
    }

    /**
     * Deletes one char, from the buffer when anything is buffered, otherwise in the editor.
     * Because commitTyped empties the buffer after each emoji, the usual path here is the DEL key
     * pair at the end.
     */
    private void handleBackspace() {
        final int length = mComposing.length();
        // With more than one buffered char, the last one is dropped and the rest is shown as
        // composing text.
        if (length > 1) {
            mComposing.delete(length - 1, length);
            getCurrentInputConnection().setComposingText(mComposing, 1);

        } else if (length > 0) {
            // A single buffered char is dropped, and an empty commit replaces the composing region
            // with nothing.
            mComposing.setLength(0);
            getCurrentInputConnection().commitText("", 0);

        } else {
            // With nothing buffered a DEL key pair is sent, so the editor handles it like a
            // hardware delete.
            keyDownUp(KeyEvent.KEYCODE_DEL);
        }
    }

    /**
     * Sends one key as a key-down followed by a key-up event, the same pair the Delete and Enter
     * branches of onKey send.
     */
    private void keyDownUp(int keyEventCode) {
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
    }

    /**
     * Required by OnKeyboardActionListener; it has no effect, like the swipe callbacks below.
     */
    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }

    /**
     * No separate candidates view is used; the suggestion list lives inside the input view built
     * by onCreateInputView.
     */
    @Override
    public View onCreateCandidatesView() {

        return null;
    }
}
