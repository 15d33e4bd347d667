// Stand-in for the ad service, not the real library: see the class comment.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad service's banner view, with only the members this app calls. There is no
 * network here: a load never fills, so the banner stays an empty view.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }

    public void resume() {
    }

    public void pause() {
    }
}
