/*
 * Turns an image URL into a BitmapDrawable by looking in three places in turn: a caller-supplied
 * memory cache of soft references, a file under ChaFuShe/imgs on external storage, and finally a
 * download through LoadImageAsyncTask. Both the cache and the file are keyed by the last path
 * segment of the URL. When a download is needed, the method returns null at once, and the callback
 * later writes the image to disk and to the cache, so a later call for the same URL finds it.
 * getImgs looks in the cache before the disk, while getImgs2 looks on disk first. Both methods
 * scale using the screen size stored in "config".
 */
package com.obnoria.djp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.Map;

public class GetImage {
	/**
	 * Holds the drawable from the most recent lookup; download callbacks also overwrite it, so it
	 * can change after the method has returned.
	 */
	BitmapDrawable bd;
	
	public BitmapDrawable getImgs(final String iconpath,Context context,final Map<String, SoftReference<Bitmap>> imageCache){
			SharedPreferences sp = context.getSharedPreferences("config",Context.MODE_PRIVATE);			
			final String iconname = iconpath.substring(iconpath.lastIndexOf("/")+1, iconpath.length());
			if(imageCache.containsKey(iconname)){
				SoftReference<Bitmap> softBitmap = imageCache.get(iconname);
				// The soft reference may already have been cleared by the garbage collector; in
				// that case the lookup falls through to the disk copy.
				if(softBitmap!=null&&softBitmap.get()!=null){
					Bitmap bm = softBitmap.get();
					this.bd = new BitmapDrawable(bm);
					return bd;
				}
			}
			// Creates the folder now so that the download callback has somewhere to write the
			// file.
			File mfile = new File(Environment.getExternalStorageDirectory()+"/ChaFuShe/imgs");
			if(!mfile.exists()){
				mfile.mkdirs();
			}	
			final File file = new File(Environment.getExternalStorageDirectory()+"/ChaFuShe/imgs",iconname);
			if(file.exists()){
				BitmapFactory.Options options = new BitmapFactory.Options();				
				// Bounds-only pass: it fills outWidth and outHeight without decoding pixels, so bm
				// is null after this call.
				options.inJustDecodeBounds = true;
				Bitmap bm = BitmapFactory.decodeFile(file.toString(),options);				
				options.inJustDecodeBounds = false;
				int be=1;
				int outWidth = options.outWidth;
				int outHeight = options.outHeight;
				int width = sp.getInt(Constant.SCREENWIDTH, 0);
				int height = sp.getInt(Constant.SCREENHEIGHT, 0);				
				// Example: a 2000x1000 image on a screen 720 pixels wide gives 2000/720 = 2 in
				// integer division, so inSampleSize is 2 and the image decodes at about 1000x500.
				// A square image matches neither branch and keeps a sample size of 1.
				if(outWidth>outHeight&&outWidth>width){				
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
				try{
				// If this decode fails, bm is still null from the bounds pass, and that null is
				// what gets cached and wrapped below.
				bm = BitmapFactory.decodeFile(file.toString(),options);
				}catch(Exception e1){
					e1.printStackTrace();					
				}
				SoftReference<Bitmap> value = new SoftReference<Bitmap>(bm);
				imageCache.put(iconname, value);
				 
				this.bd = new BitmapDrawable(bm);
				return bd;
			}else{
			  // The callback runs on the UI thread when the download ends, long after this method
			  // has returned.
			  LoadImageAsyncTask task = new LoadImageAsyncTask(new LoadImageAsyncTask.LoadImageCallBack() {

				@Override
				public void beforeImageLoad() {
				}

				@Override
				public void afterImageLoad(Bitmap result) {
					// A null result from a failed download leaves both the cache and the disk
					// untouched, so the next call tries the download again.
					if(result!=null){
						bd = new BitmapDrawable(result);
						try{
							File file = new File(Environment.getExternalStorageDirectory()+"/ChaFuShe/imgs",iconname);
							FileOutputStream fos = new FileOutputStream(file);
							try{
								// Always written as JPEG at full quality, whatever the name's
								// extension says; the saved file holds the already downsampled
								// bitmap.
								result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
								fos.flush();
							}finally{
								fos.close();
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						SoftReference<Bitmap> value = new SoftReference<Bitmap>(result);
						imageCache.put(iconname, value);
					}					
				}
			},sp.getInt(Constant.SCREENWIDTH, 0),sp.getInt(Constant.SCREENHEIGHT, 0));
			// Callers get null here and must ask again later to receive the image.
			task.execute(iconpath);
			 // the picture is still on its way: it comes later into the cache and the file
			 return null;}
	}
	
	/**
	 * Same flow as getImgs but with disk first: the memory cache is only consulted when no file
	 * exists yet. It also uses a fixed scale factor.
	 */
	public BitmapDrawable getImgs2(String iconpath,Context context,final Map<String, SoftReference<Bitmap>> imageCache,final int position){
		SharedPreferences sp = context.getSharedPreferences("config",Context.MODE_PRIVATE);		
		final String iconname = iconpath.substring(iconpath.lastIndexOf("/")+1, iconpath.length());
		File mfile = new File(Environment.getExternalStorageDirectory()+"/ChaFuShe/imgs");
		if(!mfile.exists()){
			mfile.mkdirs();
		}	
		final File file = new File(Environment.getExternalStorageDirectory()+"/ChaFuShe/imgs",iconname);
		if(file.exists()){
		  BitmapFactory.Options options = new BitmapFactory.Options();
		  options.inJustDecodeBounds = true;
		  BitmapFactory.decodeFile(file.toString(),options);
		  int outWidth = options.outWidth;
		  int outHeight = options.outHeight;
		  int width = sp.getInt(Constant.SCREENWIDTH, 0);
		  int height = sp.getInt(Constant.SCREENHEIGHT, 0);
		  // Only the width is compared: any image wider than the screen is decoded at a quarter of
		  // its size. Example: 1080 pixels wide on a 720 screen gives 270.
		  if(outWidth<=width){
			  options.inSampleSize=1;
		  }else{
			  options.inSampleSize=4;
		  }
		  options.inJustDecodeBounds = false;
		  Bitmap bm = BitmapFactory.decodeFile(file.toString(), options);
		  this.bd = new BitmapDrawable(bm);
		  return bd;
		}else{
		  if(imageCache.containsKey(iconname)){
				SoftReference<Bitmap> softBitmap = imageCache.get(iconname);
				if(softBitmap!=null&&softBitmap.get()!=null){
					Bitmap bm = softBitmap.get();
					this.bd = new BitmapDrawable(bm);
					return bd;
				}
			}
		  LoadImageAsyncTask task = new LoadImageAsyncTask(new LoadImageAsyncTask.LoadImageCallBack() {
			  
				int i=position;
				@Override
				public void beforeImageLoad() {
				}

				@Override
				public void afterImageLoad(Bitmap result) {
					// A null download result is ignored, so nothing is saved or cached.
					if(result!=null&&i==position){
						bd = new BitmapDrawable(result);
						try{
							File file = new File(Environment.getExternalStorageDirectory()+"/ChaFuShe/imgs",iconname);
							FileOutputStream fos = new FileOutputStream(file);
							try{
								result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
								fos.flush();
							}finally{
								fos.close();
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						SoftReference<Bitmap> value = new SoftReference<Bitmap>(result);
						imageCache.put(iconname, value);
					}
				}
			},sp.getInt(Constant.SCREENWIDTH, 0),sp.getInt(Constant.SCREENHEIGHT, 0));
			 task.execute(iconpath);
			 // the picture is still on its way: it comes later into the cache and the file
			 return null;	
		}
	}
}
