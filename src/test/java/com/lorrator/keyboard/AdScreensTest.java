/*
 * Opens the splash, main, settings and sound settings screens under Robolectric. For each listed
 * ad frame it checks that the frame holds exactly one AdView and that the AdView never received
 * any content, then checks that back finishes the screen. The splash screen is listed with no
 * frames, so for it only the back step is checked.
 */
package com.lorrator.keyboard;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    @Test
    public void screensOpenWithEmptyAdFramesAndLeaveByBack() {
        leave(SplashActivity.class);
        leave(MainActivity.class, R.id.ad_banner, R.id.native_ad_layout);
        leave(SettingsActivity.class, R.id.ad_banner, R.id.native_ad_layout);
        leave(SoundSettingsActivity.class, R.id.ad_banner);
    }

    /** Opens the screen, checks that each ad frame holds one ad view that stayed empty, goes back. */
    private static void leave(Class<? extends Activity> screen, int... frames) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        for (int id : frames) {
            ViewGroup frame = activity.findViewById(id);
            // One child means the frame holds a single ad view; the banner loader clears the frame
            // before adding its AdView.
            assertEquals(1, frame.getChildCount());
            // No children inside the AdView means the ad request put nothing on screen here.
            assertEquals(0, ((AdView) frame.getChildAt(0)).getChildCount());
        }
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
