/*
 * Robolectric tests that create the live wallpaper service, take its wallpaper engine and check
 * the scene it builds: a background sprite under six particle layers. They seed the preferences,
 * then drive the engine through visibility changes, orientation changes and touch events, checking
 * textures, particle settings, scaling, and the double tap that opens the settings.
 */
package com.valdario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperStartTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(Database.prefsName, 0);
	private LiveWallpaperStart service;
	private WallpaperService.Engine wallpaper;

	private void start() {
		// setupService runs the service's onCreate, which builds the engine, resources and scene,
		// so each call makes a new service that rereads the stored preferences.
		service = Robolectric.setupService(LiveWallpaperStart.class);
		wallpaper = service.onCreateEngine();
	}

	private Entity[] layers() {
		return new Entity[] { service.particleLayer1, service.particleLayer2, service.particleLayer3,
				service.particleLayer4, service.particleLayer5, service.particleLayer6 };
	}

	private BatchedPseudoSpriteParticleSystem system(Entity layer) {
		// Exactly one child per layer shows that rebuilding the particles replaces the old system
		// instead of adding another.
		assertEquals(1, layer.getChildCount());
		return (BatchedPseudoSpriteParticleSystem) layer.getChildByIndex(0);
	}

	private String backgroundAsset() {
		return service.backgroundSprite.getTextureRegion().getAssetPath();
	}

	@Test
	public void startBuildsSceneOfBackgroundAndSixLayers() {
		start();
		Scene scene = service.engine.getScene();
		// Seven children: the background at index 0, then the six layers in order.
		assertEquals(7, scene.getChildCount());
		assertSame(service.backgroundSprite, scene.getChildByIndex(0));
		for (int i = 0; i < 6; i++)
			assertSame(layers()[i], scene.getChildByIndex(i + 1));
		assertEquals("backgrounds/bg1.jpg", backgroundAsset());
	}

	@Test
	public void storedBackgroundIsDrawnAndUnknownFallsBackToFirst() {
		prefs.edit().putString("optionBackground", "bg4").commit();
		start();
		assertEquals("backgrounds/bg4.jpg", backgroundAsset());

		prefs.edit().putString("optionBackground", "bg42").commit();
		start();
		assertEquals("backgrounds/bg1.jpg", backgroundAsset());
	}

	@Test
	public void becomingVisibleBuildsOneSystemPerLayerFromStoredParticleSettings() {
		prefs.edit().putString("optionParticleType", "type2").putString("optionParticleSpeed", "fast")
				.putString("optionParticleDensity", "high").commit();
		start();
		wallpaper.onVisibilityChanged(true);
		// Visibility goes on, off and on again, so the particles are built twice; system() then
		// checks that no layer holds two systems.
		wallpaper.onVisibilityChanged(false);
		wallpaper.onVisibilityChanged(true);

		for (int i = 0; i < 6; i++) {
			BatchedPseudoSpriteParticleSystem system = system(layers()[i]);
			// Layer i draws image i + 1 from the folder of the stored type.
			assertEquals("particles/2/" + (i + 1) + ".png", system.getTextureRegion().getAssetPath());
			assertEquals(1f, system.getRateMinimum(), 0f);
			assertEquals(4f, system.getRateMaximum(), 0f);
			assertEquals(8, system.getParticlesMaximum());
		}
		// "fast": layer 1 uses the A/B pair (250, 300), layer 2 the C/D pair (275, 325), halved
		VelocityParticleInitializer<?> first = (VelocityParticleInitializer<?>) system(service.particleLayer1)
				.getParticleInitializers().get(2);
		// Index 2 of the initializers is the velocity one; its minimum X is minus half the first
		// value and its maximum half the second: -250 / 2 = -125 and 300 / 2 = 150.
		assertEquals(-125f, first.getMinVelocityX(), 0f);
		assertEquals(150f, first.getMaxVelocityX(), 0f);
		VelocityParticleInitializer<?> second = (VelocityParticleInitializer<?>) system(service.particleLayer2)
				.getParticleInitializers().get(2);
		// Layer 2 halves its pair the same way: -275 / 2 = -137.5 and 325 / 2 = 162.5.
		assertEquals(-137.5f, second.getMinVelocityX(), 0f);
		assertEquals(162.5f, second.getMaxVelocityX(), 0f);
	}

	@Test
	public void noParticlesHidesTheLayersAndATypeShowsThemAgain() {
		start();
		// The type changes after start, so it must be read again when the wallpaper becomes
		// visible.
		prefs.edit().putString("optionParticleType", "none").commit();
		wallpaper.onVisibilityChanged(true);
		for (Entity layer : layers())
			assertEquals(false, layer.isVisible());

		prefs.edit().putString("optionParticleType", "type3").commit();
		wallpaper.onVisibilityChanged(true);
		for (Entity layer : layers()) {
			assertTrue(layer.isVisible());
			// "particles/3/" is 12 characters, so this prefix names the folder of the stored type.
			assertEquals("particles/3/", system(layer).getTextureRegion().getAssetPath().substring(0, 12));
		}
	}

	@Test
	public void rotationRescalesAndMovesThePortraitScene() {
		start();
		Configuration config = new Configuration(service.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Landscape stretches every layer and the background by the same factors and moves the
		// layers to (200, -200).
		service.onConfigurationChanged(config);
		for (Entity entity : layers()) {
			assertEquals(0.61f, entity.getScaleX(), 0f);
			assertEquals(1.68f, entity.getScaleY(), 0f);
			assertEquals(200f, entity.getX(), 0f);
			assertEquals(-200f, entity.getY(), 0f);
		}
		assertEquals(0.61f, service.backgroundSprite.getScaleX(), 0f);
		assertEquals(1.68f, service.backgroundSprite.getScaleY(), 0f);

		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		// Back in portrait, the scale returns to 1 and the layers return to the origin.
		service.onConfigurationChanged(config);
		for (Entity entity : layers()) {
			assertEquals(1f, entity.getScaleX(), 0f);
			assertEquals(1f, entity.getScaleY(), 0f);
			assertEquals(0f, entity.getX(), 0f);
			assertEquals(0f, entity.getY(), 0f);
		}
		assertEquals(1f, service.backgroundSprite.getScaleY(), 0f);
	}

	private void doubleTap() {
		long t = android.os.SystemClock.uptimeMillis();
		// Two taps at one point, each 50 ms long, with the second starting 150 ms after the first,
		// fall inside the detector's double-tap window.
		wallpaper.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		wallpaper.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		wallpaper.onTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 100, 100, 0));
		wallpaper.onTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	@Test
	public void doubleTapOpensSettingsOnlyWhileEnabled() {
		start();
		wallpaper.onVisibilityChanged(true);
		doubleTap();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(LiveWallpaperSettings.class.getName(), started.getComponent().getClassName());
		// The settings are started from a service, not from an activity, so the intent needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		prefs.edit().putBoolean("doubleTap", false).commit();
		// The visibility change comes before the taps, because the test expects the changed
		// setting to take effect when the game resumes.
		wallpaper.onVisibilityChanged(true);
		doubleTap();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
