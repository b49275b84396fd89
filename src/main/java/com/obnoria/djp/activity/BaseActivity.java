/*
 * Common base for the app's screens. onCreate pushes each instance onto the ScreenManager kept on
 * the application object and records the screen size in the "config" preferences. Subclasses
 * assign indexBottomBAR, call setBottomBarView with a listener (passing this routes taps to
 * onClick here) and then one setBottomX method to mark their tab. Tab taps and the back key pop
 * the ScreenManager stack, while back on RadiationActivity raises the exit dialog built in
 * onCreateDialog. savePageCount and saveBtnCount write usage records through ChaFuSheDao, and
 * onResume/onPause report to MobclickAgent.
 */
package com.obnoria.djp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.obnoria.djp.db.ChaFuSheDao;
import com.obnoria.djp.utils.ScreenManager;
import com.obnoria.djp.utils.UIEventListener;

public class BaseActivity extends Activity implements View.OnClickListener
{
	/**声明组件*/
	protected View indexBottomBAR=null, indexTitleRL=null;

	//四个底部按钮
	protected TextView bottomBarItem1TV,bottomBarItem2TV,bottomBarItem3TV,bottomBarItem4TV;

	/**
	 * Set in onCreate; the setBottom methods read tab text colours from it, so they must not run
	 * before onCreate.
	 */
	protected Resources resources=null;

