// Stand-in for the emoji popup library, not the real library: see the class comment.
package github.ankushsachdeva.emojicon;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

/**
 * Stand-in for the emoji library's grid, written from this app's callers: only the listener that
 * EmojiconsPopup hands a tapped emoji to.
 */
public class EmojiconGridView {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
