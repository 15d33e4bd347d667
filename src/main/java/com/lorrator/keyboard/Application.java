package com.lorrator.keyboard;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The app's Application, named in the manifest. It also places the banner ad of each screen.
 */
public class Application extends android.app.Application {

    /**
     * Puts a banner AdView into the frame and asks it to load. The frame shows whatever the ad
     * service fills it with.
     */
    public static void loadAdaptiveBanner(Activity activity, FrameLayout frame) {
        AdView adView = new AdView(activity);
        frame.removeAllViews();
        frame.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
