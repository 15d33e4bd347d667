/*
 * Manages per-language word databases for suggestions: one shared helper points at a single SQLite
 * file chosen from the keyboard name, copies that file from the app's assets when needed, and runs
 * prefix lookups, inserts, deletes and frequency bumps on its word_list table. getInstance sets
 * the static path and file name, and createDatabase copies the asset when no file exists.
 * openDatabase must run before any query method, since they all go through mDatabase. The query
 * methods catch and log their exceptions instead of throwing.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import utils.MyPrefs;

public class DbHelper extends SQLiteOpenHelper {
     /**
      * Built on the first getInstance call and reused afterwards; later calls only change DB_PATH
      * and DB_NAME.
      */
     static  DbHelper mDbHelper;
    private static final String DB_HI = "word_db_hi.db";
    private static final String DB_EN = "word_db_en.db";
    private static final String DB_JP = "word_db_jp.db";
    private static final String DB_AR = "word_db_ar.db";
    private static final String DB_ES = "word_db_es.db";
    private static final String DB_FR = "word_db_fr.db";
    private static final String DB_UR = "word_db_ur.db";
    private static final String DB_IT = "word_db_it.db";
    private static final String DB_PR = "word_db_pr.db";
    /**
     * getInstance sets this to the app data directory plus "/databases/"; until then it is empty
     * and paths are the bare file name.
     */
    private static String DB_PATH = "";
    /**
     * Points at the English file until selectDatabase picks another one.
     */
    public static String DB_NAME = DB_EN;
    private static final String TAG = DbHelper.class.getName();
 private static final int VERSION = 1;

    /**
     * Connection opened by openDatabase, used by every query method and closed in close.
     */
    SQLiteDatabase mDatabase;
    String mQuery;
    Context mContext;

    public DbHelper(Context context) {
        // The superclass keeps the path built here, while openDatabase, isDatabaseAvail and
        // initDatabase rebuild it from the static fields on each call.
        super(context, DB_PATH + DB_NAME, null, VERSION);
        Log.d(TAG,"constructor");
        mContext=context;
    }



    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.d(TAG,"onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        Log.d(TAG,"onUpgrade");
    }

    @Override
    public synchronized void close() {

        // mDatabase is a connection separate from the one the superclass manages, so both are
        // closed.
        if (mDatabase != null)
            mDatabase.close();

        super.close();
    }

    public static DbHelper getInstance(Context context,String keyboard) {
        // Runs on every call, so the path and chosen file follow the latest keyboard even when the
        // existing instance is returned.
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        selectDatabase(context,keyboard);
        if (mDbHelper == null)
            mDbHelper=new DbHelper(context);
        return mDbHelper;
    }

    public void openDatabase() {
        String dbPath = DB_PATH + DB_NAME;

        try {
            // Opens the existing file read-write; if that fails, for example because no file is
            // there, the asset is copied over the path and opened instead.
            mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            initDatabase();
        }
    }

    public void createDatabase() throws IOException {

        // Only the file's existence is tested, so an existing file is never replaced here.
        if (!isDatabaseAvail()) {
            // Opens or creates the database at the path through the superclass before the asset is
            // copied over that file.
            this.getWritableDatabase();
            initDatabase();
        }
    }

    public boolean isDatabaseAvail() {
        // Checks only that a file exists at the path, not that it holds a word_list table.
        String dbPath = DB_PATH + DB_NAME;
        try {
            File file = new File(dbPath);
            return file.exists();
        } catch (Exception e) {
            Log.d("SimpleIME", e.toString());
        }
        return false;
    }

    private boolean isDataExists() {
        try {
            String query = "SELECT * FROM word_list ";

            mQuery = query;

            Cursor cursor = mDatabase.rawQuery(query, null);

            if (cursor == null) {
                return false;
            } else if (cursor.getCount() > 0) {
                return true;
            }

        } catch (Exception e) {
            Log.d(TAG, e.toString() + "***ConcurrentError");
        }
        return false;
    }

    /**
     * Overwrites the file at the current path with the asset of the same name, adds the word
     * index, then closes the helper's own connection. mDatabase stays open on the copy, so the
     * fallback in openDatabase can query it at once. Every failure is logged, never thrown.
     */
    private void initDatabase() {
        String dbPath = DB_PATH + DB_NAME;

        InputStream myInput;
        try {
            // The asset must have exactly the DB_NAME file name; if it is missing, open throws
            // before the output file is touched, and the catch only logs it.
            myInput = mContext.getAssets().open(DB_NAME);
            OutputStream myOutput = new FileOutputStream(dbPath);

            // Copies in 1024-byte chunks until read reports the end of the stream.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
            myOutput.close();
            myInput.close();

            // Reopens through openDatabase so mDatabase points at the fresh copy before the index
            // is added.
            openDatabase();
            // Covers the two columns the queries filter and sort on, and is added after each copy.
            String createIndexQuery = "CREATE INDEX idx_word ON word_list (word, word_freq)";
            mQuery=createIndexQuery;
            mDatabase.execSQL(createIndexQuery);

            super.close();

        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Returns up to three stored words that start with term, ignoring case, or null when nothing
     * matches or the lookup fails; an empty or null term throws inside the try and also yields
     * null.
     */
    public String[] getSuggestions(String term) {
        try {
            char charLast = term.charAt(term.length() - 1);
            int code =  ++charLast;
            // the result is discarded, so the search uses the term as given
            term.replace(term.charAt(term.length() - 1), (char) code);
            String query = "SELECT * FROM word_list WHERE word like ?  COLLATE NOCASE ORDER BY word_freq DESC LIMIT 3";
            Log.d(TAG, query);
            mQuery = query;
            // The term is lowercased and given a trailing % as the LIKE pattern, so "Hel" becomes
            // "hel%"; it is bound as a parameter, so its characters cannot change the SQL.
            Cursor cursor = mDatabase.rawQuery(query, new String[]{term.toLowerCase() + "%"});
            if (cursor != null && cursor.getCount() > 0) {
                int size = cursor.getCount();
                String[] arrResult = new String[size];
                int i = 0;
                if (cursor.moveToFirst()) {
                    do {
                        // Rows arrive highest word_freq first and are written from the end of the
                        // array backwards, so the most frequent word ends up last: with matches of
                        // frequency 9, 5 and 2, index 2 holds the 9 word and index 0 the 2 word.
                        // Column 1 is the second column SELECT * returns.
                        arrResult[size - i - 1] = cursor.getString(1).toLowerCase();
                        i++;
                    } while (cursor.moveToNext());
                }

                cursor.close();
                return arrResult;
            }
            if (cursor != null)
                cursor.close();


        } catch (Exception e) {
            Log.d(TAG, e.toString() + "Query working");
        }
        return null;
    }

    /**
     * Adds word with frequency 1 unless it is blank or already stored; it keeps the case it was
     * given. A null word throws inside the try and is only logged.
     */
    public void addWord(String word) {
        try {

            if (word.trim().length() < 1)
                return;

            // A word already stored, in any case, is not inserted again.
            if (DatabaseUtils.queryNumEntries(mDatabase, "word_list", "word = ? COLLATE NOCASE", new String[]{word}) > 0) {
                return;
            }

            ContentValues values = new ContentValues();
            values.put("word", word);
            values.put("word_freq", 1);
            mDatabase.insertOrThrow("word_list", null, values);
            Log.d(TAG, "new word is inserted : " + word);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    public void removeWord(String word) {
        try {

            // Deletes every row whose word equals the argument under the column's own comparison,
            // unlike the case-insensitive check in addWord; no match deletes nothing.
            mDatabase.delete("word_list", " word = ?", new String[]{word});
            Log.d(TAG, " word is removed : " + word);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Raises a stored word's frequency by one, for example 4 becomes 5, by reading the current
     * value and writing it back.
     */
    public void incFreqency(String word) {

        // Stays 1 when the word has no row, so the update below matches nothing and rowCount is 0.
        int freq = 1;
        mQuery = "SELECT word_freq from word_list where word = ?";
        Log.d(TAG, mQuery);
        try {
            Cursor cursor = mDatabase.rawQuery(mQuery, new String[]{word});
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                freq = cursor.getInt(cursor.getColumnIndex("word_freq"));
            }
            if (cursor != null)
                cursor.close();

            // A stored frequency of zero or less is left unchanged.
            if (freq < 1)
                return;
            ContentValues values = new ContentValues();
            values.put("word_freq", (freq + 1));

            long rowCount = mDatabase.update("word_list", values, " word = ?", new String[]{word});
            Log.d(TAG, "word is updated : " + rowCount);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Sets DB_NAME from the keyboard name; a null name is replaced by the stored locale keyboard,
     * whose default "english_first", like any unlisted name, selects the English file.
     */
    private static void selectDatabase(Context context,String keyboard)
    {
        MyPrefs myPrefs=new MyPrefs(context);
        if (keyboard==null)
        keyboard=myPrefs.getLocaleKeyboard();

        if (keyboard.equals("hindi_qwerty"))
            DB_NAME=DB_HI;
       else if (keyboard.equals("japanese_first_hiragana"))
            DB_NAME=DB_JP;
        else if (keyboard.equals("arabic_keys"))
                DB_NAME=DB_AR;
            else if (keyboard.equals("spanish_qwerty_first"))
            DB_NAME=DB_ES;
            else if (keyboard.equals("french_qwerty_first"))
            DB_NAME=DB_FR;
            else if (keyboard.equals("urdu_qwerty"))
                    DB_NAME=DB_UR;
        else if (keyboard.equals("italian_qwerty"))
            DB_NAME=DB_IT;
        else if (keyboard.equals("portuguese_qwerty"))
            DB_NAME=DB_PR;
        else
            DB_NAME=DB_EN;
    }

}
