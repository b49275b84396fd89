/*
 * Serves a fixed list of views as ViewPager pages, and each page's key object is its own view,
 * which isViewFromObject checks by identity.
 */
package com.obnoria.djp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pager adapter over a fixed list of page views.
 */
public class MyPagerAdapter extends PagerAdapter {
	private Context mContext;
	private List<View> mListViews;

	public MyPagerAdapter(Context context, List<View> mListViews) {
		this.mContext = context;
		this.mListViews = mListViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(mListViews.get(position), 0);
		// The view, added at index 0, is returned as the key, and destroyItem removes that same
		// view. The list must not change without notifyDataSetChanged.
		return mListViews.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mListViews.get(position));
	}
}
