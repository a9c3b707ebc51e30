// Stand-in for the AndEngine game engine and its OpenGL renderer, which no registry serves.
// It draws nothing: it keeps what the wallpaper builds and sets, so that the code runs without GL.
package org.andengine.engine.options.resolutionpolicy;

/** Keeps the given width to height ratio. */
public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(float pCameraWidth, float pCameraHeight) {
	}
}
