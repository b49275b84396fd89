/*
 * ScrollView that does not scroll when dragged. It lets its children keep gestures that are mostly
 * horizontal, and its own onTouchEvent takes every move event without passing it to ScrollView.
 */
package com.obnoria.djp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {
	
	private final String TAG = "ScrollViewExtend";
	
    /**
     * Total absolute movement since the last ACTION_DOWN, plus the previous touch point.
     */
    private float xDistance, yDistance, xLast, yLast;

	public ScrollViewExtend(Context context, AttributeSet set) {
		super(context, set);
	}
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	
         switch (ev.getAction()) {
             case MotionEvent.ACTION_DOWN:
             {
                 Log.v(TAG, "onTouchEvent action:ACTION_DOWN");
                 // Resets the totals at the start of each gesture so that earlier gestures do not
                 // count.
                 xDistance = yDistance = 0f;
                 xLast = ev.getX();
                 yLast = ev.getY();
             }
             break;
             case MotionEvent.ACTION_MOVE:
             {
         		Log.v(TAG, "onTouchEvent action:ACTION_MOVE");
         		final float curX = ev.getX();
         		final float curY = ev.getY();
         		// Adds absolute steps, so back-and-forth movement accumulates. Example: steps
         		// (10,2) then (-10,3) give x=20 and y=5, so the move is not intercepted.
         		xDistance += Math.abs(curX - xLast);
         		yDistance += Math.abs(curY - yLast);
         		xLast = curX;
         		yLast = curY;
         		// Mostly horizontal movement is left to the children
        		if(xDistance > yDistance) return false;
             }
         }
         // DOWN, vertical MOVE and every other action are left to ScrollView's usual intercept
         // decision.
         return super.onInterceptTouchEvent(ev);
     }
     @Override
     public boolean onTouchEvent(MotionEvent event) {
     	// Only MOVE skips super; DOWN, UP and other actions still reach ScrollView's handling.
     	switch(event.getAction()){
     	case MotionEvent.ACTION_DOWN:
     		Log.v(TAG, "onTouchEvent action:ACTION_DOWN");
     		break;
     	case MotionEvent.ACTION_MOVE:
     		Log.v(TAG, "onTouchEvent action:ACTION_MOVE");
     		
     		return true;// 禁用Scrollview 滑动
     		
     	case MotionEvent.ACTION_UP:
     		Log.v(TAG, "onTouchEvent action:ACTION_UP");
     		break;
     		
     	}
     	
		 	return super.onTouchEvent(event);
		}
}
