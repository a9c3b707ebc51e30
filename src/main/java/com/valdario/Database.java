package com.valdario;

import android.app.Application;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.livewallpapergo.d3d.R;

/**
 * Android runs onCreate once per process, before any activity. That lets LiveWallpaperSettings
 * call f_2.a() after the setup below.
 */
public class Database extends Application {
	/*
	 *  Shared preferences name, whole app
	 */
	public static String prefsName = "lwp_prefs" ;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		g_2 config;
		
		// Image loader default display options
		e_2 defaultOptionsBuilder = new e_2();
		defaultOptionsBuilder.j = com.a.a.b.a.e.EXACTLY;
		defaultOptionsBuilder.a = R.drawable.loading;
		defaultOptionsBuilder.c = R.drawable.error;
		defaultOptionsBuilder.b = R.drawable.error;
		defaultOptionsBuilder.h = true;
		defaultOptionsBuilder.i = true;
		defaultOptionsBuilder.m = true;
		d_2 defaultOptions = defaultOptionsBuilder.a();
		
		
		config = new com.a.a.b.i(this)
				.a()
				.a(defaultOptions)
				.b();
		
		
		// Initializing image loader
		f_2.a().a(config);
	}
}