	private SharedPreferences sp;
	ChaFuSheApplication app;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		sp=getSharedPreferences("config", MODE_PRIVATE);
		app= (ChaFuSheApplication) getApplication();
		// The manager from ScreenManager.getScreenManager() is stored on the application whenever
		// a screen is created; pushing this activity onto it lets tab switches, the back key and
		// the exit dialog close it later.
		app.screenManager = ScreenManager.getScreenManager();
		app.screenManager.pushActivity(this);
		resources=getResources();
		DisplayMetrics dm = new DisplayMetrics(); 
	    getWindowManager().getDefaultDisplay().getMetrics(dm); 
	    // Width and height go to "config" in two separate commits each time any screen is created,
	    // so the stored values follow the orientation of the latest screen.
	    sp.edit().putInt("screenWidth",dm.widthPixels).commit();
	    sp.edit().putInt("screenHeight", dm.heightPixels).commit();
	    
	}

	
	//加载底部图标
	protected void setBottomBarView(View.OnClickListener listener) 
	{
		// indexBottomBAR must already hold the inflated bottom bar; if it is still null the first
		// findViewById throws NullPointerException.
		bottomBarItem1TV=(TextView) indexBottomBAR.findViewById(R.id.bottom_bar_item1_tv);
		bottomBarItem1TV.setOnClickListener(listener);
		bottomBarItem2TV=(TextView) indexBottomBAR.findViewById(R.id.bottom_bar_item2_tv);
		bottomBarItem2TV.setOnClickListener(listener);
		bottomBarItem3TV=(TextView) indexBottomBAR.findViewById(R.id.bottom_bar_item3_tv);
		bottomBarItem3TV.setOnClickListener(listener);
		bottomBarItem4TV=(TextView) indexBottomBAR.findViewById(R.id.bottom_bar_item4_tv);
		bottomBarItem4TV.setOnClickListener(listener);
	}
	
	public void setBottomRadiation()
	{
		// The current tab gets its pressed icon and is made unclickable so tapping it again does
		// nothing; the other three get normal icons and text colour. Call this after
		// setBottomBarView, because setOnClickListener makes a view clickable again.
		bottomBarItem1TV.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.bottom_bar_item1_pressed,0,0);
		bottomBarItem1TV.setClickable(false);
		bottomBarItem2TV.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.bottom_bar_item2,0,0);
		bottomBarItem2TV.setTextColor(resources.getColor(R.color.bottom_bar_item_text_normal));
		bottomBarItem3TV.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.bottom_bar_item3,0,0);
		bottomBarItem3TV.setTextColor(resources.getColor(R.color.bottom_bar_item_text_normal));
		bottomBarItem4TV.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.bottom_bar_item4,0,0);
		bottomBarItem4TV.setTextColor(resources.getColor(R.color.bottom_bar_item_text_normal));
	}
	/**
	 * Same pattern, with the second tab as the current one.
	 */
	public void setBottomCommunity()
	{
		bottomBarItem1TV.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.bottom_bar_item1,0,0);
		bottomBarItem1TV.setTextColor(resources.getColor(R.color.bottom_bar_item_text_normal));
		bottomBarItem2TV.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.bottom_bar_item2_pressed,0,0);
		bottomBarItem2TV.setClickable(false);
		bottomBarItem3TV.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.bottom_bar_item3,0,0);
		bottomBarItem3TV.setTextColor(resources.getColor(R.color.bottom_bar_item_text_normal));
		bottomBarItem4TV.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.bottom_bar_item4,0,0);
		bottomBarItem4TV.setTextColor(resources.getColor(R.color.bottom_bar_item_text_normal));
	}
	/**
	 * Same pattern, with the third tab as the current one.
	 */
	public void setBottomSetting()
	{
		bottomBarItem1TV.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.bottom_bar_item1,0,0);
		bottomBarItem1TV.setTextColor(resources.getColor(R.color.bottom_bar_item_text_normal));
		bottomBarItem2TV.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.bottom_bar_item2,0,0);
		bottomBarItem2TV.setTextColor(resources.getColor(R.color.bottom_bar_item_text_normal));
		bottomBarItem3TV.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.bottom_bar_item3_pressed,0,0);
		bottomBarItem3TV.setClickable(false);
		bottomBarItem4TV.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.bottom_bar_item4,0,0);
		bottomBarItem4TV.setTextColor(resources.getColor(R.color.bottom_bar_item_text_normal));
	}
	/**
	 * Same pattern, with the fourth tab as the current one.
	 */
	public void setBottomMore()
	{
		bottomBarItem1TV.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.bottom_bar_item1,0,0);
		bottomBarItem1TV.setTextColor(resources.getColor(R.color.bottom_bar_item_text_normal));
		bottomBarItem2TV.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.bottom_bar_item2,0,0);
		bottomBarItem2TV.setTextColor(resources.getColor(R.color.bottom_bar_item_text_normal));
		bottomBarItem3TV.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.bottom_bar_item3,0,0);
		bottomBarItem3TV.setTextColor(resources.getColor(R.color.bottom_bar_item_text_normal));
		bottomBarItem4TV.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.bottom_bar_item4_pressed,0,0);
		bottomBarItem4TV.setClickable(false);
	}
	
	/**
	 * Builds a new ChaFuSheDao per call and hands savePage a String array in the fixed order time,
	 * page code, app.userCode, app.version; app is only set in onCreate, so call this after it.
	 */
	public void savePageCount(Context mContext,String saveTime, String pageCode) {

		ChaFuSheDao cfd = new ChaFuSheDao(mContext);

		 cfd.savePage(new String[] { saveTime,//统计时间
				 pageCode,//页面代号
				app.userCode,//用户代号
				app.version//版本号
				 });
	}
	/**
	 * Same as savePageCount but records a button code through saveBtn.
	 */
	public void saveBtnCount(Context mContext,String saveTime, String btnCode) {

		ChaFuSheDao cfd = new ChaFuSheDao(mContext);

		 cfd.saveBtn(new String[] { saveTime,//统计时间
				 btnCode,//按钮代号
				app.userCode,//用户代号
				app.version//版本号
				 });
	}

	/**
	 * 加入动画效果
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
		// MobclickAgent.onResume here pairs with MobclickAgent.onPause in onPause, so the agent
		// sees each visible period of every screen.
		MobclickAgent.onResume(this);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}

	/**
	 * 监听屏幕中包含的控件的事件
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) 
	{
		Intent intent=new Intent();
		if(v==bottomBarItem1TV)
		{
			// Each tab first calls popAllActivityExceptOne(null) on the shared stack, then starts
			// its target screen; taps on any other view do nothing here.
			app.screenManager.popAllActivityExceptOne(null);
			intent.setClass(this, RadiationActivity.class);
			startActivity(intent);
		}
		else if(v==bottomBarItem2TV)
		{
			app.screenManager.popAllActivityExceptOne(null);
			intent.setClass(this, CommunityActivity.class);
			startActivity(intent);
		}
		else if(v==bottomBarItem3TV)
		{
			app.screenManager.popAllActivityExceptOne(null);
			intent.setClass(this, SoftRecommandActivity.class);
			startActivity(intent);
			
		}
		else if(v==bottomBarItem4TV)
		{
			app.screenManager.popAllActivityExceptOne(null);
			intent.setClass(this, MoreActivity.class);
			startActivity(intent);
		}
		
	}
	
	/*
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean result=true;
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			// The screen is matched by its simple class name, so renaming one of these subclasses
			// silently changes which back behaviour it gets.
			String className=getClass().getSimpleName();
			if("CommunityActivity".equals(className)||"SettingActivity".equals(className)||"MoreActivity".equals(className))
			{
				// Back on these three screens starts RadiationActivity and then, since the class
				// is not RadiationActivity, also pops the current screen.
				Intent intent=new Intent();
				app.screenManager.popAllActivityExceptOne(null);
				intent.setClass(this, RadiationActivity.class);
				startActivity(intent);
			}
			if("RadiationActivity".equals(className))
			{
				// Only RadiationActivity asks before leaving; the dialog comes from onCreateDialog
				// with this id.
				showDialog(UIEventListener.UI_EVENT_BACK_EXIT);
			}
			else
			{
				app.screenManager.popActivity(this);
			}
		}
		else
		{
			 // Keys other than back go to the platform handler; back is always reported as
			 // consumed.
			 result=super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		Dialog result = null;
		switch(id)
		{
		case UIEventListener.UI_EVENT_BACK_EXIT:
			result = new AlertDialog.Builder(this)
			.setIcon(R.drawable.ic_dialog_menu_generic)
			.setTitle(R.string.exit_title)
			.setMessage(R.string.exit_message)
			.setPositiveButton
			(
					R.string.ok
					, new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{
							// Confirming stores "exitor" = true in the "config" preferences before
							// clearing the activity stack.
							sp.edit().putBoolean("exitor", true).commit();
							app.screenManager.popAllActivityExceptOne(null);
						}

					}
			)
			.setNegativeButton
			(
					R.string.cancel
					, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// removeDialog discards the managed dialog instead of just hiding it,
							// so the next back press builds a fresh one.
							removeDialog(UIEventListener.UI_EVENT_BACK_EXIT);

						}
					}
			)
			.create()
			;
			break;
		}
		return result;
	}
}
