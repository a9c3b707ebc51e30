/*
 * Robolectric tests that open the settings activity and drive it as a user would: through its
 * preference list, the share entries, the house-ad row, the ads and the background chooser dialog.
 * Each test seeds or reads the app's shared preferences under Database.prefsName, then opens a
 * fresh activity so the screen reads them when it is created.
 */
package com.valdario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.livewallpapergo.d3d.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperSettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Robolectric gives each test a fresh application, so these preferences are empty until a test
	 * writes them.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences(Database.prefsName, 0);

	@After
	public void tearDown() {
		// The image loader is a singleton that outlives the activity; destroying it lets the next
		// test's activity configure it afresh.
		ImageLoader.getInstance().destroy();
	}

	private LiveWallpaperSettings open() {
		return Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();
	}

	/** Taps a preference's row in the screen's list, as a user does, and returns the dialog it opens. */
	@SuppressWarnings("deprecation")
	private Dialog tapRow(LiveWallpaperSettings settings, String key) {
		ListView list = settings.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Every row whose preference has the key is clicked; with no match nothing is clicked
			// and the method returns whatever dialog was shown last, or null.
			if (item instanceof Preference && key.equals(((Preference) item).getKey()))
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		}
		// Running the main looper's pending tasks lets the click post and show its dialog before
		// it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	@SuppressWarnings("deprecation")
	private PreferenceCategory shareCategory(LiveWallpaperSettings settings) {
		return (PreferenceCategory) settings.findPreference("settings3");
	}

	@Test
	@SuppressWarnings("deprecation")
	public void opensWithThePreferencesAndThreeShareEntries() {
		LiveWallpaperSettings settings = open();
		for (String key : new String[] { "optionBackground", "optionParticleType", "optionParticleSpeed",
				"optionParticleDensity", "doubleTap" })
			assertNotNull(key, settings.findPreference(key));
		PreferenceCategory share = shareCategory(settings);
		assertEquals(3, share.getPreferenceCount());
		assertEquals("Facebook", share.getPreference(0).getTitle());
		assertEquals("Google+", share.getPreference(1).getTitle());
		assertEquals("Twitter", share.getPreference(2).getTitle());
		// With no house ads stored, both ad rows stay gone.
		assertEquals(View.GONE, settings.findViewById(R.id.settings_Ads).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.settings_Ads_bottom).getVisibility());
	}

	@Test
	public void listChoiceOnTheScreenIsStoredInTheAppsPreferences() {
		AlertDialog dialog = (AlertDialog) tapRow(open(), "optionParticleType");
		// Choosing the fourth entry of the particle-type list is expected to store "none".
		dialog.getListView().performItemClick(null, 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("none", prefs.getString("optionParticleType", null));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void shareIconsAre48dpForTheDensity() {
		PreferenceCategory share = shareCategory(open());
		// At xhdpi the scale is 2, so 48 dp is 96 pixels.
		for (int i = 0; i < 3; i++)
			assertEquals(96, ((BitmapDrawable) share.getPreference(i).getIcon()).getBitmap().getWidth());
	}

	@Test
	@Config(qualifiers = "260dpi")
	public void shareIconsOfAnUnlistedDensityAre48TimesItsScale() {
		PreferenceCategory share = shareCategory(open());
		// 260 dpi is 1.625 times the 160 dpi baseline, and 48 × 1.625 gives 78 pixels, so the size
		// follows the exact scale rather than a listed density.
		assertEquals(78, ((BitmapDrawable) share.getPreference(0).getIcon()).getBitmap().getWidth());
	}

	@Test
	public void shareEntriesOpenEachNetworksSharePageForTheStorePage() {
		PreferenceCategory share = shareCategory(open());
		// The store address is encoded as the listeners encode it, so the expected data string
		// matches character for character.
		String store = Uri.encode("https://play.google.com/store/apps/details?id=com.livewallpapergo.d3d");
		String[] pages = { "https://www.facebook.com/sharer/sharer.php?u=", "https://plus.google.com/share?url=",
				"https://twitter.com/intent/tweet?url=" };
		for (int i = 0; i < 3; i++) {
			Preference entry = share.getPreference(i);
			assertTrue(entry.getOnPreferenceClickListener().onPreferenceClick(entry));
			// getNextStartedActivity takes each started intent off the queue, so each pass sees
			// only its own entry's intent.
			assertEquals(pages[i] + store, shadowOf(app).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void houseAdRowShowsAnotherAppAndHidesThisOne() {
		// Slot 1 names another app; the row is expected to show that name and open that package's
		// market page.
		prefs.edit().putBoolean("house_ads", true).putString("application_name1", "Rain Live Wallpaper")
				.putString("package_name1", "com.valdario.rain").putString("icon1", "").commit();
		LiveWallpaperSettings settings = open();
		View row = settings.findViewById(R.id.settings_Ads);
		assertEquals(View.VISIBLE, row.getVisibility());
		assertEquals("Rain Live Wallpaper", ((TextView) settings.findViewById(R.id.settings_ads_text)).getText().toString());
		row.performClick();
		assertEquals("market://details?id=com.valdario.rain", shadowOf(app).getNextStartedActivity().getDataString());

		// Once slot 1 names this app's own package, the row is hidden on the next opening.
		prefs.edit().putString("package_name1", app.getPackageName()).commit();
		assertEquals(View.GONE, open().findViewById(R.id.settings_Ads).getVisibility());
	}

	@Test
	public void startupAdShowsOnOpenAndExitAdOnlyWithoutDoubleTap() {
		LiveWallpaperSettings settings = open();
		assertTrue(settings.startupAd.isShown());
		settings.onBackPressed();
		// With doubleTap left unset, pressing back does not create the exit ad, so the field stays
		// null.
		assertNull(settings.backPressAd);

		prefs.edit().putBoolean("doubleTap", false).commit();
		settings = open();
		settings.onBackPressed();
		assertTrue(settings.backPressAd.isShown());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void backgroundChooserLocksLaterRowsAndStoresAnUnlockedChoice() {
		LiveWallpaperSettings settings = open();
		BackgroundList chooser = (BackgroundList) settings.findPreference("optionBackground");
		final Object[] changed = new Object[1];
		// Records the value the chooser hands on when its dialog closes.
		chooser.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				changed[0] = newValue;
				return true;
			}
		});
		Dialog dialog = tapRow(settings, "optionBackground");
		// The resource string gives how many backgrounds are unlocked; the test needs it between 1
		// and 9 so both an unlocked and a locked row exist.
		int unlocked = Integer.parseInt(settings.getString(R.string.startNumberOfWallpapers));
		assertEquals(10, chooser.rows.length);
		for (int i = 0; i < 10; i++) {
			assertNotNull(chooser.previewImages[i].getDrawable());
			// Rows below that count get a click handler and a hidden lock icon; the rest have no
			// handler and show the lock.
			assertEquals(i < unlocked, chooser.rows[i].hasOnClickListeners());
			assertEquals(i < unlocked ? View.INVISIBLE : View.VISIBLE, chooser.lockIcons[i].getVisibility());
		}
		assertTrue(chooser.radioButtons[0].isChecked());

		// A locked row ignores the tap: the dialog stays open and its radio button stays
		// unchecked.
		chooser.rows[unlocked].performClick();
		assertTrue(dialog.isShowing());
		assertFalse(chooser.radioButtons[unlocked].isChecked());

		chooser.rows[unlocked - 1].performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Row i stores "bg" + (i + 1); with 5 unlocked, for example, row 4 stores "bg5".
		String value = "bg" + unlocked;
		assertTrue(chooser.radioButtons[unlocked - 1].isChecked());
		assertEquals(value, prefs.getString("optionBackground", null));
		// One tap stores the value, moves the radio selection, closes the dialog and passes the
		// value to the change listener.
		assertFalse(dialog.isShowing());
		assertEquals(value, changed[0]);

		// Reopening the dialog keeps the stored choice checked and the first row unchecked.
		tapRow(settings, "optionBackground");
		assertTrue(chooser.radioButtons[unlocked - 1].isChecked());
		assertFalse(chooser.radioButtons[0].isChecked());
	}
}
