/*
 * Shows the about screen, filling the count, phone and MSN text views from the launching intent's
 * "msg_count", "msg_phone" and "msg_msn" extras, and closes on any touch.
 */
package com.obnoria.djp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 关于界面，布局 more_about，点击屏幕即关闭
 */
public class AboutActivity extends BaseActivity
{
	/**声明组件*/
	TextView countTV,phoneTV,msnTV;
	Intent aboutIntent=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.more_about);
		
		countTV=(TextView)findViewById(R.id.more_about_count_tv);
		phoneTV=(TextView)findViewById(R.id.more_about_phone_tv);
		msnTV=(TextView)findViewById(R.id.more_about_msn_tv);
		
		aboutIntent=getIntent();
		String count=aboutIntent.getStringExtra("msg_count");
		String phone=aboutIntent.getStringExtra("msg_phone");
		String msn=aboutIntent.getStringExtra("msg_msn");
		// A missing or empty extra leaves the layout's own text in place instead of blanking the
		// view.
		if(count!=null&&!count.equals(""))
		{
			countTV.setText(count);
		}
		if(phone!=null&&!phone.equals(""))
		{
			phoneTV.setText(phone);
		}
		if(msn!=null&&!msn.equals(""))
		{
			msnTV.setText(msn);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// finish() runs on every touch event, so the first touch-down closes the screen.
		finish();
		return super.onTouchEvent(event);
	}
}
