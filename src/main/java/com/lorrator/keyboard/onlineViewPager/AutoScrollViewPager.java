package com.lorrator.keyboard.onlineViewPager;

/** SKELETON */
public class AutoScrollViewPager extends androidx.viewpager.widget.ViewPager {
    public AutoScrollViewPager(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
    public void setInterval(long ms) {}
    public void startAutoScroll() {}
    public void setDirection(int d) {}
}
