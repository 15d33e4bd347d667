/*
 * Checks the splash screen's two timed behaviours by idling its main looper: slides that turn by
 * themselves with the page indicator following, and the move to MainActivity after the storage
 * permission answer. Each test gets a fresh, fully set up SplashActivity. The page helper reads
 * the indicator by drawing it onto a Canvas that records the paint style of each circle. The
 * answer with no results opens nothing, while a denial opens MainActivity exactly 3000 ms later.
 */
package com.lorrator.keyboard;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.lorrator.keyboard.onlineViewPager.CirclePageIndicator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity mSplash;

    @Before
    public void open() {
        mSplash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private void idle(long ms) {
        shadowOf(mSplash.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void slidesTurnByThemselvesAndBounceWithTheIndicatorFollowing() {
        ViewPager pager = mSplash.findViewById(R.id.pager);
        StringBuilder pages = new StringBuilder(page(pager));
        // Each of the 8 steps idles 700 ms in total, with a draw in the middle so the pager
        // reports its scroll before the page is read.
        for (int i = 0; i < 8; i++) {
            idle(350);
            // the pager reports its scroll position when the screen is drawn
            mSplash.getWindow().getDecorView().draw(new Canvas());
            idle(350);
            pages.append(page(pager));
        }
        // The pages run 0 to 3 and then back down to 0 before climbing again, and the filled dot
        // always matches the page.
        assertEquals("0@0 1@1 2@2 3@3 2@2 1@1 0@0 1@1 2@2 ", pages.toString());
    }

    /** The pager's page, and the filled one of the indicator's four dots. */
    private String page(ViewPager pager) {
        final List<Paint.Style> dots = new ArrayList<>();
        // The overridden drawCircle records only the paint style of each dot, in drawing order.
        mSplash.mIndicator.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                dots.add(paint.getStyle());
            }
        });
        assertEquals(4, dots.size());
        // indexOf gives the position of the filled dot, or -1 if none is filled.
        return pager.getCurrentItem() + "@" + dots.indexOf(Paint.Style.FILL) + " ";
    }

    @Test
    public void mainOpensThreeSecondsAfterThePermissionAnswer() {
        ShadowActivity shadow = shadowOf(mSplash);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(storage[0], shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Consumes the intent of the permission dialog so that later checks see only activities
        // the splash starts itself.
        shadow.getNextStartedActivity(); // the system's permission dialog
        // An answer with empty results opens nothing, even after 5 seconds.
        mSplash.onRequestPermissionsResult(101, storage, new int[0]);
        idle(5000);
        assertNull(shadow.getNextStartedActivity());
        assertFalse(mSplash.isFinishing());

        mSplash.onRequestPermissionsResult(101, storage, new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial nothing has opened at 2999 ms, and MainActivity opens after 1 ms more.
        idle(2999);
        assertNull(shadow.getNextStartedActivity());
        idle(1);
        assertEquals(MainActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(mSplash.isFinishing());
    }
}
