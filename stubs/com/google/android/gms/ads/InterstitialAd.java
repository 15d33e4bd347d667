// Stand-in for the ad service, not the real library: see the class comment.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad, with only the members this app calls. There is no
 * network here: a load never fills, so the callback is never called and nothing is shown.
 */
public class InterstitialAd {

    public static void load(Context context, AdRequest request, LoadCallback callback) {
    }

    public void show(Activity activity) {
    }

    public interface LoadCallback {
        void onAdLoaded(InterstitialAd interstitialAd);
    }
}
