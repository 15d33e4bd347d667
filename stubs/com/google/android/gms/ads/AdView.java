package com.google.android.gms.ads;

/** SKELETON */
public class AdView extends android.widget.FrameLayout {
    public AdView(android.content.Context context) { super(context); }
    public void destroy() {}
    public void resume() {}
    public void pause() {}
}
