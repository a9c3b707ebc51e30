// Stand-in for the ad network's SDK, which no registry serves: what an interstitial reports.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);
}
