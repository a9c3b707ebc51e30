package com.valdario;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.livewallpapergo.d3d.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * PreferenceActivity generated class, for showing settings UI and processing
 * user choice. Class extends gernal PreferenceActivity class and implement
 * necessary interfaces.
 */
public class LiveWallpaperSettings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {
	/**
	 * startupAd is created and loaded in onCreate. backPressAd is created only on a back press
	 * when "doubleTap" is false.
	 */
	InterstitialAd startupAd;
	InterstitialAd backPressAd;
	
	public String adPackageName;

	/*
	 * Shared preferences
	 */
	private SharedPreferences prefs;

	/*
	 * Exit preference, read when settings are created
	 */
	private Boolean doubleTap;

	

	@Override
	/**
	 * Overrided backButton pressed event, so now it can be used for displaying interstitial ad
	 */
	public void onBackPressed() {
		/*
		 * Exit interstitial ad showing
		 */
		if (!prefs.getBoolean("doubleTap", true)) {
			// A missing "doubleTap" key counts as true, so no ad loads until the value is stored
			// as false.
			backPressAd = new InterstitialAd(this,
					getString(R.string.facebook_placement_id));
			// Set listener
			backPressAd.setAdListener(new BackPressAdListener(this));
			// Load ad
			backPressAd.loadAd();
		}

		/*
		 * Applying all shared preferences changes
		 */
		SharedPreferences.Editor editor = getPreferenceManager()
				.getSharedPreferences().edit();
		editor.apply();
		

		super.onBackPressed();
	}

	@Override
	/**
	 * All onClicks forwarding to this one
	 */
	public void onClick(View v) {
		Intent intent;
		// Only the settings_Ads view is handled. Its click listener is set only when adPackageName
		// was read and differs from this app's package.
		switch (v.getId()) {
		/*
		 * HOUSE ADS AD OPENING
		 */
		case R.id.settings_Ads:
			String url = "market://details?id=" + adPackageName;
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// NEW_TASK opens the store in its own task, apart from the settings screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException anfe) {
				// No market app, falling back to the web store page
				url = "http://play.google.com/store/apps/details?id="
						+ adPackageName;
				// The same intent is reused, so the web page opens with the same flags.
				intent.setData(Uri.parse(url));
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	/**
	 * onCreate method
	 * Here are processing all of settings displaying
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creating and showing startupAd
		startupAd = new InterstitialAd(this,
				getString(R.string.facebook_placement_id));
		// Set listener
		startupAd.setAdListener(new StartupAdListener(this));
		// Load ad
		startupAd.loadAd();

		/*
		 * obtaining prefs
		 */
		prefs = getSharedPreferences(Database.prefsName, MODE_PRIVATE);
		
		// This must come before addPreferencesFromResource, so the settings screen reads and
		// writes the "lwp_prefs" file rather than the default one.
		getPreferenceManager().setSharedPreferencesName(Database.prefsName);
		
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

		// The layout must be set before findViewById is used on the settings_Ads views below.
		setContentView(R.layout.settings);

		addPreferencesFromResource(R.xml.wp_settings);

		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

		/*
		 * obtaining values
		 */
		doubleTap = prefs.getBoolean("doubleTap", true);

		/*
		 * SHARING BUTTONS CREATING, SETTING UP AND ADDING TO CATEGORY
		 */
		PreferenceCategory category = (PreferenceCategory) findPreference("settings3");

		/*
		 * Little intelligent icons sizing for all screens The estimated size of
		 * icon is 48 * density size.
		 */
		DisplayMetrics dm = getResources().getDisplayMetrics();

		// The size is 48dp in pixels for each known density bucket. For example, 213 dpi gives 48
		// × 1.33, stored rounded up to 64. A zero value marks a density not listed here.
		int iconSize = 0;
		// Resizing icons by screen density (background is designed on icon =
		// 48dp)
		switch (dm.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			iconSize = 36;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			iconSize = 48;
			break;
		case DisplayMetrics.DENSITY_TV:
			iconSize = 64;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			iconSize = 72;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			iconSize = 96;
			break;
		case DisplayMetrics.DENSITY_400:
			iconSize = 120;
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			iconSize = 144;
			break;
		case DisplayMetrics.DENSITY_XXXHIGH:
			iconSize = 192;
			break;
		default:
			iconSize = 0;
			break;
		}
		// An unlisted density falls back to 48 × density, truncated. For example, a density of 3.5
		// gives 168.
		if (iconSize == 0) {
			iconSize = (int) (48 * dm.density);
		}

		/*
		 * FACEBOOK SHARE AD
		 */
		Preference settingsFacebookShare = new Preference(this);
		settingsFacebookShare.setTitle("Facebook");
		settingsFacebookShare.setKey("settingsFacebookShare");
		// Preference.setIcon needs API 11, so older devices show these entries without icons.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Resizing icon
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.share_facebook);
			// The bitmap is forced to a square iconSize × iconSize, whatever the source's aspect
			// ratio.
			bmp = Bitmap.createScaledBitmap(bmp, iconSize, iconSize, true);
			// Setting icon
			settingsFacebookShare
					.setIcon(new BitmapDrawable(getResources(), bmp));
		}
		settingsFacebookShare
				.setOnPreferenceClickListener(new FacebookShareListener(this));
		// The "settings3" category must exist in wp_settings, or category is null here.
		category.addPreference(settingsFacebookShare);

