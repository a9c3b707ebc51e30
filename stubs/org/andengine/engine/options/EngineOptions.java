// Stand-in for the AndEngine game engine and its OpenGL renderer, which no registry serves.
// It draws nothing: it keeps what the wallpaper builds and sets, so that the code runs without GL.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
	private final RenderOptions renderOptions = new RenderOptions();

	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
			IResolutionPolicy pResolutionPolicy, Camera pCamera) {
	}

	public RenderOptions getRenderOptions() {
		return renderOptions;
	}
}
