/*
 * Shows each drawable id of the list as one ImageView page of a ViewPager. instantiateItem creates
 * and adds the view and returns that same view as the page's key object, so isViewFromObject can
 * compare by identity and destroyItem can cast the key back to the view it removes.
 */
package com.lorrator.keyboard.onlineViewPager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Shows each drawable id of the list as one page of a ViewPager.
 */
public class EnableDisableShowAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * Kept by reference, so getCount reports the list's size at the time it is asked.
     */
    private final ArrayList<Integer> mImages;

    public EnableDisableShowAdapter(Context context, ArrayList<Integer> images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the ImageView itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(mContext);
        // FIT_CENTER scales the whole image into the page while keeping its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageResource(mImages.get(position));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
