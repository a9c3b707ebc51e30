package com.valdario;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.livewallpapergo.d3d.R;

/**
 * Android runs onCreate once per process, before any activity. That lets LiveWallpaperSettings
 * call ImageLoader.getInstance() after the setup below.
 */
public class Database extends Application {
	/*
	 *  Shared preferences name, whole app
	 */
	public static String prefsName = "lwp_prefs" ;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		ImageLoaderConfiguration config;
		
		// Image loader default display options
		DisplayImageOptions.Builder defaultOptionsBuilder = new DisplayImageOptions.Builder();
		defaultOptionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
		defaultOptionsBuilder.showImageOnLoading(R.drawable.loading);
		defaultOptionsBuilder.showImageOnFail(R.drawable.error);
		defaultOptionsBuilder.showImageForEmptyUri(R.drawable.error);
		defaultOptionsBuilder.cacheInMemory(true);
		defaultOptionsBuilder.cacheOnDisk(true);
		defaultOptionsBuilder.considerExifParams(true);
		DisplayImageOptions defaultOptions = defaultOptionsBuilder.build();
		
		
		config = new ImageLoaderConfiguration.Builder(this)
				.denyCacheImageMultipleSizesInMemory()
				.defaultDisplayImageOptions(defaultOptions)
				.build();
		
		
		// Initializing image loader
		ImageLoader.getInstance().init(config);
	}
}
