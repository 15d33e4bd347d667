/*
 * Runs the settings hub: it loads each stored value from MyPrefs into its widget, then attaches
 * listeners that write every later change back. A single onClick routes the row taps to the font,
 * help, privacy, theme, sound and locale screens. onStart re-applies the chosen font to the four
 * switches each time the screen becomes visible, so a font picked on the font screen shows on
 * return. Both the back key and the toolbar arrow end in onBackPressed, which calls
 * AdsHandling.showSplashAds after the screen is closed.
 */
package com.lorrator.keyboard;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import utils.MyPrefs;

public class  SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout mLayoutFontFamily, mLayoutPrivacy, mLayoutHelp,
            mLayoutKeyboardTheme, mLayoutKeySound, mLayoutKeyboard;
    Switch mSwitchSound, mSwitchVibration, mSwitchLearnNew, mSwitchSuggestions;
    MyPrefs mPrefs;
    SeekBar seekBarTimer;
    CheckBox checkAutoBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Application.loadAdaptiveBanner(this,
                findViewById(R.id.ad_banner));

        AdsHandling.getInstance().loadNativeAds(this,findViewById(R.id.native_ad_layout));

        mLayoutFontFamily = findViewById(R.id.layout_font_family);
        mLayoutPrivacy = findViewById(R.id.layout_privacy);
        mLayoutHelp = findViewById(R.id.layout_help);
        mLayoutKeyboardTheme = findViewById(R.id.layout_keyboard_themes);
        mLayoutKeySound = findViewById(R.id.layout_key_sound);
        mLayoutKeyboard = findViewById(R.id.locale_locale);
        mSwitchSound = findViewById(R.id.switch_key_sound);
        mSwitchVibration = findViewById(R.id.switch_key_vibration);
        mSwitchLearnNew = findViewById(R.id.switch_lear_new_words);
        mSwitchSuggestions = findViewById(R.id.switch_show_suggestions);
        checkAutoBackground = findViewById(R.id.auto_background_check);
        seekBarTimer = findViewById(R.id.seek_timer);

        mLayoutFontFamily.setOnClickListener(this);
        mLayoutHelp.setOnClickListener(this);
        mLayoutPrivacy.setOnClickListener(this);
        mLayoutKeyboardTheme.setOnClickListener(this);
        mLayoutKeySound.setOnClickListener(this);
        mLayoutKeyboard.setOnClickListener(this);

        // MyPrefs must exist before the widget loading below and before onStart reads the font
        // name.
        mPrefs = new MyPrefs(this);
        // Values are put into the widgets before any listener is attached, so loading the stored
        // state does not trigger listeners that would write it straight back.
        seekBarTimer.setProgress(mPrefs.getTimerSeconds());
        checkAutoBackground.setChecked(mPrefs.isAutoBackgroundEnabled());
        // The timer row is made visible only when the box starts checked; otherwise it keeps the
        // visibility set in the layout until the box is toggled.
        if(checkAutoBackground.isChecked())
            findViewById(R.id.layout_timer).setVisibility(View.VISIBLE);

        mSwitchSound.setChecked(mPrefs.isKeySoundEnable());
        mSwitchVibration.setChecked(mPrefs.isKeyVibrateEnable());
        mSwitchLearnNew.setChecked(mPrefs.isLearnNewWordEnable());
        mSwitchSuggestions.setChecked(mPrefs.isSuggestionsEnable());

        seekBarTimer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stores the raw progress on every change, including each step of a drag, so the
                // last position reached is what remains saved.
                mPrefs.setTimerSeconds(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        checkAutoBackground.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The value is saved before the timer row is shown or hidden, and GONE frees the
                // row's space rather than just hiding it.
                mPrefs.setAutoBackgroundEnabled(isChecked);
                if(isChecked){
                    findViewById(R.id.layout_timer).setVisibility(View.VISIBLE);
                }
                else
                    findViewById(R.id.layout_timer).setVisibility(View.GONE);
            }
        });

        mSwitchSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each switch hands its new state to the one-argument overload of the matching
                // MyPrefs method; the no-argument form was used above to read it.
                mPrefs.isKeySoundEnable(isChecked);
            }
        });
        mSwitchVibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPrefs.isKeyVibrateEnable(isChecked);
            }
        });
        mSwitchLearnNew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPrefs.isLearnNewWordEnable(isChecked);
            }
        });
        mSwitchSuggestions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPrefs.isSuggestionsEnable(isChecked);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guards against onStart running without prefs; in that case the switches keep their
        // current typeface.
        if(mPrefs == null)
            return;
        // With no stored font the switches keep the default typeface.
        if(mPrefs.getFontName() == null)
            return;
        // setting font according to selected font on the switches
        Typeface tf = Typeface.createFromAsset(getAssets(),
                "fonts/" + mPrefs.getFontName().split("-")[0] + "/" +
                mPrefs.getFontName() + ".ttf");

        mSwitchSound.setTypeface(tf);
        mSwitchVibration.setTypeface(tf);
        mSwitchLearnNew.setTypeface(tf);
        mSwitchSuggestions.setTypeface(tf);
    }

    @Override
    public void onClick(View v) {
        Intent i = null;
        // A view id that matches no case leaves i null, and the check at the end then starts
        // nothing.
        switch (v.getId()) {
            case R.id.layout_font_family:
                i = new Intent(this, FontSettingsActivity.class);
                break;
            case R.id.layout_help:
                i = new Intent(this, HelpActivity.class);
                break;
            case R.id.layout_privacy:
                // The privacy row opens an external viewer for a web page rather than an in-app
                // screen.
                i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://appmaker.example/privacy-policy.html"));
                break;
            case R.id.layout_keyboard_themes:
                i = new Intent(this, ThemeActivity.class);
                break;
            case R.id.layout_key_sound:
                i = new Intent(this, SoundSettingsActivity.class);
                break;
            case R.id.locale_locale:
                i = new Intent(this, LocaleKeyboard.class);
                break;
        }

        if (i != null)
            startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the screen as the back key does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the ad call happens after the screen has already begun closing.
        super.onBackPressed();
        AdsHandling.getInstance().showSplashAds(this);
    }
}
