/*
 * Checks under Robolectric that clicking the button in each of two created Widget views starts
 * Main with the new-task flag set.
 */
package com.valdario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;

import com.livewallpapergo.d3d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	@Test
	public void eachWidgetsButtonStartsMainInANewTask() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		for (int id : widgets.createWidgets(Widget.class, R.layout.widget, 2)) {
			widgets.getViewFor(id).findViewById(R.id.widgetButton).performClick();
			// Runs whatever the click queued on the main looper, so that the started activity is
			// recorded before it is read.
			shadowOf(Looper.getMainLooper()).idle();
			// Each call takes the next recorded intent, so each pass reads the one its own click
			// started; if nothing was started it gives null, and the next line fails.
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(Main.class.getName(), started.getComponent().getClassName());
			assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		}
	}
}
