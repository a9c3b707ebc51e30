// Stand-in for the AndEngine game engine and its OpenGL renderer, which no registry serves.
// It draws nothing: it keeps what the wallpaper builds and sets, so that the code runs without GL.
package org.andengine.entity.particle.initializer;

/** Sets up each new particle of type T. */
public interface IParticleInitializer<T> {
}
