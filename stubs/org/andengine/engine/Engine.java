// Stand-in for the AndEngine game engine and its OpenGL renderer, which no registry serves.
// It draws nothing: it keeps what the wallpaper builds and sets, so that the code runs without GL.
package org.andengine.engine;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public class Engine {
	private final EngineOptions engineOptions;
	private final List<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
	private Scene scene;

	public Engine(EngineOptions pEngineOptions) {
		this.engineOptions = pEngineOptions;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		updateHandlers.add(pUpdateHandler);
	}

	public void setScene(Scene pScene) {
		this.scene = pScene;
	}

	public Scene getScene() {
		return scene;
	}
}
