package com.valdario;

import android.view.MotionEvent;

/**
 * Receives the touches that reach the wallpaper.
 */
public interface TouchListener {
	void onTouchEvent(MotionEvent event);
}
