package github.ankushsachdeva.emojicon;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

/** SKELETON */
public class EmojiconGridView {
    public interface OnEmojiconClickedListener { void onEmojiconClicked(Emojicon emojicon); }
}
