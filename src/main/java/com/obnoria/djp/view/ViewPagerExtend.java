/*
 * A ViewPager that intercepts every down and move event, so the pager itself handles those
 * gestures. All other actions fall back to ViewPager's own interception.
 */
package com.obnoria.djp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 继承ViewPager,按下与移动事件一律由ViewPager拦截
 */
public class ViewPagerExtend extends ViewPager{

    public ViewPagerExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
            // Intercepting the down event means child views get no touch events for gestures that
            // start on them.
            case MotionEvent.ACTION_MOVE:{
                return true;
            }
            default:{
                return super.onInterceptTouchEvent(ev);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
