/*
 * Shows one picture full-screen with pinch and pan zoom. onCreate reads the "fileName" extra, asks
 * GetImage for a BitmapDrawable through a fresh soft-reference cache and shows a spinner. A worker
 * thread then takes the bitmap and posts message 0 to handler. On the thread that built the
 * activity, handler hides the spinner, gives the bitmap to the ImageZoomView, links one ZoomState
 * to both the view and a SimpleZoomListener, and centres it. onDestroy recycles the bitmap if one
 * was set.
 */
package com.obnoria.djp.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obnoria.djp.utils.GetImage;
import com.obnoria.djp.view.ImageZoomView;
import com.obnoria.djp.view.SimpleZoomListener;
import com.obnoria.djp.view.ZoomState;

import dalvik.system.VMRuntime;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class CommunityTopicBigImageAct extends BaseActivity{
	/**
	 * 6*1024*1024 = 6291456 bytes, the same figure the detail screen passes as a literal.
	 */
	public static final int CWJ_HEAP_SIZE = 6*1024*1024 ;
	private RelativeLayout bigIvRl;
	private String fileName;
	private Bitmap mBitmap;
	private BitmapDrawable bd;
	private ImageView mImageView;
	private ImageZoomView mZoomView;
	private ZoomState mZoomState;
	private SimpleZoomListener mZoomListener;
	private ProgressBar progressBar;
	GetImage gi;
	SharedPreferences sp;
	float mCurrentScale = 1.0f;
	float last_x = -1.0f;
	float last_y = -1.0f;
	private Map<String, SoftReference<Bitmap>> imageCache;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		sp=this.getSharedPreferences("config", MODE_PRIVATE);
		 VMRuntime.getRuntime().setMinimumHeapSize(CWJ_HEAP_SIZE);//调整堆内存为6M);
		setContentView(R.layout.imageview);
		imageCache=new HashMap<String, SoftReference<Bitmap>>();
		// getExtras() is null for an intent with no extras, so callers must always put "fileName";
		// the detail screen does when its photo is tapped.
		fileName = getIntent().getExtras().getString("fileName");
		gi=new GetImage();
		// The cache is new and empty here, so it only helps within this call.
		bd=gi.getImgs(fileName, this, imageCache);
	    mZoomView = (ImageZoomView) findViewById(R.id.zoomView);
	    progressBar=(ProgressBar) findViewById(R.id.progress_large);
	    progressBar.setVisibility(View.VISIBLE);
	  //设置要显示的图片
	    try {
			Thread	th=new Thread(new Runnable() {
					
				@Override
				public void run() {
					
					// With no drawable no message is sent, so the spinner stays up and the zoom
					// view never gets a picture.
					if(bd!=null){
						mBitmap=bd.getBitmap();
						handler.sendEmptyMessage(0);
					}
				}
			});
			th.start();
			}catch (Exception e) {
			e.printStackTrace();
		}
	   
	}
	 /**
	  * Created during construction, so it runs messages on the main thread where views may be
	  * touched; it reacts the same way to any message.
	  */
	 private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				progressBar.setVisibility(View.GONE);
				mZoomView.setImage(mBitmap);
				
				// One ZoomState is handed to both the view and the touch listener, and both must
				// hold it before resetZoomState runs.
				mZoomState = new ZoomState();
			    mZoomView.setZoomState(mZoomState);
			    
			    mZoomListener = new SimpleZoomListener();
			    mZoomListener.setZoomState(mZoomState);
			    mZoomView.setOnTouchListener(mZoomListener);
			    
			    resetZoomState();
					
			}
			
		};
	
	//按比例缩放
	public Bitmap imgScale(Bitmap bitmap,float width,float height){
		Matrix matrix = new Matrix();
		// The arguments are scale factors, not pixel sizes: 0.5f and 0.5f turn an 800x600 bitmap
		// into a 400x300 copy.
		matrix.postScale(width,height);//长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,false);
		return resizeBmp;
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// mBitmap is set only once the worker thread found a drawable, so nothing is recycled if
		// loading never finished.
		if(mBitmap != null){
			mBitmap.recycle();
		}
	}
	private void resetZoomState() {
		// Pan 0.5 on both axes centres the picture and zoom 1 shows it whole; notifyObservers
		// pushes these values to whoever watches the state.
		mZoomState.setPanX(0.5f);
		mZoomState.setPanY(0.5f);
		mZoomState.setZoom(1f);
		mZoomState.notifyObservers();
	}
}
