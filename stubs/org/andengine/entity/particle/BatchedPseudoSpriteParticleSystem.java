// Stand-in for the AndEngine game engine and its OpenGL renderer, which no registry serves.
// It draws nothing: it keeps what the wallpaper builds and sets, so that the code runs without GL.
package org.andengine.entity.particle;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * AndEngine's system spawns particles from its emitter, at a rate between the minimum and maximum,
 * up to the particle maximum, and draws them. This stub only keeps the arguments and the added
 * initializers and modifiers. It spawns and draws nothing.
 */
public class BatchedPseudoSpriteParticleSystem extends Entity {
	private final RectangleParticleEmitter emitter;
	private final float rateMinimum;
	private final float rateMaximum;
	private final int particlesMaximum;
	private final ITextureRegion textureRegion;
	private int blendFunctionSource;
	private int blendFunctionDestination;
	private final List<IParticleInitializer<Entity>> particleInitializers = new ArrayList<IParticleInitializer<Entity>>();
	private final List<IParticleModifier<Entity>> particleModifiers = new ArrayList<IParticleModifier<Entity>>();

	public BatchedPseudoSpriteParticleSystem(RectangleParticleEmitter pParticleEmitter, float pRateMinimum,
			float pRateMaximum, int pParticlesMaximum, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		this.emitter = pParticleEmitter;
		this.rateMinimum = pRateMinimum;
		this.rateMaximum = pRateMaximum;
		this.particlesMaximum = pParticlesMaximum;
		this.textureRegion = pTextureRegion;
	}

	public float getRateMinimum() {
		return rateMinimum;
	}

	public float getRateMaximum() {
		return rateMaximum;
	}

	public int getParticlesMaximum() {
		return particlesMaximum;
	}

	public ITextureRegion getTextureRegion() {
		return textureRegion;
	}

	public List<IParticleInitializer<Entity>> getParticleInitializers() {
		return particleInitializers;
	}

	public void setBlendFunction(int pBlendFunctionSource, int pBlendFunctionDestination) {
		this.blendFunctionSource = pBlendFunctionSource;
		this.blendFunctionDestination = pBlendFunctionDestination;
	}

	public void addParticleInitializer(IParticleInitializer<Entity> pParticleInitializer) {
		particleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(IParticleModifier<Entity> pParticleModifier) {
		particleModifiers.add(pParticleModifier);
	}
}
