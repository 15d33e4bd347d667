/*
 * Lets the user pick a key press sound: each of the seven text rows maps in onClick to one mp3
 * file name saved through MyPrefs.setKeySound, then a toast confirms and the screen closes. The
 * adView field is only used behind null checks in the lifecycle, back and configuration callbacks.
 * Leaving by the back key, the toolbar home item or navigate-up runs onBackPressed, which makes
 * the ad call before the screen closes.
 */
package com.lorrator.keyboard;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import utils.MyPrefs;

public class SoundSettingsActivity extends AppCompatActivity implements View.OnClickListener {

    TextView mTextSamsung, mTextIphone, mTextAndroid,
            mTextWood, mTextWater, mTextHard, mTextTypeWritter;
    MyPrefs mPrefs;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_settings);

        Application.loadAdaptiveBanner(this,
                findViewById(R.id.ad_banner));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mPrefs = new MyPrefs(this);

        mTextSamsung = findViewById(R.id.text_samsung);
        mTextAndroid = findViewById(R.id.text_android);
        mTextIphone = findViewById(R.id.text_iphone);
        mTextWood = findViewById(R.id.text_wood);
        mTextWater = findViewById(R.id.text_water);
        mTextHard = findViewById(R.id.text_hard);
        mTextTypeWritter = findViewById(R.id.text_typewriter);

        mTextSamsung.setOnClickListener(this);
        mTextAndroid.setOnClickListener(this);
        mTextIphone.setOnClickListener(this);
        mTextWood.setOnClickListener(this);
        mTextWater.setOnClickListener(this);
        mTextHard.setOnClickListener(this);
        mTextTypeWritter.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the seven listed rows save a file name. The default branch saves nothing, yet the
        // toast and finish below still run for any click.
        switch (v.getId()) {
            case R.id.text_android:
                mPrefs.setKeySound("android.mp3");
                break;
            case R.id.text_hard:
                mPrefs.setKeySound("hard.mp3");
                break;
            case R.id.text_iphone:
                mPrefs.setKeySound("iphone.mp3");
                break;
            case R.id.text_samsung:
                mPrefs.setKeySound("samsung.mp3");
                break;
            case R.id.text_typewriter:
                mPrefs.setKeySound("typewriter.mp3");
                break;
            case R.id.text_water:
                mPrefs.setKeySound("water.mp3");
                break;
            case R.id.text_wood:
                mPrefs.setKeySound("wood.mp3");
                break;
            default:
                break;
        }
        // Closing right after saving returns the user to the caller as soon as a sound is chosen.
        Toast.makeText(this, "Key sound has been updated", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (adView != null)
            adView.resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {

        if (adView != null)
            adView.destroy();
        // Here the ad call comes before super.onBackPressed, the reverse of the order used in
        // SettingsActivity.
        AdsHandling.getInstance().showSplashAds(SoundSettingsActivity.this);
        super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the home item by running the back logic and returning true; every other item
        // goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {

        // Navigate-up runs the same back logic before the default up handling.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (adView != null)
            adView.resume();

        super.onConfigurationChanged(newConfig);

    }


}
