/*
 * Builds a dialog preference that shows one row per background, each with a preview image, a
 * label, a lock icon and a radio button. When the dialog view is bound, the code reads an unlock
 * count from the preferences and from resources, then builds the rows. Only rows below that count
 * get the shared click listener. Radio state is redrawn by updateRadioSelection from
 * selectedValue, and on dismiss selectedValue is handed to the preference change listener.
 */
package com.valdario;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.livewallpapergo.d3d.R;

/**
 * 
 * Creates custom single-choice list for setting background selection
 * 
 * Class extends DialogPreference
 * 
 */
public class BackgroundList extends DialogPreference {
	/*
	 * UNIT PROPERTIES
	 */
	// SharedPreferences
	SharedPreferences prefs = getSharedPreferences();
	// Application context
	Context context;

	/*
	 * UI PROPRTIES
	 * 
	 * layout elements
	 */
	LinearLayout selectionMain;
	/**
	 * Parallel arrays indexed by background position; all are created with names.length entries in
	 * onBindDialogView.
	 */
	LinearLayout[] rows;
	RadioButton radioButtons[];
	ImageView[] previewImages;
	ImageView[] lockIcons;
	TextView[] labels;

	/*
	 * Data properties
	 */
	String[] names;
	String[] values;
	/**
	 * Value compared against values[] to decide which radio is checked; defaults to values[0] when
	 * no preference is stored.
	 */
	String selectedValue;
	/**
	 * Rows with index below this count are selectable; for example, ActiveDays 2 plus a start
	 * resource parsing to 3 gives 5, so rows 0 to 4 are open.
	 */
	int unlockedCount;

	/*
	 * Updates radio button selection
	 */
	final void updateRadioSelection() {
		// Unchecking all radio buttons, to prevent overlapping selection
		for (RadioButton rb : radioButtons)
			rb.setChecked(false);
		// Chosing selected radio button
		for (int i = 0; i < radioButtons.length; i++) {
			// The match ignores case; if no value matches, every radio stays unchecked.
			if (selectedValue.equalsIgnoreCase(values[i])) {
				radioButtons[i].setChecked(true);
				break;
			}
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - application context
	 * @param attrs
	 *            - standard attributes
	 */
	public BackgroundList(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Kept so that onBindDialogView can create views and read resources.
		this.context = context;
	}	

	@Override
	/**
	 * Builds the background selection rows when the dialog view is bound
	 */
	protected void onBindDialogView(View view) {
		// obtaining prefs
		prefs = getSharedPreferences();
		// calculating unlocked images
		unlockedCount = prefs.getInt("ActiveDays", 0)
				+ Integer.parseInt(context
						.getString(R.string.startNumberOfWallpapers));
		// obtaining settings data
		names = context.getResources().getStringArray(
				R.array.settingsBackground_names);
		// Read by the same index as names, so this array needs at least names.length entries or
		// updateRadioSelection runs past its end.
		values = context.getResources().getStringArray(
				R.array.settingsBackground_values);
		// obtaining selected value
		selectedValue = prefs.getString("optionBackground",
				values[0]);
		// counting size
		int size = names.length;
		// obtaining ui elements
		selectionMain = (LinearLayout) view.findViewById(R.id.bgSelectionMain);
		rows = new LinearLayout[size];
		radioButtons = new RadioButton[size];
		labels = new TextView[size];
		lockIcons = new ImageView[size];
		previewImages = new ImageView[size];
		// predefine layout params
		LinearLayout.LayoutParams mainRowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mainRowParams.setMargins(5, 5, 20, 5);
		// A width of 0 with weights 2, 8 and 2 splits the space left by the radio button, giving
		// the label 8 of 12 parts.
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.leftMargin = 5;
		labelParams.weight = 8;
		LinearLayout.LayoutParams radioButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lockIconsParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		lockIconsParams.rightMargin = 10;
		lockIconsParams.bottomMargin = 5;
		lockIconsParams.weight = 2f;
		LinearLayout.LayoutParams previewImgParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		previewImgParams.leftMargin = 5;
		previewImgParams.topMargin = 10;
		previewImgParams.weight = 2f;
		// creating unified row click listener
		BackgroundClickListener bgClick = new BackgroundClickListener(this);
		// All rows share the same LayoutParams objects, so changing one params object changes
		// every row.
		for (int i = 0; i < size; i++) {
			/*
			 * rows
			 */
			rows[i] = new LinearLayout(context);
			rows[i].setLayoutParams(mainRowParams);
			rows[i].setOrientation(LinearLayout.HORIZONTAL);
			rows[i].setClickable(true);
			/*
			 * preview images
			 */
			previewImages[i] = new ImageView(context);
			previewImages[i].setLayoutParams(previewImgParams);
			// Only indexes 0 to 9 have a preview drawable; any later row has no image.
			if (i == 0)
				previewImages[i].setImageResource(R.drawable.bg1);
			else if (i == 1)
				previewImages[i].setImageResource(R.drawable.bg2);
			else if (i == 2)
				previewImages[i].setImageResource(R.drawable.bg3);
			else if (i == 3)
				previewImages[i].setImageResource(R.drawable.bg4);
			else if (i == 4)
				previewImages[i].setImageResource(R.drawable.bg5);
			else if (i == 5)
				previewImages[i].setImageResource(R.drawable.bg6);
			else if (i == 6)
				previewImages[i].setImageResource(R.drawable.bg7);
			else if (i == 7)
				previewImages[i].setImageResource(R.drawable.bg8);
			else if (i == 8)
				previewImages[i].setImageResource(R.drawable.bg9);
			else if (i == 9)
				previewImages[i].setImageResource(R.drawable.bg10);
			previewImages[i].setAdjustViewBounds(true);
			/*
			 * labels
			 */
			labels[i] = new TextView(context);
			labels[i].setTextSize(15);
			labels[i].setLayoutParams(labelParams);
			// Label and radio are not clickable, so taps fall through to the row, which holds the
			// listener.
			labels[i].setClickable(false);
			labels[i].setText(names[i]);
			/*
			 * lock icons
			 */
			lockIcons[i] = new ImageView(context);
			lockIcons[i].setLayoutParams(lockIconsParams);
			lockIcons[i].setImageResource(R.drawable.settings_lock);
			lockIcons[i].setAdjustViewBounds(true);
			/*
			 * radiobuttons
			 */
			radioButtons[i] = new RadioButton(context);
			radioButtons[i].setLayoutParams(radioButtonParams);
			radioButtons[i].setClickable(false);
			/*
			 * Locking wallpapers with indexes not lower than unlockedCount
			 */
			if (i < unlockedCount) {
				// The tag is the index as a string, for example "3", and is set only on unlocked
				// rows.
				rows[i].setTag("" + i);
				rows[i].setOnClickListener(bgClick);
				lockIcons[i].setVisibility(View.INVISIBLE);
			} else
				radioButtons[i].setEnabled(false);
			/*
			 * Adding all to row
			 */
			rows[i].addView(previewImages[i]);
			rows[i].addView(labels[i]);
			rows[i].addView(lockIcons[i]);
			rows[i].addView(radioButtons[i]);
			// Adding created row to selection
			selectionMain.addView(rows[i]);
		}
		// Runs after the loop because it needs radioButtons, values and selectedValue to be
		// filled.
		updateRadioSelection();
		super.onBindDialogView(view);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		// Clears the positive button so the dialog shows no confirm button.
		builder.setPositiveButton(null, null);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// passing user choice to the change listener
		callChangeListener(selectedValue);
		super.onDismiss(dialog);
	}
}
