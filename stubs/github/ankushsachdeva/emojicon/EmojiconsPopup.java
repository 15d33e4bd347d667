package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/** SKELETON */
public class EmojiconsPopup extends PopupWindow {
    public EmojiconsPopup(View rootView, Context context) { super(context); }
    public void setSizeForSoftKeyboard() {}
    public void setSize(int width, int height) {}
    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener l) {}
    public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener l) {}
    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener l) {}
    public interface OnSoftKeyboardOpenCloseListener { void onKeyboardOpen(int keyBoardHeight); void onKeyboardClose(); }
    public interface OnEmojiconBackspaceClickedListener { void onEmojiconBackspaceClicked(View v); }
}
