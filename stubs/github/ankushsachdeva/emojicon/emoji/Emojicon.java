// Stand-in for the emoji popup library, not the real library: see the class comment.
package github.ankushsachdeva.emojicon.emoji;

/**
 * Stand-in for the emoji library's Emojicon, written from this app's callers: one emoji, held as
 * the text that its code point makes.
 */
public class Emojicon {

    private final String mEmoji;

    public Emojicon(int codePoint) {
        mEmoji = new String(Character.toChars(codePoint));
    }

    public String getEmoji() {
        return mEmoji;
    }
}
