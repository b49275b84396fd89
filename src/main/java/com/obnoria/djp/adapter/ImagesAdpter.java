/*
 * Pages through images, one ImageView per URL in imgUrl. instantiateItem creates a view, starts
 * the ImageLoader display and records the view's current drawable in smallDraw at the same
 * position. It then adds the view to the ViewPager, and destroyItem removes it again. getCount
 * reads imgUrl, which only the five-argument constructor sets.
 */
package com.obnoria.djp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImagesAdpter extends PagerAdapter {
	DisplayImageOptions options;
	ImageLoader imageLoader;
	private Context mContext;
	private String[] imgUrl;
	private Handler softwareHandler;
	private Drawable[] smallDraw;

	public ImagesAdpter(Context cx, Handler softwareHandler,
			ImageView[] mImageViews) {
		mContext = cx.getApplicationContext();
		this.softwareHandler = softwareHandler;
	}

	public ImagesAdpter(Context cx, String[] imgUrl,
			DisplayImageOptions options, ImageLoader imageLoader,
			Drawable[] smallDraw) {
		mContext = cx.getApplicationContext();
		this.imgUrl = imgUrl;
		this.options = options;
		this.imageLoader = imageLoader;
		this.smallDraw = smallDraw;
	}

	@Override
	public int getCount() {
		return imgUrl.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Each page is keyed by its view itself, because instantiateItem returns the ImageView it
		// adds.
		return view == obj;
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no page state is kept when the pager is recreated.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	/**
	 * Each page is inserted at index 0 of the container, and the pager matches pages to positions
	 * through the returned object.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		ImageView iv = new ImageView(mContext);
		imageLoader.displayImage(imgUrl[position], iv, options);
		// Stores each page's picture, as the loader has set it so far, in the matching slot, so
		// smallDraw must be at least as long as imgUrl.
		smallDraw[position] = iv.getDrawable();
		((ViewPager) container).addView(iv, 0);
		return iv;
	}

	public void change(ImageView[] mImageViews) {
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

}
