/*
 * Runs the launch screen: it starts ad setup, fills an auto-scrolling pager with four slide images
 * linked to a page indicator, and later opens MainActivity. On API 23 and above the
 * SPLASH_DURATION delay starts only in onRequestPermissionsResult, after the storage permission
 * prompt returns; on older versions it is posted at once. run is the shared end point of both
 * paths.
 */
package com.lorrator.keyboard;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.lorrator.keyboard.onlineViewPager.AutoScrollViewPager;
import com.lorrator.keyboard.onlineViewPager.CirclePageIndicator;
import com.lorrator.keyboard.onlineViewPager.EnableDisableShowAdapter;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity implements Runnable {
    public CirclePageIndicator mIndicator;
    private AutoScrollViewPager mPager;
    private ArrayList<Integer> imageList;
    private static final int SPLASH_DURATION = 3000;
    /**
     * Milliseconds between automatic page changes, given to the pager as its interval.
     */
    private static final int PAGE_CHANGE_DURATION = 700;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AdsHandling.getInstance().initAds(this);
        mPager = findViewById(R.id.pager);

        addImages();

        EnableDisableShowAdapter adapter = new EnableDisableShowAdapter(SplashActivity.this,
                imageList);
        mPager.setAdapter(adapter);

        mPager.setInterval(PAGE_CHANGE_DURATION);
        mPager.startAutoScroll();

        mIndicator = findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);


        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With four slides, the direction value is set to 0 on reaching index 3 and to 1
                // on reaching index 0; it changes only at these two ends.
                if(position == imageList.size()-1){
                    mPager.setDirection(0);
                }
                else if(position==0){
                    mPager.setDirection(1);
                }
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


//      Open MainActivity after SPLASH_DURATION; on API 23+ only once the permission request returns
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        } else {
            // No runtime prompt exists before API 23, so the delay starts directly.
            new Handler().postDelayed(this, SPLASH_DURATION);
        }

    }

    /**
     * The order of these four images is the page order, and its size sets the last index checked
     * in onPageScrolled.
     */
    private void addImages() {
        imageList = new ArrayList<>();
        imageList.add(R.drawable.splash_slide_1);
        imageList.add(R.drawable.splash_slide_2);
        imageList.add(R.drawable.splash_slide_3);
        imageList.add(R.drawable.splash_slide_4);
    }

    @Override
    public void run() {
        // A splash already left, by back or by a rotation, opens nothing.
        if (isFinishing() || isDestroyed())
            return;
        Intent intent = new Intent(this, MainActivity.class);
        // The splash closes right after starting MainActivity, so back from the main screen does
        // not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result array is non-empty whether the permission was granted or denied, so both
        // cases open the main screen after the delay. An interrupted request gives an empty array,
        // nothing is posted, and the splash stays. requestCode is not checked.
        if (grantResults.length > 0){

            new Handler().postDelayed(this, SPLASH_DURATION);
        }
    }
}
