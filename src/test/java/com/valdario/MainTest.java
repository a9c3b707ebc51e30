/*
 * Robolectric tests of the launcher activity Main: its buttons and the intents they start, the
 * fallback to web store links, the daily alarm that counts active days, the rate prompt on back
 * press, and house ads fetched from a local HTTP server. Counted days come from sending the
 * alarm's PendingIntent by hand, and the network check runs inline so its outcome is there before
 * the assertions.
 */
package com.valdario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.livewallpapergo.d3d.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(Database.prefsName, 0);
	/**
	 * The shadow alarm manager records the alarms Main schedules, so tests can fetch the day
	 * counter's alarm and fire it.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	private HttpServer server;

	@After
	public void tearDown() {
		// Only the house-ads tests create the server; stopping it frees the port for the next
		// test.
		if (server != null)
			server.stop(0);
		ImageLoader.getInstance().destroy();
	}

	private Main launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The app's launcher intent must point at Main; setup then takes the activity through
		// create, start and resume.
		assertEquals(Main.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Main.class, intent).setup().get();
	}

	private Intent click(Main main, int id) {
		main.findViewById(id).performClick();
		// getNextStartedActivity removes the intent from the queue, so each click is checked
		// against its own intent.
		return shadowOf(app).getNextStartedActivity();
	}

	private int visibility(Main main, int id) {
		return main.findViewById(id).getVisibility();
	}

	/** Fires the day counter's alarm once, as the system does each day. */
	private void countDay(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
		// Sending the PendingIntent broadcasts to DayCounter, and idling the main looper runs its
		// onReceive, adding one to "ActiveDays".
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchBindsTheButtonsAndHidesTheAdRows() {
		Main main = launch();
		for (int id : new int[] { R.id.main_SetWallpaper, R.id.main_Settings, R.id.main_Share, R.id.main_Rate,
				R.id.main_More })
			assertTrue(main.findViewById(id).hasOnClickListeners());
		// On a fresh install, with no counted days and no house ads, main4, main5, the featured
		// row and all four ad slots are hidden.
		for (int id : new int[] { R.id.main4, R.id.main5, R.id.main_Featured, R.id.main_Ads1, R.id.main_Ads2,
				R.id.main_Ads3, R.id.main_Ads4 })
			assertEquals(View.GONE, visibility(main, id));
	}

	@Test
	public void buttonsStartWallpaperPreviewSettingsShareRateAndMore() {
		Main main = launch();
		Intent preview = click(main, R.id.main_SetWallpaper);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		assertEquals(new ComponentName(main, LiveWallpaperStart.class),
				preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(main.fbInterstitialAd.isShown());

		assertEquals(LiveWallpaperSettings.class.getName(),
				click(main, R.id.main_Settings).getComponent().getClassName());

		Intent chooser = click(main, R.id.main_Share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share button wraps a send intent in a chooser, with the store page address as its
		// text.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=com.livewallpapergo.d3d",
				share.getStringExtra(Intent.EXTRA_TEXT));

		assertEquals("market://details?id=com.livewallpapergo.d3d", click(main, R.id.main_Rate).getDataString());
		assertEquals("market://search?q=pub:" + main.getString(R.string.developerID),
				click(main, R.id.main_More).getDataString());
	}

	@Test
	public void storeLinksOpenTheWebStoreWhenNoAppHandlesMarket() {
		SharedPreferences.Editor ads = prefs.edit().putBoolean("house_ads", true);
		for (int i = 1; i <= 4; i++)
			ads.putString("package_name" + i, "com.valdario.app" + i);
		ads.commit();
		// only a browser: market: links resolve to no activity
		ComponentName browser = new ComponentName("com.example.browser", "Browser");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
		// checkActivities(true) makes startActivity fail for an intent that no activity resolves,
		// so each market: link fails and Main is expected to retry with the http web store
		// address.
		shadowOf(app).checkActivities(true);

		Main main = launch();
		assertEquals("http://play.google.com/store/apps/details?id=com.livewallpapergo.d3d",
				click(main, R.id.main_Rate).getDataString());
		String search = "http://play.google.com/store/search?q=pub:" + main.getString(R.string.developerID);
		assertEquals(search, click(main, R.id.main_More).getDataString());
		// The featured row opens the same developer search as More.
		assertEquals(search, click(main, R.id.main_Featured).getDataString());
		int[] slots = { R.id.main_Ads1, R.id.main_Ads2, R.id.main_Ads3, R.id.main_Ads4 };
		for (int i = 0; i < 4; i++)
			assertEquals("http://play.google.com/store/apps/details?id=com.valdario.app" + (i + 1),
					click(main, slots[i]).getDataString());
	}

	@Test
	public void dayCounterIsScheduledOnceAndUnlocksShareAndRate() throws Exception {
		launch();
		// getNextScheduledAlarm also removes the alarm, so the later peek sees only alarms
		// scheduled after it.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		// The first launch schedules the alarm and sets "StartAlarm" to false, so the second
		// launch schedules none.
		assertFalse(prefs.getBoolean("StartAlarm", true));
		launch();
		assertNull(alarms.peekNextScheduledAlarm());

		countDay(alarm);
		assertEquals(1, prefs.getInt("ActiveDays", 0));
		// One counted day is not enough; main4 and main5 appear only once two days are counted.
		assertEquals(View.GONE, visibility(launch(), R.id.main4));
		countDay(alarm);
		Main main = launch();
		assertEquals(View.VISIBLE, visibility(main, R.id.main4));
		assertEquals(View.VISIBLE, visibility(main, R.id.main5));
	}

	/**
	 * Returns the latest alert dialog, or null if none has been shown since the last reset.
	 */
	private AlertDialog pressBack(Main main) {
		main.onBackPressed();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void answer(AlertDialog prompt, int button) {
		prompt.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ratePromptShowsAfterACountedDayAndItsAnswersAreKept() throws Exception {
		Main main = launch();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// With no counted day, back press shows no prompt and finishes the activity.
		assertNull(pressBack(main));
		assertTrue(main.isFinishing());

		countDay(alarm);
		main = launch();
		AlertDialog prompt = pressBack(main);
		assertTrue(prompt.isShowing());
		// After one counted day, the prompt appears and holds back finishing.
		assertFalse(main.isFinishing());
		answer(prompt, DialogInterface.BUTTON_NEGATIVE);
		// "No" stores the current count of active days, 1, as RateCounter.
		assertEquals(1, prefs.getInt("RateCounter", 0));
		assertTrue(main.isFinishing());
		// Clearing the latest dialog makes the next null mean that press showed no prompt.
		ShadowAlertDialog.reset();
		// ActiveDays is still 1, equal to RateCounter, so no prompt shows until another day is
		// counted.
		assertNull(pressBack(launch()));

		countDay(alarm);
		main = launch();
		// At two days the prompt shows again; "Yes" opens the market page and sets RateCounter so
		// high that a third counted day brings no prompt.
		answer(pressBack(main), DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.livewallpapergo.d3d",
				shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(main.isFinishing());
		countDay(alarm);
		ShadowAlertDialog.reset();
		assertNull(pressBack(launch()));
	}

	/** Serves stubs/house_ads, the house-ads feed and its icons, at house_ads_url. */
	private void serveHouseAds() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Each request path maps onto a file under stubs/house_ads; for example, path
				// /a.png reads stubs/house_ads/a.png, and a missing file throws from the handler.
				byte[] body = Files.readAllBytes(new File("stubs/house_ads" + exchange.getRequestURI().getPath()).toPath());
				// The length header is the exact body size, so the client reads the body to its
				// end.
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	private Main launchAndCheckNetwork() {
		// The connection check runs where the activity starts it, so the test sees its outcome
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
		Main main = launch();
		// Idling the main looper delivers onPostExecute, which shows the received ads.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private void assertHouseAdsShown(Main main) {
		assertEquals(View.VISIBLE, visibility(main, R.id.main_Featured));
		assertEquals("Aurora Live Wallpaper", ((TextView) main.findViewById(R.id.main_ads_text1)).getText().toString());
		assertEquals("Rain Live Wallpaper", ((TextView) main.findViewById(R.id.main_ads_text2)).getText().toString());
		assertEquals("Snow Live Wallpaper", ((TextView) main.findViewById(R.id.main_ads_text4)).getText().toString());
		assertEquals(View.VISIBLE, visibility(main, R.id.main_Ads4));
		// slot 3 names this app itself
		assertEquals(View.GONE, visibility(main, R.id.main_Ads3));
	}

	@Test
	public void houseAdsAreReceivedShownAndKept() throws Exception {
		serveHouseAds();
		Main main = launchAndCheckNetwork();
		assertTrue(prefs.getBoolean("house_ads", false));
		// Once the new ads have been shown, "house_ads_new" is expected to be cleared.
		assertFalse(prefs.getBoolean("house_ads_new", true));
		assertHouseAdsShown(main);

		server.stop(0);
		server = null;
		// With the server stopped the fetch fails, yet the ads stored earlier are still shown and
		// still link to their packages.
		main = launchAndCheckNetwork();
		assertHouseAdsShown(main);
		assertEquals("market://details?id=com.valdario.aurora", click(main, R.id.main_Ads1).getDataString());
	}

	@Test
	public void failedPingReceivesNoHouseAds() throws Exception {
		serveHouseAds();
		// /bin/false always exits with failure, so with this property both pings are expected to
		// fail and no feed is fetched.
		System.setProperty("ping", "/bin/false");
		try {
			Main main = launchAndCheckNetwork();
			assertFalse(prefs.getBoolean("house_ads", false));
			assertEquals(View.GONE, visibility(main, R.id.main_Featured));
			assertEquals(View.GONE, visibility(main, R.id.main_Ads1));
		} finally {
			// System properties last for the whole JVM, so the normal ping command is restored for
			// later tests.
			System.setProperty("ping", "/usr/bin/ping");
		}
	}
}
