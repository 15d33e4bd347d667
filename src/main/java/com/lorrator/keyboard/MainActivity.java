/*
 * Runs the setup screen that takes the user through two steps: enabling this app's input method in
 * the system settings, then switching to it with the system picker. onCreate first calls
 * createDatabase once for each of nine language word databases, reusing one DbHelper and changing
 * the static DbHelper.DB_NAME before each call. It then wires the step, theme, share, rate and
 * more-apps rows. checkMyKeyboard decides the two step flags, which are always set as opposites,
 * and onActivityResult recomputes them when the settings screen opened with REQ_SELECT returns, so
 * the step rows follow the current enabled state.
 */
package com.lorrator.keyboard;

import android.app.Activity;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import data.DbHelper;

import java.io.IOException;
import java.util.List;

public class MainActivity extends Activity {

    /**
     * Request code passed when opening the input method settings; onActivityResult acts only on
     * this code.
     */
    static final int REQ_SELECT = 0;
    InputMethodManager mInputMethodManager;
    LinearLayout mLayoutSelect, mLayoutEnable,mLayoutShare,mLayoutRateUS,mLayoutMoreApps,mLayoutTheme;
    /**
     * Step gates for the two rows; every branch that sets them makes one true and the other false,
     * so exactly one step is active once onCreate has run.
     */
    boolean mSelectLayout, mEnableLayout;
    ImageView shareit,ratUS;
    String mPackageLocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//  remove title bar and go fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);


        Application.loadAdaptiveBanner(this,
                findViewById(R.id.ad_banner));

        AdsHandling.getInstance().loadNativeAds(this,findViewById(R.id.native_ad_layout));

        DbHelper dbHelper = DbHelper.getInstance(this, null);

        // The same helper instance serves all nine databases. Only the static DB_NAME changes
        // between calls, and close runs after each createDatabase before the next name is set, so
        // each step is name, then create, then close.
        try {
            // db of english
            DbHelper.DB_NAME = "word_db_en.db";
            dbHelper.createDatabase();
            dbHelper.close();

            // hindi
            DbHelper.DB_NAME = "word_db_hi.db";
            dbHelper.createDatabase();
            dbHelper.close();

            // japanese
            DbHelper.DB_NAME = "word_db_jp.db";
            dbHelper.createDatabase();
            dbHelper.close();

            // Arabic
            DbHelper.DB_NAME = "word_db_ar.db";
            dbHelper.createDatabase();
            dbHelper.close();

            // spanish
            DbHelper.DB_NAME = "word_db_es.db";
            dbHelper.createDatabase();
            dbHelper.close();

            // frenchDB
            DbHelper.DB_NAME = "word_db_fr.db";
            dbHelper.createDatabase();
            dbHelper.close();

            // urdu DB
            DbHelper.DB_NAME = "word_db_ur.db";
            dbHelper.createDatabase();
            dbHelper.close();

            // italian DB
            DbHelper.DB_NAME = "word_db_it.db";
            dbHelper.createDatabase();
            dbHelper.close();

            // portuguese DB
            DbHelper.DB_NAME = "word_db_pr.db";
            dbHelper.createDatabase();
            dbHelper.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        mLayoutSelect = findViewById(R.id.layout_select);
        mLayoutEnable = findViewById(R.id.layout_enable);
        mLayoutTheme = findViewById(R.id.layout_theme);
        mLayoutShare = findViewById(R.id.shareIt);
        mLayoutRateUS = findViewById(R.id.rateUs);
        mLayoutMoreApps = findViewById(R.id.moreApp);

        // Not found among the enabled input methods means step 1 (enabling) is the active one;
        // found means step 2 (switching).
        if(!checkMyKeyboard()){
            mSelectLayout=true;
            mEnableLayout=false;
        }
        else{
            mEnableLayout=true;
            mSelectLayout=false;
        }


        mLayoutSelect.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                // Opens the system input method settings only while the keyboard is not yet
                // enabled; once it is enabled, this row just points the user to step 2.
                if(mSelectLayout){
                    Intent in = new Intent("android.settings.INPUT_METHOD_SETTINGS");
                    // onActivityResult refreshes the step flags on return for REQ_SELECT.
                    startActivityForResult(in, REQ_SELECT);
                }
                else{
                    Toast.makeText(MainActivity.this,
                            "Enable Water Drop keyboard from Step 2",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        mLayoutEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only after checkMyKeyboard has found this package enabled;
                // before that, the toast sends the user back to step 1.
                if(mEnableLayout) {
                    showInputMethodPicker();
                    AdsHandling.getInstance().showSplashAds(MainActivity.this);
                }
                else{
                    Toast.makeText(MainActivity.this,
                            "First Water Drop select Hindi keyboard from Step 1",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        mLayoutTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this
                        , SettingsActivity.class);
                startActivity(intent);
            }
        });


        mLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The link is built from getPackageName, so it always names the package that is
                // actually installed.
                String shareBody = ("Download soft keyboard from the below link : \n http://play.google.com/store/apps/details?id="
                        + getPackageName());
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject here");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Sharing Option"));
            }
        });

        mLayoutRateUS.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The market scheme needs an app that handles it; if none does, startActivity
                // throws ActivityNotFoundException and the user gets a toast instead of a crash.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });

        mLayoutMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app first and, on ActivityNotFoundException, opens the same
                // developer search as a web page.
                try {
                    final Uri marketUri = Uri.parse("market://developer?q=sample%20apps");
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                            marketUri);
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/search?q=sample%20apps")));
                }
            }
        });
        AdsHandling.getInstance().showSplashAds(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not read because the settings screen is opened only to change state, so
        // the enabled list itself is re-checked to decide the flags.
        if (requestCode == REQ_SELECT) {
            if(!checkMyKeyboard()){
                mSelectLayout=true;
                mEnableLayout=false;
            }
            else{
                mEnableLayout=true;
                mSelectLayout=false;
            }
        }
    }



    /**
     * Scans the enabled input methods for one whose package equals this app's and returns true on
     * the first match; an empty list returns false. It also stores the package name and manager in
     * fields as a side effect.
     */
    public boolean checkMyKeyboard(){
        mPackageLocal = getPackageName();
        // Checking selected keyboard
        mInputMethodManager =
                (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethodProperties = mInputMethodManager.getEnabledInputMethodList();
        boolean found = false;
        for (InputMethodInfo imi : inputMethodProperties){
            if (imi.getPackageName().equals(mPackageLocal)){
                found = true;
                break;
            }
        }
        return found;
    }
    /**
     * Fetches the manager from the application context and skips the picker if the service lookup
     * returned null.
     */
    private void showInputMethodPicker() {
        mInputMethodManager = (InputMethodManager) getApplicationContext()
                .getSystemService(Service.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            mInputMethodManager.showInputMethodPicker();
        }
    }



}
