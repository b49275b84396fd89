/*
 * Turns touches on a view into changes of a ZoomState and notifies its observers after each move,
 * so a view watching that state, such as ImageZoomView, redraws. Panning divides the finger's
 * travel by the view's size and by the zoom, which keeps pan in fractions of the picture. Pinching
 * scales the zoom by the ratio of finger spacing between successive moves. setZoomState must be
 * called before the first move.
 */
package com.obnoria.djp.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch on an ImageZoomView: one finger pans, two fingers pinch to zoom (between 1 and 8).
 */
public class SimpleZoomListener implements View.OnTouchListener {
	private static final float MIN_ZOOM = 1f, MAX_ZOOM = 8f;

	private ZoomState state;
	private float lastX, lastY;
	/**
	 * The finger spacing at the previous pinch step; it stays 0 until the first pinch.
	 */
	private float lastDistance;

	public void setZoomState(ZoomState state) {
		this.state = state;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastDistance = distance(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// the finger left on the screen goes on panning from where it is
			int stay = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stay);
			lastY = event.getY(stay);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float distance = distance(event);
				// Skipped while lastDistance is 0, so the first pinch step never divides by zero.
				// Example: spacing 100 then 150 at zoom 2 gives 3, which is then clamped into 1 to
				// 8.
				if (lastDistance > 0) {
					float zoom = state.getZoom() * distance / lastDistance;
					state.setZoom(Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
				}
				lastDistance = distance;
			} else {
				// Example: a 50 px drag to the right on a 200 px wide view at zoom 2 lowers panX
				// by 0.25 / 2 = 0.125, so the picture follows the finger.
				float dx = (event.getX() - lastX) / v.getWidth();
				float dy = (event.getY() - lastY) / v.getHeight();
				state.setPanX(state.getPanX() - dx / state.getZoom());
				state.setPanY(state.getPanY() - dy / state.getZoom());
				lastX = event.getX();
				lastY = event.getY();
			}
			state.notifyObservers();
			break;
		}
		// Consumes every event so that the rest of the gesture keeps arriving here.
		return true;
	}

	private static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
