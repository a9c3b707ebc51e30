// Stand-in for the AndEngine game engine and its OpenGL renderer, which no registry serves.
// It draws nothing: it keeps what the wallpaper builds and sets, so that the code runs without GL.
package org.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;

import android.content.Context;

public class BitmapTextureAtlasTextureRegionFactory {
	/** Opens the asset (a missing one fails), adds it to the atlas's sources and returns its region. */
	public static ITextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext,
			final String pAssetPath, int pTextureX, int pTextureY) {
		try {
			InputStream in = pContext.getAssets().open(pAssetPath);
			in.close();
		} catch (IOException e) {
			throw new IllegalArgumentException("Missing asset: " + pAssetPath, e);
		}
		pBitmapTextureAtlas.addTextureAtlasSource(pAssetPath);
		return new ITextureRegion() {
			@Override
			public String getAssetPath() {
				return pAssetPath;
			}
		};
	}
}
