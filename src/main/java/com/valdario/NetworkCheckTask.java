package com.valdario;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.livewallpapergo.d3d.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;

/**
 * Fetches the house ads in the background once a ping shows the internet is reachable, stores
 * them and lets Main show them.
 */
public class NetworkCheckTask extends AsyncTask<Void, Void, Boolean> {
	Main main;

	public NetworkCheckTask(Main main) {
		this.main = main;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		if (!Main.pingPrimaryDns() && !Main.pingSecondaryDns())
			return false;
		try {
			// Reading the feed: a JSON object of strings
			InputStream in = new URL(main.getString(R.string.house_ads_url)).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			in.close();
			JSONObject feed = new JSONObject(out.toString("UTF-8"));
			// Storing each string under its key
			SharedPreferences.Editor editor = main.getSharedPreferences(Database.prefsName, Context.MODE_PRIVATE).edit();
			Iterator<String> keys = feed.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				editor.putString(key, feed.getString(key));
			}
			editor.putBoolean("house_ads", true);
			editor.putBoolean("house_ads_new", true);
			editor.commit();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean received) {
		if (received)
			Main.showNewHouseAds(main);
	}
}
