/*
 * Drives MainActivity's rows under Robolectric, with InputMethodManager replaced by a shadow that
 * records whether the input-method picker was asked for. The tests cover the two setup steps
 * before and after the keyboard is enabled, the theme and share rows, and store links that fall
 * back to the web when no app opens a market link. The activity is reopened for each test by open.
 */
package com.lorrator.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.PickerShadow.class)
public class MainActivityTest {

    /** Records that the input-method picker was asked for. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Starts false for each activity, so a true value means the picker was asked for after
         * open.
         */
        boolean mPickerShown;

        @Implementation
        protected void showInputMethodPicker() {
            mPickerShown = true;
        }
    }

    private Activity mActivity;
    private ShadowActivity mShadow;

    @Before
    public void open() {
        // A fresh activity per test, so a test's clicks and results do not carry into the next
        // one.
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mShadow = shadowOf(mActivity);
    }

    private void click(int id) {
        mActivity.findViewById(id).performClick();
    }

    @Test
    public void stepsFollowWhetherTheKeyboardIsEnabled() {
        PickerShadow imm = Shadow.extract(mActivity.getSystemService(Context.INPUT_METHOD_SERVICE));
        click(R.id.layout_select);
        // While the keyboard is not enabled, step one opens the system input method settings for a
        // result with request code 0.
        ShadowActivity.IntentForResult settings = mShadow.getNextStartedActivityForResult();
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", settings.intent.getAction());
        assertEquals(0, settings.requestCode);
        click(R.id.layout_enable);
        assertEquals("First Water Drop select Hindi keyboard from Step 1", ShadowToast.getTextOfLatestToast());
        // Step two only shows a toast and does not open the picker before the keyboard is enabled.
        assertFalse(imm.mPickerShown);

        // Lists SimpleIME of this package as an enabled input method, the state the activity
        // checks.
        imm.setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                mActivity.getPackageName(), SimpleIME.class.getName(), "Keyboard", null)));
        // Delivers the result of the settings screen, after which step one starts nothing and
        // shows a toast.
        mShadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
        click(R.id.layout_select);
        assertNull(mShadow.getNextStartedActivityForResult());
        assertEquals("Enable Water Drop keyboard from Step 2", ShadowToast.getTextOfLatestToast());
        click(R.id.layout_enable);
        // Once enabled, step two opens the input-method picker.
        assertTrue(imm.mPickerShown);
    }

    @Test
    public void themeAndShareRows() {
        click(R.id.layout_theme);
        // The theme row opens SettingsActivity, not ThemeActivity.
        assertEquals(SettingsActivity.class.getName(),
                mShadow.getNextStartedActivity().getComponent().getClassName());
        click(R.id.shareIt);
        Intent chooser = mShadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the store details path for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("store/apps/details?id=com.lorrator.keyboard"));
    }

    @Test
    public void storeLinksFallBackWithoutAMarketApp() {
        // With activity checks on, starting an intent that no app can open fails, so the fallbacks
        // are really used.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/search?q=sample%20apps";
        handle(web);
        click(R.id.rateUs);
        // Only the web search link is handled here, so rating starts nothing and shows a toast.
        assertNull(mShadow.getNextStartedActivity());
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        click(R.id.moreApp);
        // More apps falls back to the web search link.
        assertEquals(web, mShadow.getNextStartedActivity().getDataString());

        String details = "market://details?id=com.lorrator.keyboard";
        String search = "market://developer?q=sample%20apps";
        handle(details);
        handle(search);
        click(R.id.rateUs);
        // Once market links resolve, both rows open the market links.
        assertEquals(details, mShadow.getNextStartedActivity().getDataString());
        click(R.id.moreApp);
        assertEquals(search, mShadow.getNextStartedActivity().getDataString());
    }

    /** Installs an app that opens the link. */
    private static void handle(String link) {
        // Registers a resolver for the exact view intent of the link, so only that link counts as
        // openable.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.View";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }
}
