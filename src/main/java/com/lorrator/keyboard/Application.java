package com.lorrator.keyboard;

/** SKELETON */
public class Application extends android.app.Application {
    public static void loadAdaptiveBanner(android.app.Activity activity, android.widget.FrameLayout frame) {}
}
