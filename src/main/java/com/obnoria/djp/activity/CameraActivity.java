/*
 * Full-screen, screen-on camera screen whose layout is built in code around a PreviewView: the
 * preview is sized to the preview resolution's aspect ratio, with a shutter button at the right
 * edge and a hidden tips label in the centre. The shutter button, camera key and D-pad centre each
 * reset CameraByte and call mPreview.takePicture() when mPreview.isCanShut allows it. Captured
 * bytes come back through onPicture, which decodes, rotates by 90 degrees and calls saveImage;
 * that writes a fixed file on external storage and returns its path as the "picPath" extra.
 */
package com.obnoria.djp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 相机控制界面
 */

public class CameraActivity extends Activity {

	/**
	 * Non-null makes onPrepareOptionsMenu show the send, preview and back items; every capture
	 * path and the back key reset it to null.
	 */
	public byte[] CameraByte = null;
	
	public static final String CAMERA_ACTIVITY_BROADCAST = "CAMERA_ACTIVITY_BROADCAST";


	// 预览视图
	private PreviewView mPreview;

	// OptionsMenu
	private static final int MENU_1 = Menu.FIRST,MENU_2 = Menu.FIRST +1,MENU_3 = Menu.FIRST +2
								,MENU_4 = Menu.FIRST +3;
	private Menu mMenu;

	/* 拍照Bitmap */
	private Bitmap bmp;
	/* 照片路径 */
	private String picPath = null;
	private String savePath = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
				, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		RelativeLayout layout = new RelativeLayout(this);

