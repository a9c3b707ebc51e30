package com.valdario;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;

/**
 * Shows the settings screen's startup ad once it is loaded.
 */
public class StartupAdListener implements InterstitialAdListener {
	LiveWallpaperSettings settings;

	public StartupAdListener(LiveWallpaperSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		settings.startupAd.show();
	}
}
