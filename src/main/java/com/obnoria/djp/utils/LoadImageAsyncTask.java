/*
 * Downloads an image from a URL on a background thread, scaled down toward a given width and
 * height. It uses two GET requests: the first reads only the image bounds to choose inSampleSize,
 * and the second decodes the pixels with that factor. The caller's callback receives
 * beforeImageLoad before the work starts and afterImageLoad with the bitmap, or with null on any
 * failure, after it ends.
 */
package com.obnoria.djp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoadImageAsyncTask extends AsyncTask<String, Void, Bitmap> {
	/**
	 * Called without a null check in onPreExecute and onPostExecute, so it must be set.
	 */
	private LoadImageCallBack mLoadImageCallBack;
	/**
	 * Target bounds for downscaling; GetImage passes the stored screen size.
	 */
	private int width,height;
	
	public LoadImageAsyncTask(LoadImageCallBack mLoadImageCallBack,int width,int height){
		super();
		this.mLoadImageCallBack = mLoadImageCallBack;
		this.width=width;
		this.height=height;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mLoadImageCallBack.beforeImageLoad();	
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		mLoadImageCallBack.afterImageLoad(result);
	}
	
	@Override
	protected Bitmap doInBackground(String... params) {
		// Only the first URL argument is used.
		String iconpath = params[0];
		Bitmap bitmap1 = null;
		HttpURLConnection conn = null, conn2 = null;
		InputStream is = null;
		try{
			URL url = new URL(iconpath);
		    conn = (HttpURLConnection)url.openConnection();
		    conn.setRequestMethod("GET");
		    conn.setRequestProperty("Charset", "UTF-8");
            // Both the connect step and each read have a timeout.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);							            
            is = conn.getInputStream();
			BitmapFactory.Options options = new BitmapFactory.Options();				
			options.inJustDecodeBounds = true;
			// This pass reads the stream and yields no bitmap, only outWidth and outHeight.
			BitmapFactory.decodeStream(is,null,options);
			options.inJustDecodeBounds = false;
			int be=1;
			int outWidth = options.outWidth;
			int outHeight = options.outHeight;
			// Unlike GetImage.getImgs, this uses >=, so square images scale by width. Example:
			// 1500x1500 with width 720 gives 1500/720 = 2.
			if(outWidth>=outHeight&&outWidth>width){				
			  if(Math.round(options.outWidth/width)<=0){
				be=1;
			  }else{
				be = Math.round(options.outWidth/width);
			  }
			}else if(outWidth<outHeight&&outHeight>height){
			  if(Math.round(options.outHeight/height)<=0){
				be=1;
			  }else{
				be = Math.round(options.outHeight/height);
			  }
			}
			if(be<=0){
				be=1;
			}
			options.inSampleSize = be;
			is.close();			
			// The first stream was consumed by the bounds pass, so fetch the image again
			conn2 = (HttpURLConnection)url.openConnection();
			conn2.setRequestMethod("GET");
			conn2.setRequestProperty("Charset", "UTF-8");
			conn2.setConnectTimeout(5000);	
			conn2.setReadTimeout(5000);
			is = conn2.getInputStream();
			options.inJustDecodeBounds = false;
			// Can still be null if the second response does not decode; the callback then receives
			// null.
			bitmap1 = BitmapFactory.decodeStream(is, null, options);			
			is.close();
			// The finally block still runs after this return, so the stream and both connections
			// are released on success too.
			return bitmap1;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// whatever failed, the stream and both connections are let go
			try{
				if(is != null){
					is.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			if(conn != null){
				conn.disconnect();
			}
			if(conn2 != null){
				conn2.disconnect();
			}
		}
		// Reached only after an exception, so failures reach afterImageLoad as null.
		return null;
	}
	
	/**
	 * AsyncTask runs both methods on the UI thread, so implementations may touch views.
	 */
	public interface LoadImageCallBack{
		void beforeImageLoad();
		void afterImageLoad(Bitmap result);
	}
}
