// Stand-in for the AndEngine game engine and its OpenGL renderer, which no registry serves.
// It draws nothing: it keeps what the wallpaper builds and sets, so that the code runs without GL.
package org.andengine.opengl.texture.region;

/** A part of a texture atlas; here it names the asset it was made from. */
public interface ITextureRegion {
	String getAssetPath();
}
