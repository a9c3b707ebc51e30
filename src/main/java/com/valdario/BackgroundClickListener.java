package com.valdario;

import android.view.View;

/**
 * Picks the background of a tapped row in the BackgroundList dialog.
 */
public class BackgroundClickListener implements View.OnClickListener {
	BackgroundList backgroundList;

	public BackgroundClickListener(BackgroundList backgroundList) {
		this.backgroundList = backgroundList;
	}

	@Override
	public void onClick(View v) {
		// The row's tag is its index
		int index = Integer.parseInt((String) v.getTag());
		backgroundList.selectedValue = backgroundList.values[index];
		backgroundList.prefs.edit().putString("optionBackground", backgroundList.selectedValue).commit();
		backgroundList.updateRadioSelection();
		// onDismiss hands the value to the change listener
		backgroundList.getDialog().dismiss();
	}
}
