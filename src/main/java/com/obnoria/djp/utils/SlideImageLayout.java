/*
 * Makes and caches the carousel's indicator dots. setCircleImageLayout sizes the array,
 * getCircleImageLayout makes each dot on first request, and getLinearLayout wraps one dot with
 * side margins.
 */
package com.obnoria.djp.utils;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnoria.djp.activity.R;

/**
 * The carousel's dots: one per page, pink for the page shown and gray for the others.
 */
public class SlideImageLayout {
	private final Activity activity;
	private ImageView[] circleViews;
	private int pageIndex = 0;

	public SlideImageLayout(Activity activity) {
		this.activity = activity;
	}

	public void setCircleImageLayout(int size) {
		circleViews = new ImageView[size];
	}

	/** The dot of page index, made on first use. */
	public ImageView getCircleImageLayout(int index) {
		// setCircleImageLayout must run first, and index must lie in 0..size-1. A dot's colour is
		// fixed when it is made, so setPageIndex affects only dots not yet made.
		if (circleViews[index] == null) {
			circleViews[index] = new ImageView(activity);
			circleViews[index].setBackgroundResource(index == pageIndex
					? R.drawable.soft_recommand_pink_point : R.drawable.soft_recommand_gray_point);
		}
		return circleViews[index];
	}

	/** The dot in a layout of width x height with a gap on each side. */
	public LinearLayout getLinearLayout(ImageView view, int width, int height) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		// Half the width on each side leaves a full dot width between neighbours, so 10 px dots
		// sit 10 px apart.
		params.leftMargin = width / 2;
		params.rightMargin = width / 2;
		LinearLayout layout = new LinearLayout(activity);
		layout.addView(view, params);
		return layout;
	}

	public void setPageIndex(int index) {
		pageIndex = index;
	}
}
