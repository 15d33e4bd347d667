/*
 * Types a letter, opens the emoji popup from the keyboard's button and taps two grid cells, then
 * checks that both emoji follow the letter. It then presses the popup's delete control and checks
 * that exactly one emoji goes.
 */
package com.lorrator.keyboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmojiPopupTest {

    @Test
    public void emojiButtonOpensPopupThatTypesAndDeletes() {
        // Code 161 types "a", so there is text before the emoji.
        Ime ime = new Ime().keys(161);
        SimpleIME.mKeyboardView.getRootView().findViewById(R.id.img_icon_sample).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup content = (ViewGroup) popup.getContentView();
        // The popup's content puts the delete control at child 0 and the emoji grid at child 1.
        GridView grid = (GridView) content.getChildAt(1);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 3, 3);
        // Commits reach the editor only once the main looper has run.
        Ime.idle();
        assertEquals("a\uD83D\uDE00\uD83D\uDE03", ime.text());
        content.getChildAt(0).performClick();
        Ime.idle();
        // Each emoji is a surrogate pair of two UTF-16 units, and delete removes the whole pair of
        // the last one.
        assertEquals("a\uD83D\uDE00", ime.text());
    }
}
