// Stand-in for the emoji popup library, not the real library: see the class comment.
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

import java.util.ArrayList;

/**
 * Stand-in for the emoji library's popup, written from this app's callers: a grid of the emoji
 * faces (code points U+1F600 to U+1F64F) and a backspace key, built in code. A tapped emoji goes
 * to the emoji listener and the backspace key to the backspace listener. The keyboard counts as
 * open while the root view given to the constructor is attached to a window.
 */
public class EmojiconsPopup extends PopupWindow {

    private static final int FIRST_EMOJI = 0x1F600;
    private static final int LAST_EMOJI = 0x1F64F;

    private final View mRootView;
    private EmojiconGridView.OnEmojiconClickedListener mOnEmojiconClickedListener;
    private OnEmojiconBackspaceClickedListener mOnEmojiconBackspaceClickedListener;

    public EmojiconsPopup(View rootView, Context context) {
        super(context);
        mRootView = rootView;

        final ArrayList<String> emoji = new ArrayList<>();
        for (int codePoint = FIRST_EMOJI; codePoint <= LAST_EMOJI; codePoint++)
            emoji.add(new Emojicon(codePoint).getEmoji());

        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, emoji));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnEmojiconClickedListener != null)
                    mOnEmojiconClickedListener.onEmojiconClicked(new Emojicon(FIRST_EMOJI + position));
            }
        });

        Button backspace = new Button(context);
        backspace.setText("\u232B");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmojiconBackspaceClickedListener != null)
                    mOnEmojiconBackspaceClickedListener.onEmojiconBackspaceClicked(v);
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(backspace, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        content.addView(grid);
        setContentView(content);
    }

    /**
     * Full width, and the root view's height once it has one.
     */
    public void setSizeForSoftKeyboard() {
        int height = mRootView.getHeight();
        setSize(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void setOnSoftKeyboardOpenCloseListener(final OnSoftKeyboardOpenCloseListener listener) {
        mRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onKeyboardOpen(v.getHeight());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                listener.onKeyboardClose();
            }
        });
    }

    public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) {
        mOnEmojiconClickedListener = listener;
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        mOnEmojiconBackspaceClickedListener = listener;
    }

    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);

        void onKeyboardClose();
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }
}
