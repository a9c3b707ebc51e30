// Stand-in for the AndEngine game engine and its OpenGL renderer, which no registry serves.
// It draws nothing: it keeps what the wallpaper builds and sets, so that the code runs without GL.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/** A texture of the given size; it keeps the asset paths of its current sources. */
public class BitmapTextureAtlas {
	private final List<String> sources = new ArrayList<String>();

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight,
			TextureOptions pTextureOptions) {
	}

	void addTextureAtlasSource(String pAssetPath) {
		sources.add(pAssetPath);
	}

	public void clearTextureAtlasSources() {
		sources.clear();
	}

	/** Would send the sources to the GPU. */
	public void load() {
	}
}
