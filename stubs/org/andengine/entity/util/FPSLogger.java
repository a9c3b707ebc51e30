// Stand-in for the AndEngine game engine and its OpenGL renderer, which no registry serves.
// It draws nothing: it keeps what the wallpaper builds and sets, so that the code runs without GL.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/** Would log the frames per second; no frames are drawn here. */
public class FPSLogger implements IUpdateHandler {
}
