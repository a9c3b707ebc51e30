// Stand-in for the ad network's SDK that reaches no ad server: what an interstitial reports.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);
}
