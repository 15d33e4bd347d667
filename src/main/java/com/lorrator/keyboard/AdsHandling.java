package com.lorrator.keyboard;

/** SKELETON */
public class AdsHandling {
    private static final AdsHandling INSTANCE = new AdsHandling();
    public static AdsHandling getInstance() { return INSTANCE; }
    public void initAds(android.app.Activity activity) {}
    public void loadNativeAds(android.app.Activity activity, android.widget.FrameLayout frame) {}
    public void showSplashAds(android.app.Activity activity) {}
}
