/*
 * Shows a sleep reminder when the service is created during the minute stored as the sleep time.
 * Depending on the settings, it vibrates, shows a centered overlay that a tap or a 50-second timer
 * removes, or both. The "sleeppopreopen" preference records whether the overlay is up: refresh
 * sets it, and removeView and onDestroy clear it. onCreate does nothing while it is set. onDestroy
 * starts the service again, so a new instance repeats the check.
 */
package com.obnoria.djp.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.obnoria.djp.activity.R;
import com.obnoria.djp.net.HttpRequestListener;
import com.obnoria.djp.utils.Tools;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class AlermService extends Service implements HttpRequestListener{
	private SharedPreferences sp;//系统配置信息
	private Calendar myCalendar;//当天零点,用作默认睡眠时间
	private WindowManager windowManager;
	private Timer timer;
	private boolean viewAdded = false;//定义浮动窗口是否显示 
	private LayoutParams layoutParams;
	private View promptView;//弹出提示的view
	private boolean sleepPopB = false;// 睡眠弹窗提示已开启
	private int statusBarHeight;
	private long mySleepTime;
	private Calendar calendar;//获得系统时间
	private DateFormat format;//系统的时间格式
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		calendar = Calendar.getInstance();
		format = android.text.format.DateFormat.getTimeFormat(this);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		// The check runs only at creation, so the reminder can fire only when the service starts
		// within the matching minute. While the flag is set, no window, parameters or listeners
		// are created.
		if (!sp.getBoolean("sleeppopreopen", false)) {
			promptView = LayoutInflater.from(this).inflate(R.layout.dialog_sleep_pop, null);
			windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
			// TYPE_SYSTEM_ERROR places the window above other apps, and FLAG_NOT_FOCUSABLE keeps
			// key input with the window beneath.
			layoutParams = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,
					LayoutParams.TYPE_SYSTEM_ERROR,
					LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSPARENT);
			layoutParams.gravity = Gravity.CENTER;
			OnTouchListener vListener = new OnTouchListener() {
				float[] temp = new float[] { 0f, 0f };
				// Switches gravity to top-left and returns false, so the view still passes the tap
				// on to the click listener below.
				public boolean onTouch(View v, MotionEvent event) {
					layoutParams.gravity = Gravity.LEFT|Gravity.TOP;
					switch (event.getAction()) {
					default:
						break;
					}
					return false;
				}
			};
			
			promptView.setOnTouchListener(vListener);
			promptView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					removeView();
				}
			});
			setALL();
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The popup and its timer go with this instance.
		removeView();
		if (timer != null) {
			timer.cancel();
		}
		// The flag is cleared after removal, so the restarted instance, whose onCreate checks it,
		// can show the popup again.
		sp.edit().putBoolean("sleeppopreopen", false).commit();
		Intent restartIntent = new Intent();
		restartIntent.setClass(this, AlermService.class); // 销毁时重新启动Service
		this.startService(restartIntent);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	public void setALL() {
		// The default sleep time is today with hour and minute set to zero. Seconds are left as
		// they are, but only the formatted hour and minute are compared, so it matches the 00:00
		// minute.
		myCalendar = Calendar.getInstance();
		myCalendar.setTimeInMillis(System.currentTimeMillis());
		myCalendar.set(Calendar.HOUR_OF_DAY, 0);
		myCalendar.set(Calendar.MINUTE, 0);
		
		mySleepTime = myCalendar.getTimeInMillis();
		
			if (sp.getBoolean("sleepremind",true)) {
				if(sp.getBoolean("sleepshakeremind",true)){
					// Both sides go through the system time format, which shows hours and minutes
					// only. With a stored 22:30, creation at 22:30:45 vibrates for 1500 ms, and
					// creation at 22:31 does not. calendar holds the creation time, not the
					// current time.
					if(format.format(calendar.getTime()).equals(format.format(sp.getLong("sleeptime", mySleepTime)))){
					Tools.vibrate(this, 1500);
						}
					}
				if(sp.getBoolean("sleeppopremind",true)){
				if(format.format(calendar.getTime()).equals(format.format(sp.getLong("sleeptime", mySleepTime)))){
					// refresh adds the window and sets the reopen flag. The timer then calls
					// removeView through the handler after 50 s and every 50 s after that; each
					// later call does nothing once the view is gone.
					refresh();
					sleepPopB=true;
					timer = new Timer();
					TimerTask task = new TimerTask() {
						public void run() {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					};
					timer.schedule(task, 50000,50000);
					}
			}
		}
	
	}
	
	/**
	 * The handler is created with the service on its main thread, so removeView runs there even
	 * though the Timer thread posts the message.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
					try {
						removeView();
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	public void refreshView(int rawX, int rawY) {
		// The status bar height is read once, from the top of the visible frame, and cached.
		// Subtracting it turns raw screen y into window y: raw y 300 with a 50 px bar places the
		// window at y 250.
		if (statusBarHeight == 0) {
			View rootView = promptView.getRootView();
			Rect r = new Rect();
			rootView.getWindowVisibleDisplayFrame(r);
			statusBarHeight = r.top;
		}
		layoutParams.x = rawX;
		layoutParams.y = rawY - statusBarHeight;
		refresh();
	}
	
	private void refresh() {
		// The first call adds the window and later calls only re-layout it; either way the reopen
		// flag is saved.
		if (viewAdded) {
			windowManager.updateViewLayout(promptView, layoutParams);
		} else {
			windowManager.addView(promptView, layoutParams);
			viewAdded = true;
		}
		sp.edit().putBoolean("sleeppopreopen", true).commit();
	}
	
	//移除浮动窗口
	public void removeView() {
		if (viewAdded) {
			windowManager.removeView(promptView);
			viewAdded = false;
			sp.edit().putBoolean("sleeppopreopen", false).commit();
		}
	}

	@Override
	public void action(int actionCode, Object object) {
		
	}
	
	
}
