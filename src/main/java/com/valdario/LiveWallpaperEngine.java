package com.valdario;

import android.content.Intent;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface.OnCreateResourcesCallback;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;
import org.andengine.ui.IGameInterface.OnPopulateSceneCallback;

/**
 * Wallpaper service that runs a game engine. onCreate builds the engine from the options, then the
 * resources, the scene and its content, each step started by the callback of the one before. The
 * wallpaper's engine resumes the game when it becomes visible, pauses it when hidden, and hands
 * touches on to a TouchListener. A double tap opens the settings.
 */
public abstract class LiveWallpaperEngine extends WallpaperService {
	/*
	 * The game engine and its managers
	 */
	org.andengine.engine.Engine engine;
	private final TextureManager textureManager = new TextureManager();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();

	// Detects the double tap that opens the settings
	GestureDetector gestureDetector;

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback);

	public abstract void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback);

	public abstract void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback);

	public org.andengine.engine.Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new org.andengine.engine.Engine(pEngineOptions);
	}

	public void onResumeGame() {
	}

	public void onPauseGame() {
	}

	final TextureManager textureManager() {
		return textureManager;
	}

	final VertexBufferObjectManager vertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}

	/**
	 * Builds the engine and the whole scene; calling it again rebuilds all.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				Intent intent = new Intent(LiveWallpaperEngine.this, LiveWallpaperSettings.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				return true;
			}
		});
		engine = onCreateEngine(onCreateEngineOptions());
		onCreateResources(new OnCreateResourcesCallback() {
			@Override
			public void onCreateResourcesFinished() {
				onCreateScene(new OnCreateSceneCallback() {
					@Override
					public void onCreateSceneFinished(Scene pScene) {
						engine.setScene(pScene);
						onPopulateScene(pScene, new OnPopulateSceneCallback() {
							@Override
							public void onPopulateSceneFinished() {
							}
						});
					}
				});
			}
		});
	}

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	/**
	 * The wallpaper as the system shows it
	 */
	class WallpaperEngine extends Engine {
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible)
				onResumeGame();
			else
				onPauseGame();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (LiveWallpaperEngine.this instanceof TouchListener)
				((TouchListener) LiveWallpaperEngine.this).onTouchEvent(event);
		}
	}
}
