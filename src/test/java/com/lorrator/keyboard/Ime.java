package com.lorrator.keyboard;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import data.DbHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs SimpleIME as the system does, on an editor in a focused window. The service
 * is created, its input view made, input started on the editor's own connection, and
 * onStartInputView called.
 */
class Ime {
    final SimpleIME service;
    final EditText editor;
    final Activity activity;

    Ime(int imeOptions) {
        reset();
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        editor = new EditText(activity);
        editor.setImeOptions(imeOptions);
        activity.setContentView(editor);
        editor.requestFocus();
        service = Robolectric.buildService(SimpleIME.class).create().get();
        service.onCreateInputView();
        EditorInfo info = new EditorInfo();
        ((InputMethod) service.onCreateInputMethodInterface())
                .startInput(editor.onCreateInputConnection(info), info);
        service.onStartInputView(info, false);
    }

    Ime() {
        this(EditorInfo.IME_ACTION_NONE);
    }

    /** Presses the keys by code, as KeyboardView reports them, and lets the editor take them. */
    Ime keys(int... codes) {
        for (int code : codes) service.onKey(code, null);
        idle();
        return this;
    }

    String text() {
        return editor.getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The service and DbHelper keep static state; each test starts without it. */
    static void reset() {
        SimpleIME.currWord = "";
        SimpleIME.mKeyboardView = null;
        try {
            Field helper = DbHelper.class.getDeclaredField("mDbHelper");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