		/*
		 * GOOGLE+ SHARE AD
		 */
		Preference settingsGoogleShare = new Preference(this);
		settingsGoogleShare.setTitle("Google+");
		settingsGoogleShare.setKey("settingsGoogleShare");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Resizing icon
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.share_google);
			bmp = Bitmap.createScaledBitmap(bmp, iconSize, iconSize, true);
			// Setting icon
			settingsGoogleShare.setIcon(new BitmapDrawable(getResources(), bmp));
		}
		settingsGoogleShare
				.setOnPreferenceClickListener(new GooglePlusShareListener(this));
		category.addPreference(settingsGoogleShare);

		/*
		 * TWITTER SHARE AD
		 */
		Preference settingsTwitterShare = new Preference(this);
		settingsTwitterShare.setTitle("Twitter");
		settingsTwitterShare.setKey("settingsTwitterShare");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Resizing icon
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.share_twitter);
			bmp = Bitmap.createScaledBitmap(bmp, iconSize, iconSize, true);
			// Setting icon
			settingsTwitterShare
					.setIcon(new BitmapDrawable(getResources(), bmp));
		}
		settingsTwitterShare
				.setOnPreferenceClickListener(new TwitterShareListener(this));
		category.addPreference(settingsTwitterShare);

		// When "house_ads" is missing or false, both ad views are hidden.
		if (prefs.getBoolean("house_ads", false)) {
			String application_name = prefs.getString("application_name1", null);
			adPackageName = prefs.getString("package_name1", null);
			String icon = prefs.getString("icon1", null);

			// When house_ads is true, "package_name1" must be stored, since equals is called on
			// it. An ad that points at this app itself is hidden.
			if (!adPackageName.equals(this.getPackageName())) {

				findViewById(R.id.settings_Ads).setOnClickListener(this);

				ImageView adIcon = (ImageView) findViewById(R.id.settings_ads_img);

				ImageLoader.getInstance().displayImage(icon, adIcon);
				TextView ads_title = (TextView) findViewById(R.id.settings_ads_text);
				ads_title.setText(application_name);
			} else {
				findViewById(R.id.settings_Ads).setVisibility(View.GONE);
				findViewById(R.id.settings_Ads_bottom).setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.settings_Ads).setVisibility(View.GONE);
			findViewById(R.id.settings_Ads_bottom).setVisibility(View.GONE);
			
		}
	}

	@Override
	/**
	 * Destroy preference shares listener, on destroying settings
	 */
	protected void onDestroy() {
		// This balances the listener registration made in onCreate.
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
