package com.lorrator.keyboard.onlineViewPager;

/** SKELETON */
public class EnableDisableShowAdapter extends androidx.viewpager.widget.PagerAdapter {
    public EnableDisableShowAdapter(android.content.Context c, java.util.ArrayList<Integer> ids) {}
    @Override public int getCount() { return 0; }
    @Override public boolean isViewFromObject(android.view.View v, Object o) { return v == o; }
}