		mPreview = new PreviewView(this);
		mPreview.shutterButton = new Button(this);
		mPreview.shutterButton.setBackgroundResource(R.drawable.ic_menu_camera);
		mPreview.shutterButton.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View view) {
				if (mPreview.isCanShut) {
					CameraByte = null;
					mPreview.takePicture();
		        }
			}
		});
		
		WindowManager manager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		// The swap below normalises the current orientation's size to landscape, e.g. 480x800
		// becomes 800x480.
		Point screenResolution = new Point(display.getWidth(), display.getHeight());
		
		// 按横屏计算，宽取较大的边
		if (screenResolution.x < screenResolution.y) {
			screenResolution.set(screenResolution.y, screenResolution.x);
		}
		 // mCameraResolution is the same Point object as screenResolution, not a copy, so each
		 // branch only rewrites the side it shrinks.
		 Point mCameraResolution = screenResolution;
		// Aspect ratios are compared by cross-multiplying to stay in integers. With an 800x480
		// screen and a 640x480 preview, 800*480=384000 > 640*480=307200, so the screen is wider:
		// height stays 480 and width becomes 480*640/480=640. Equal ratios keep the full screen
		// size; a taller screen keeps its width and scales height, truncating.
		if (screenResolution.x * mPreview.mPreviewResolution.y > mPreview.mPreviewResolution.x * screenResolution.y) {
			mCameraResolution.y = screenResolution.y;
			mCameraResolution.x = mCameraResolution.y * mPreview.mPreviewResolution.x
			/ mPreview.mPreviewResolution.y;
		} else if (screenResolution.x * mPreview.mPreviewResolution.y < mPreview.mPreviewResolution.x * screenResolution.y) {
			mCameraResolution.x = screenResolution.x;
			mCameraResolution.y = mCameraResolution.x * mPreview.mPreviewResolution.y
										/ mPreview.mPreviewResolution.x;
		}

		RelativeLayout.LayoutParams paramView = new RelativeLayout.LayoutParams(
				mCameraResolution.x
				,mCameraResolution.y
				);
		paramView.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(mPreview, paramView);
		


		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT
				, RelativeLayout.LayoutParams.WRAP_CONTENT
				);
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		param.setMargins(0, 10, 10, 0);
		layout.addView(mPreview.shutterButton, param);

		mPreview.tipsTextView = new TextView(this);
		mPreview.tipsTextView.setTextSize(20);
		mPreview.tipsTextView.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT
				, RelativeLayout.LayoutParams.WRAP_CONTENT
				);
		param2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		param2.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(mPreview.tipsTextView, param2);

		setContentView(layout);

	}

			
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Long presses of the camera and focus keys are consumed here and not passed to the
		// platform.
		if (KeyEvent.KEYCODE_CAMERA == keyCode || KeyEvent.KEYCODE_FOCUS == keyCode) {
			handled = true;
		} else {
			handled = super.onKeyLongPress(keyCode, event);
		}

		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {

			case KeyEvent.KEYCODE_CAMERA:
				if (mPreview.isCanShut) {
					CameraByte = null;
					mPreview.takePicture();
		        }

				break;
			default:
				break;
		}

		// The camera key captures on key-up as well as in onKeyDown, each time gated by isCanShut;
		// the event still goes to super.
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		mMenu = menu;
		menu.add(0, MENU_1, 0, R.string.text_camera_send);
		menu.add(1, MENU_2, 0, R.string.text_camera_preview);
		menu.add(0, MENU_3, 0, R.string.text_camera_takepicture);
		menu.add(1, MENU_4, 0, R.string.text_camera_back);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// With no picture data every item is hidden; otherwise send, preview and back show and
		// take-picture stays hidden.
		if (CameraByte == null) {
			menu.findItem(MENU_1).setVisible(false);
			menu.findItem(MENU_2).setVisible(false);
			menu.findItem(MENU_3).setVisible(false);
			menu.findItem(MENU_4).setVisible(false);
		} else {
			menu.findItem(MENU_1).setVisible(true);
			menu.findItem(MENU_2).setVisible(true);
			menu.findItem(MENU_3).setVisible(false);
			menu.findItem(MENU_4).setVisible(true);
		}
		return true;
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (KeyEvent.KEYCODE_CAMERA == keyCode) {
			if (mPreview.isCanShut) {
				CameraByte = null;
				mPreview.takePicture();
			}
		} else if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back finishes with RESULT_OK but no data intent, so callers must handle a null
			// result intent alongside the "picPath" result from saveImage.
			CameraByte = null;
			setResult(Activity.RESULT_OK);
			finish();
		} else {
			if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode && mPreview.isCanShut) {
				CameraByte = null;
				mPreview.takePicture();
			}
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

   /*
	 * 拍照回来的数据格式转换bitmap
	 */
	public void onPicture(byte[] data) {
		bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		// A 90-degree rotation swaps the sides, e.g. a 640x480 decode becomes 480x640.
		bmp = rotate(bmp, 90);
		saveImage();
		finish();
	}

	/*
	 * 保存图片
	 */
	public void saveImage() 
	{
		if (bmp != null) 
		{
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			{
				Toast.makeText(this, "SD卡不存在!无法保存相片", Toast.LENGTH_LONG)
						.show();
			}
			else 
			{
				try 
				{
					// Every capture writes the same file name in this folder; createNewFile
					// returns false when it exists and the stream then overwrites it, so only the
					// latest picture is kept.
					File f = new File("/sdcard/FSCCK8/");
					if (!f.exists()) 
					{
						f.mkdirs();
					}
					File n = new File(f , "7758258.jpg"); 
					n.createNewFile();
					FileOutputStream bos = new FileOutputStream(n.getAbsolutePath());
					try {
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						bos.flush();
					} finally {
						// The stream is closed even if compress or flush throws; the outer catch
						// only prints the trace and picPath keeps its previous value.
						bos.close();
					}
					picPath = n.getAbsolutePath();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}

			}

		}
		
		// RESULT_OK is sent even when storage is not mounted or writing failed; picPath is then
		// null unless an earlier save in this activity set it.
		Intent cameraResult=new Intent();
		Bundle b=new Bundle();
		b.putString("picPath", picPath);
		cameraResult.putExtras(b);
		setResult(RESULT_OK, cameraResult);
		
		finish();
	}

	/*
	 * 旋转bitmap
	 */
	public static Bitmap rotate(Bitmap b, int degrees) {
		// A zero angle or null bitmap returns the input unchanged; otherwise the rotation pivots
		// on the centre.
		if (degrees != 0 && b != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) b.getWidth() / 2, (float) b
					.getHeight() / 2);
			try {
				Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b
						.getHeight(), m, true);
				// When a new bitmap was created the source is recycled, so callers must not reuse
				// the bitmap they passed in; if createBitmap runs out of memory the original comes
				// back unrotated.
				if (b != b2) {
					b.recycle();
					b = b2;
				}
			} catch (OutOfMemoryError ex) {
			}
		}
		return b;
	}
}
