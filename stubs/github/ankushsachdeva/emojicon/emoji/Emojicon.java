package github.ankushsachdeva.emojicon.emoji;

/** SKELETON */
public class Emojicon {
    public String getEmoji() { return ""; }
}
