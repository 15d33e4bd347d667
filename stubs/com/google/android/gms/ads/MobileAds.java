// Stand-in for the ad service, not the real library: see the class comment.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's entry point, with only the members this app calls. There is no
 * service to start, so initialising does nothing.
 */
public class MobileAds {

    public static void initialize(Context context) {
    }
}
