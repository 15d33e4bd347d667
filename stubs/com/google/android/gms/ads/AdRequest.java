// Stand-in for the ad service, not the real library: see the class comment.
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request, with only the members this app calls. It carries
 * nothing, as no ad is ever fetched.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
