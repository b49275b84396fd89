/*
 * Records phone calls and warns the user about signal during them. onCreate registers
 * MyPhoneListener for call-state changes. Ringing and off-hook states register the headset
 * receiver, and off-hook also marks the call start. Idle adds the elapsed time to "callTotalTime"
 * in the "config" preferences. When a call is answered while the application's dbm is below hDbm
 * and the "converseremind" setting is on, it saves a page record and posts a notification that a
 * timer removes ten minutes later. onDestroy undoes the listener and the receiver.
 */
package com.obnoria.djp.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.obnoria.djp.activity.ChaFuSheApplication;
import com.obnoria.djp.activity.R;
import com.obnoria.djp.activity.RadiationActivity;
import com.obnoria.djp.db.ChaFuSheDao;
import com.obnoria.djp.receiver.HeadsetPlugReceiver;

import java.util.Timer;
import java.util.TimerTask;

public class InterceptPhoneService extends Service {
	private MyPhoneListener listener;
	private TelephonyManager manager;
	/**
	 * startTime stays zero between calls, so the idle branch can tell an answered call from one
	 * that only rang.
	 */
	private long startTime = 0, endTime = 0, callTime = 0;
	private ChaFuSheApplication app;
	private SharedPreferences sp;
	private HeadsetPlugReceiver headsetPlugReceiver;
	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		setForeground(true);
		app = (ChaFuSheApplication) getApplicationContext();
		sp = getSharedPreferences("config", MODE_PRIVATE);
		listener = new MyPhoneListener();
		manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Call states reach the listener only after this; onDestroy passes the same listener with
		// LISTEN_NONE to stop them.
		manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * register receiver for headset plug in or out
	 */
	private void registerHeadsetPlugReceiver() {
		// one receiver serves every call of this service
		if (headsetPlugReceiver != null) {
			return;
		}
		headsetPlugReceiver = new HeadsetPlugReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction(Intent.ACTION_HEADSET_PLUG);// 耳机插拔
		registerReceiver(headsetPlugReceiver, intentFilter);
	}

	/**
	 * 手机监听类
	 */
	private class MyPhoneListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				registerHeadsetPlugReceiver();
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				startTime = System.currentTimeMillis();
				registerHeadsetPlugReceiver();
				// The reminder setting defaults to true, so a missing preference still lets the
				// warning fire.
				if (app.dbm < app.hDbm
						&& sp.getBoolean("converseremind", true)) {
					ChaFuSheDao cfd = new ChaFuSheDao(InterceptPhoneService.this);
					// The row holds the current time, page code "6000", the user code and the
					// version, and counts this warning for the statistics upload.
					cfd.savePage(new String[] {
							System.currentTimeMillis() + "", "6000", app.userCode, app.version});
					
					showNotification();
				}
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				endTime = System.currentTimeMillis();
				if (startTime > 0) {// 防止来电时通话状态变成空闲导致数据出错
					callTime = endTime - startTime;
				}
				// A call that rang and went idle without being answered leaves callTime at zero
				// and adds nothing; off hook at 1,000 ms and idle at 61,000 ms adds 60,000 ms.
				if (callTime > 0) {
					long time = sp.getLong("callTotalTime", 0) + callTime;
					sp.edit().putLong("callTotalTime", time).commit();
				}
				// 本次通话已计入，清零以免重复累计
				startTime = 0;
				callTime = 0;
				break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}

	public void showNotification() {
		final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);// 获得通知管理器
		// cancelAll removes every notification this app has posted, not only id 0.
		manager.cancelAll();// 先取消之前的通知
		Notification notification = new Notification(R.drawable.icon,
				"辐射查查看提示您", System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(this, RadiationActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

		notification.setLatestEventInfo(getApplicationContext(), "辐射查查看提示您本次通话存在辐射",
				"下次请移步其他位置通话，以降低手机辐射", contentIntent);

		// Reusing id 0 makes a later warning replace this one rather than stack.
		manager.notify(0, notification);
		// the notification shown before is replaced, and so is its timer
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer(true);
		// The task first runs after 600,000 ms, removes notification 0 and cancels its own timer,
		// so the one-second period never repeats.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				manager.cancel(0);
				timer.cancel();
			}
		}, 10 * 60 * 1000, 1 * 1000);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		manager.listen(listener, PhoneStateListener.LISTEN_NONE);
		// The receiver is null unless some call rang or went off hook while the service ran.
		if (headsetPlugReceiver != null) {
			unregisterReceiver(headsetPlugReceiver);
		}
	}
}
