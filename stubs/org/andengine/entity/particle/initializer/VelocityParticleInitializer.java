// Stand-in for the AndEngine game engine and its OpenGL renderer, which no registry serves.
// It draws nothing: it keeps what the wallpaper builds and sets, so that the code runs without GL.
package org.andengine.entity.particle.initializer;

public class VelocityParticleInitializer<T> implements IParticleInitializer<T> {
	private final float minVelocityX;
	private final float maxVelocityX;
	private final float minVelocityY;
	private final float maxVelocityY;

	public VelocityParticleInitializer(float pMinVelocityX, float pMaxVelocityX, float pMinVelocityY,
			float pMaxVelocityY) {
		this.minVelocityX = pMinVelocityX;
		this.maxVelocityX = pMaxVelocityX;
		this.minVelocityY = pMinVelocityY;
		this.maxVelocityY = pMaxVelocityY;
	}

	public float getMinVelocityX() {
		return minVelocityX;
	}

	public float getMaxVelocityX() {
		return maxVelocityX;
	}
}
