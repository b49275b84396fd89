/*
 * Holds the pan and zoom of a picture and lets observers redraw when they change. A setter marks
 * the state as changed only when the new value differs from the old one. Observers hear nothing
 * until the caller runs notifyObservers, so several setters end in a single redraw.
 */
package com.obnoria.djp.view;

import java.util.Observable;

/**
 * Pan and zoom of a picture: pan 0.5/0.5 is its centre, zoom 1 fits it in the view. Observers
 * are told when notifyObservers follows a change.
 */
public class ZoomState extends Observable {
	private float panX;
	private float panY;
	private float zoom;

	public float getPanX() {
		return panX;
	}

	public float getPanY() {
		return panY;
	}

	public float getZoom() {
		return zoom;
	}

	public void setPanX(float panX) {
		if (panX != this.panX) {
			this.panX = panX;
			setChanged();
		}
	}

	public void setPanY(float panY) {
		if (panY != this.panY) {
			this.panY = panY;
			setChanged();
		}
	}

	public void setZoom(float zoom) {
		if (zoom != this.zoom) {
			this.zoom = zoom;
			setChanged();
		}
	}

	/** Horizontal zoom for a picture/view aspect quotient. */
	public float getZoomX(float aspectQuotient) {
		// A wide picture (quotient above 1) keeps the full zoom across, and a tall one gets less,
		// so at zoom 1 the whole picture fits. Example: quotient 0.5 and zoom 1 give 0.5 across
		// and, from getZoomY, min(1, 2) = 1 down.
		return Math.min(zoom, zoom * aspectQuotient);
	}

	/** Vertical zoom for a picture/view aspect quotient. */
	public float getZoomY(float aspectQuotient) {
		return Math.min(zoom, zoom / aspectQuotient);
	}
}
