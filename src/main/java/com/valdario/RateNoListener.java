package com.valdario;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "No" of the rate prompt: the prompt returns after another active day.
 */
public class RateNoListener implements DialogInterface.OnClickListener {
	Main main;
	SharedPreferences.Editor editor;

	public RateNoListener(Main main, SharedPreferences.Editor editor) {
		this.main = main;
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		editor.putInt("RateCounter", main.preferences.getInt("ActiveDays", 0));
		editor.commit();
		Main.callSuperBackPressed(main);
	}
}
