package com.valdario;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;

/**
 * Shows the settings screen's exit ad once it is loaded.
 */
public class BackPressAdListener implements InterstitialAdListener {
	LiveWallpaperSettings settings;

	public BackPressAdListener(LiveWallpaperSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		settings.backPressAd.show();
	}
}
