package com.lorrator.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here, and does the host's part: it answers the splash
 * screen's storage-permission request, lets the splash timer run, opens the MainActivity that the
 * splash starts and prints its rows; then it starts SimpleIME on an editor, types the key codes
 * given by -Dkeys and prints the editor's text and the suggestion strip after each key.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", opened " + next.getComponent().getShortClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] rows = {R.id.layout_select, R.id.layout_enable, R.id.layout_theme, R.id.shareIt, R.id.rateUs, R.id.moreApp};
        for (int row : rows)
            System.out.println("MainActivity row: " + ((TextView) ((ViewGroup) main.findViewById(row)).getChildAt(0)).getText());

        Ime ime = new Ime();
        for (String key : System.getProperty("keys", "155,166,153,-32").split(",")) {
            ime.keys(Integer.parseInt(key.trim()));
            System.out.println("key " + key.trim() + ": text \"" + ime.text() + "\", suggestions "
                    + Arrays.toString(ime.service.mSuggestions));
        }
    }
}
