// Stand-in for the AndEngine game engine and its OpenGL renderer, which no registry serves.
// It draws nothing: it keeps what the wallpaper builds and sets, so that the code runs without GL.
package org.andengine.entity.particle.initializer;

/** Gives each particle a scale between the two. */
public class ScaleParticleInitializer<T> implements IParticleInitializer<T> {
	public ScaleParticleInitializer(float pMinScale, float pMaxScale) {
	}
}
