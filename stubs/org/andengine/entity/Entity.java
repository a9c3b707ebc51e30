// Stand-in for the AndEngine game engine and its OpenGL renderer, which no registry serves.
// It draws nothing: it keeps what the wallpaper builds and sets, so that the code runs without GL.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

public class Entity {
	private float x;
	private float y;
	private float scaleX = 1;
	private float scaleY = 1;
	private boolean visible = true;
	private final List<Entity> children = new ArrayList<Entity>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		this.x = pX;
		this.y = pY;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(float pX, float pY) {
		this.x = pX;
		this.y = pY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScale(float pScale) {
		this.scaleX = pScale;
		this.scaleY = pScale;
	}

	public void setScaleX(float pScaleX) {
		this.scaleX = pScaleX;
	}

	public void setScaleY(float pScaleY) {
		this.scaleY = pScaleY;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean pVisible) {
		this.visible = pVisible;
	}

	/** Would skip drawing what is off camera. */
	public void setCullingEnabled(boolean pCullingEnabled) {
	}

	public int getChildCount() {
		return children.size();
	}

	public Entity getChildByIndex(int pIndex) {
		return children.get(pIndex);
	}

	public void attachChild(Entity pEntity) {
		children.add(pEntity);
	}

	public void detachChildren() {
		children.clear();
	}
}
