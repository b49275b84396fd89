/*
 * Draws a bitmap cropped and scaled to the pan and zoom held in a shared ZoomState, and redraws
 * whenever that state notifies its observers. setZoomState moves this view's observer registration
 * from the old state to the new one. A touch listener such as SimpleZoomListener changes the state
 * and calls notifyObservers, which reaches update and schedules onDraw. onDraw turns pan and zoom
 * into a source rectangle in bitmap pixels and a destination rectangle in view pixels.
 */
package com.obnoria.djp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * Shows a picture at the pan and zoom of its ZoomState, redrawing whenever the state changes.
 */
public class ImageZoomView extends View implements Observer {
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect rectSrc = new Rect();
	private final Rect rectDst = new Rect();
	private Bitmap bitmap;
	private ZoomState state;

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}


	/**
	 * Unregisters from any earlier state so its notifications stop redrawing this view; the
	 * argument must not be null, since addObserver is called on it.
	 */
	public void setZoomState(ZoomState state) {
		if (this.state != null) {
			this.state.deleteObserver(this);
		}
		this.state = state;
		this.state.addObserver(this);
		invalidate();
	}

	/** Picture aspect over view aspect. */
	private float getAspectQuotient() {
		// A result above 1 means the picture is wider than the view. Example: a 400x200 picture in
		// a 200x200 view gives 2 / 1 = 2.
		return ((float) bitmap.getWidth() / bitmap.getHeight()) / ((float) getWidth() / getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || state == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float aspectQuotient = getAspectQuotient();
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		float panX = state.getPanX();
		float panY = state.getPanY();
		// Per-axis scale from bitmap pixels to view pixels; the aspect quotient makes zoom 1 fit
		// the whole picture. Example: a 400x200 picture, a 200x200 view, zoom 1 and quotient 2
		// give zoomX = min(1, 2) * 200 / 400 = 0.5 and zoomY = min(1, 0.5) * 200 / 200 = 0.5.
		float zoomX = state.getZoomX(aspectQuotient) * viewWidth / bitmapWidth;
		float zoomY = state.getZoomY(aspectQuotient) * viewHeight / bitmapHeight;

		// The source is the view's extent converted to bitmap pixels and centred on the pan point.
		// Continuing the example with pan 0.5/0.5: left = 200 - 200 = 0 and right = 400; top = 100
		// - 200 = -100 and bottom = 300.
		rectSrc.left = (int) (panX * bitmapWidth - viewWidth / (zoomX * 2));
		rectSrc.top = (int) (panY * bitmapHeight - viewHeight / (zoomY * 2));
		rectSrc.right = (int) (rectSrc.left + viewWidth / zoomX);
		rectSrc.bottom = (int) (rectSrc.top + viewHeight / zoomY);
		rectDst.set(0, 0, viewWidth, viewHeight);

		// keep the source inside the picture, trimming the destination to match
		if (rectSrc.left < 0) {
			rectDst.left += -rectSrc.left * zoomX;
			rectSrc.left = 0;
		}
		if (rectSrc.right > bitmapWidth) {
			rectDst.right -= (rectSrc.right - bitmapWidth) * zoomX;
			rectSrc.right = bitmapWidth;
		}
		// Continuing: top -100 moves the destination top down by 100 * 0.5 = 50, and bottom 300
		// trims (300 - 200) * 0.5 = 50 off the destination bottom, so the picture fills rows 50 to
		// 150 with blank bands above and below.
		if (rectSrc.top < 0) {
			rectDst.top += -rectSrc.top * zoomY;
			rectSrc.top = 0;
		}
		if (rectSrc.bottom > bitmapHeight) {
			rectDst.bottom -= (rectSrc.bottom - bitmapHeight) * zoomY;
			rectSrc.bottom = bitmapHeight;
		}
		canvas.drawBitmap(bitmap, rectSrc, rectDst, paint);
	}

	/**
	 * Reached from ZoomState.notifyObservers, which calls observers only after a setter has marked
	 * a change.
	 */
	public void update(Observable observable, Object data) {
		invalidate();
	}
}
