// Stand-in for the AndEngine game engine and its OpenGL renderer, which no registry serves.
// It draws nothing: it keeps what the wallpaper builds and sets, so that the code runs without GL.
package org.andengine.engine.handler;

public interface IUpdateHandler {
}
