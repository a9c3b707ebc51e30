package com.valdario;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;

/**
 * Shows Main's interstitial ad once it is loaded.
 */
public class InterstitialListener implements InterstitialAdListener {
	Main main;

	public InterstitialListener(Main main) {
		this.main = main;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		main.fbInterstitialAd.show();
	}
}
