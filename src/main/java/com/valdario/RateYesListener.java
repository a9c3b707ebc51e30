package com.valdario;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "Yes" of the rate prompt: opens this app's store page, as the Rate button does, and stops the
 * prompt for good.
 */
public class RateYesListener implements DialogInterface.OnClickListener {
	Main main;
	SharedPreferences.Editor editor;

	public RateYesListener(Main main, SharedPreferences.Editor editor) {
		this.main = main;
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		main.onClick(main.rateButton);
		// No count of active days exceeds this, so the prompt never shows again
		editor.putInt("RateCounter", Integer.MAX_VALUE);
		editor.commit();
		Main.callSuperBackPressed(main);
	}
}
