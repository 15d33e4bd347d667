package com.lorrator.keyboard.onlineViewPager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns its pages by itself, one page every interval, forward or back as the
 * direction says. It stops at either end until the direction is changed.
 */
public class AutoScrollViewPager extends ViewPager {

    private long mInterval;
    private int mDirection = 1;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            mHandler.postDelayed(this, mInterval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void startAutoScroll() {
        mHandler.removeCallbacks(mScroll);
        mHandler.postDelayed(mScroll, mInterval);
    }

    /**
     * 1 turns to the next page, 0 to the previous one.
     */
    public void setDirection(int direction) {
        mDirection = direction;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null)
            return;
        int next = getCurrentItem() + (mDirection == 1 ? 1 : -1);
        if (next >= 0 && next < adapter.getCount())
            setCurrentItem(next, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mScroll);
        super.onDetachedFromWindow();
    }
}
