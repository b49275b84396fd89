package com.obnoria.djp.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The carousel's pages: one poster picture per URL, loaded through the image loader.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private Activity activity;
	private String[] imgUrl;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public ViewPagerAdapter(Activity activity, String[] imgUrl, DisplayImageOptions options,
			ImageLoader imageLoader) {
		this.activity = activity;
		this.imgUrl = imgUrl;
		this.options = options;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return imgUrl.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageView iv = new ImageView(activity);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.displayImage(imgUrl[position], iv, options);
		((ViewPager) container).addView(iv, 0);
		return iv;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
