package com.lorrator.keyboard;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import utils.Network;

/**
 * The ads shared by the screens: start-up, the native ad frame and the full-screen ad. Each one
 * asks the ad service only while the device is online.
 */
public class AdsHandling {

    private static AdsHandling mInstance;

    public static AdsHandling getInstance() {
        if (mInstance == null)
            mInstance = new AdsHandling();
        return mInstance;
    }

    public void initAds(Activity activity) {
        if (Network.isOnline(activity))
            MobileAds.initialize(activity);
    }

    /**
     * Loads an ad into the frame, the way the banners are loaded; the frame stays empty while
     * offline.
     */
    public void loadNativeAds(Activity activity, FrameLayout frame) {
        if (Network.isOnline(activity))
            Application.loadAdaptiveBanner(activity, frame);
    }

    /**
     * Loads a full-screen ad and shows it over the activity once it has loaded.
     */
    public void showSplashAds(final Activity activity) {
        if (!Network.isOnline(activity))
            return;
        InterstitialAd.load(activity, new AdRequest.Builder().build(),
                new InterstitialAd.LoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interstitialAd.show(activity);
                    }
                });
    }
}
