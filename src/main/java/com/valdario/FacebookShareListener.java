/*
 * Opens Facebook's share page for this app's store page when the preference is tapped, passing the
 * page's address as one query parameter.
 */
package com.valdario;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens Facebook's web share page for this app's store page.
 */
public class FacebookShareListener implements Preference.OnPreferenceClickListener {
	LiveWallpaperSettings settings;

	public FacebookShareListener(LiveWallpaperSettings settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Uri.encode escapes the address's slashes, "?" and "=", so it stays a single value.
		String storeUrl = "https://play.google.com/store/apps/details?id=" + settings.getPackageName();
		settings.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(storeUrl))));
		return true;
	}
}
