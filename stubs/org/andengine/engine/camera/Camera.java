// Stand-in for the AndEngine game engine and its OpenGL renderer, which no registry serves.
// It draws nothing: it keeps what the wallpaper builds and sets, so that the code runs without GL.
package org.andengine.engine.camera;

/** The part of the scene that is shown; nothing is shown here. */
public class Camera {
	public Camera(float pX, float pY, float pWidth, float pHeight) {
	}
}
