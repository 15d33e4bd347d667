/*
 * Draws one dot per page of the pager given to setViewPager, in a row centred in the view. The dot
 * of the current page is filled; the others are grey rings. The indicator reads the pager's page
 * only in setViewPager, so later page changes show only when the owner calls setCurrentItem.
 * onDraw asks the adapter for the page count on each draw, so a drawn count follows the adapter.
 */
package com.lorrator.keyboard.onlineViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of the pager given to setViewPager, centred in a row; the dot of the current
 * page is filled, the others are rings.
 */
public class CirclePageIndicator extends View {

    private ViewPager mViewPager;
    /**
     * Compared with each dot index in onDraw; a value outside 0..count-1 leaves every dot as a
     * ring.
     */
    private int mCurrentPage;
    private final float mRadius;
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dot radius is 4 dp, so with density 2 it is 8 px, the ring stroke is about 2.67 px and
        // dot centres are 32 px apart.
        mRadius = 4 * getResources().getDisplayMetrics().density;
        mPaintPage.setStyle(Paint.Style.STROKE);
        mPaintPage.setStrokeWidth(mRadius / 3);
        mPaintPage.setColor(Color.GRAY);
        mPaintCurrent.setStyle(Paint.Style.FILL);
        mPaintCurrent.setColor(Color.rgb(0x15, 0x65, 0xC0));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mCurrentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setCurrentItem(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing until a pager with an adapter has been set.
        if (mViewPager == null || mViewPager.getAdapter() == null)
            return;
        int count = mViewPager.getAdapter().getCount();
        float gap = 4 * mRadius;
        // Centres the row of centres: with 3 pages, a 32 px gap and a 200 px width, left is (200 -
        // 64) / 2 = 68, so the dots sit at 68, 100 and 132.
        float left = (getWidth() - (count - 1) * gap) / 2;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * gap, getHeight() / 2f, mRadius,
                    i == mCurrentPage ? mPaintCurrent : mPaintPage);
        }
    }
}
