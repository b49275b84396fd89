/*
 * Image button that logs press, move and release touches at verbose level and then hands every
 * event to the ImageButton handling, so clicks and pressed states behave as usual; other actions
 * such as cancel pass through unlogged.
 */
package com.obnoria.djp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * @Des	 自定义按钮
 */

public class ImageButtonExtend extends ImageButton{

	private final String TAG = "ImageButtonExtend";
	public ImageButtonExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.v(TAG, "onTouchEvent action:ACTION_DOWN");
			break;
		case MotionEvent.ACTION_MOVE:
			Log.v(TAG, "onTouchEvent action:ACTION_MOVE");
			break;
		case MotionEvent.ACTION_UP:
			Log.v(TAG, "onTouchEvent action:ACTION_UP");
			break;
		}
		return super.onTouchEvent(event);
	}
}
