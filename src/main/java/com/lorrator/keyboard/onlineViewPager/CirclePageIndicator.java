package com.lorrator.keyboard.onlineViewPager;

/** SKELETON */
public class CirclePageIndicator extends android.view.View {
    public CirclePageIndicator(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
    public void setViewPager(androidx.viewpager.widget.ViewPager p) {}
    public void setCurrentItem(int position) {}
}
