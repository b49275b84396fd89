/*
 * Runs the camera preview inside a SurfaceView and takes a picture on request. The constructor
 * opens the camera and reads its preview size. The surface callbacks start the preview once the
 * surface exists and release the camera when it goes, and isCanShut is true only in between.
 * takePicture hands the JPEG bytes to the activity from the camera's callback.
 */
package com.obnoria.djp.activity;

import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 相机预览: shows the camera's preview; CameraActivity gives it the shutter button and the tips
 * text, and takePicture hands the JPEG back to CameraActivity.onPicture.
 */
public class PreviewView extends SurfaceView implements SurfaceHolder.Callback {
	public Button shutterButton;
	public TextView tipsTextView;
	/** true while the preview runs and no picture is being taken */
	public boolean isCanShut = false;
	/** size of the camera's preview frames */
	public Point mPreviewResolution = new Point(640, 480);
	private Camera mCamera;
	private final CameraActivity activity;

	public PreviewView(CameraActivity activity) {
		super(activity);
		this.activity = activity;
		getHolder().addCallback(this);
		try {
			// The camera is opened only here, so once surfaceDestroyed has released it this view
			// cannot preview again and a new PreviewView is needed.
			mCamera = Camera.open();
			Camera.Size size = mCamera.getParameters().getPreviewSize();
			if (size != null && size.width > 0 && size.height > 0) {
				mPreviewResolution = new Point(size.width, size.height);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			// With a null camera, surfaceCreated and takePicture return at once and
			// mPreviewResolution keeps its 640x480.
			mCamera = null;
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera == null) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
			isCanShut = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared before the release so nothing reads the camera as ready while it is being torn
		// down.
		isCanShut = false;
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/** Takes a picture; its JPEG goes to CameraActivity.onPicture. */
	public void takePicture() {
		if (mCamera == null) {
			return;
		}
		isCanShut = false;
		if (tipsTextView != null) {
			tipsTextView.setText("正在拍照...");
			tipsTextView.setVisibility(View.VISIBLE);
		}
		// Only the JPEG callback is given, because the shutter and raw callbacks are null. The
		// tips text stays visible until the bytes arrive.
		mCamera.takePicture(null, null, new Camera.PictureCallback() {
			public void onPictureTaken(byte[] data, Camera camera) {
				if (tipsTextView != null) {
					tipsTextView.setVisibility(View.INVISIBLE);
				}
				activity.onPicture(data);
			}
		});
	}
}
