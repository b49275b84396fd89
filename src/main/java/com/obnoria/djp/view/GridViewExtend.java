/*
 * Makes the grid report the full height of all its rows instead of a height clipped to its parent,
 * so a scrolling parent can scroll past every row.
 */
package com.obnoria.djp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that is as tall as all its rows, so a ScrollView around it scrolls the whole page.
 */
public class GridViewExtend extends GridView {

	public GridViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large bound lets GridView size itself to its content; the shift by 2
		// keeps the size within the bits a MeasureSpec has for it, because the top two bits hold
		// the mode.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
