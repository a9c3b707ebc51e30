// Stand-in for the AndEngine game engine and its OpenGL renderer, which no registry serves.
// It draws nothing: it keeps what the wallpaper builds and sets, so that the code runs without GL.
package org.andengine.opengl.texture;

/** Would hold the textures loaded to the GPU. */
public class TextureManager {
}
