/*
 * Builds the carousel adapter from image URLs by handing ImagesAdpter the URLs, the display
 * options, the loader and a new Drawable array with one empty slot per URL.
 */
package com.obnoria.djp.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The carousel's pages: one poster picture per URL, loaded through the image loader.
 */
public class ViewPagerAdapter extends ImagesAdpter {

	public ViewPagerAdapter(Activity activity, String[] imgUrl, DisplayImageOptions options,
			ImageLoader imageLoader) {
		super(activity, imgUrl, options, imageLoader, new Drawable[imgUrl.length]);
	}
}
