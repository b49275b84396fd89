/*
 * Keeps a draggable overlay showing radiation or call advice based on signal strength, and opens
 * the app's radiation screen when tapped. A background ListenHomeTask polls the front task every
 * 200 ms and broadcasts whether a launcher is in front. HomeReceiver then adds or removes the
 * overlay according to the "tableshow" and "suspswindow" preferences. A Timer flips chooseB every
 * 10 s and redraws the icon and text from app.dbm, which setDbm updates from signal-strength
 * callbacks. onDestroy stops the task, timer and receiver, then starts the service again.
 */
package com.obnoria.djp.services;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obnoria.djp.activity.ChaFuSheApplication;
import com.obnoria.djp.activity.R;
import com.obnoria.djp.activity.RadiationActivity;
import com.obnoria.djp.utils.Constant;
import com.obnoria.djp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatingService extends Service {
	private SharedPreferences sp;//系统配置信息
	private WindowManager windowManager;
	private boolean viewAdded = false;//定义浮动窗口是否显示 
	private LayoutParams layoutParams;
	private View promptView;//弹出提示的view
	private Timer timer;//定义一个Timer对象
	/**
	 * True shows the radiation wording and icons, false shows the call advice; the timer flips it
	 * before each redraw.
	 */
	private boolean chooseB = true;
	private TextView radiationTV;
	private ImageButton radiationIconIB;
	/**
	 * Static, so the last drag position and the click state are shared across service instances.
	 * lastPosition holds the last window position set during a drag.
	 */
	private static float[] lastPosition = new float[] { 0f, 0f };
	/**
	 * Cleared when a move shifts the window by more than 1 px; the next click then only sets it
	 * back instead of launching.
	 */
	private static boolean isClick = true;
	/** Action常量，Home显示 */
	public static final String ACTION_HOME_DISPLAY = "com.krislq.floating.ACTION_HOME_DIAPLY";
	/** Action常量，Home不显示 */
	public static final String ACTION_HOME_HIDDEN = "com.krislq.floating.ACTION_HOME_HIDDEN";
	
	private int statusBarHeight;
	ChaFuSheApplication app;

	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set before the ListenHomeTask below is built, because its constructor sends
		// broadcasts and queries packages through mServices.
		mServices=this;
		app= (ChaFuSheApplication) getApplicationContext();
		sp = getSharedPreferences("config", MODE_PRIVATE);
		promptView = LayoutInflater.from(this).inflate(R.layout.floating, null);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		am = (ActivityManager) getSystemService(Service.ACTIVITY_SERVICE);
		layoutParams = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,
				LayoutParams.TYPE_SYSTEM_ERROR,
				LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSPARENT);
		// The window starts at the top-right corner, 100 px down. The first touch switches gravity
		// to top-left, so x and y then count from that corner.
		layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
		layoutParams.y = layoutParams.y+100;
	
		OnTouchListener vListener = new OnTouchListener() {
			float[] touchOffset = new float[] { 0f, 0f };
			public boolean onTouch(View v, MotionEvent event) {

				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Records the finger's offset inside the view, so the grabbed point stays
					// under the finger while the window moves.
					touchOffset[0] = event.getX();
					touchOffset[1] = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					// New top-left = raw pointer minus offset. A finger at raw (400, 600) that
					// grabbed the view at (20, 30) puts the window at (380, 570) before the status
					// bar is subtracted.
					refreshView((int) (event.getRawX() - touchOffset[0]),
							(int) (event.getRawY() - touchOffset[1]));
					// Example: last position (380, 570) and new (380.5, 574) differ by 4 px in y,
					// so the gesture counts as a drag. Differences of at most 1 px on both axes
					// leave isClick true.
					if ((lastPosition[0] - (event.getRawX() - touchOffset[0])) > 1
							|| (lastPosition[0] - (event.getRawX() - touchOffset[0])) < -1
							|| (lastPosition[1] - (event.getRawY() - touchOffset[1])) > 1
							|| (lastPosition[1] - (event.getRawY() - touchOffset[1])) < -1) {
						isClick = false;
					} else {
						isClick = true;
					}
					lastPosition[0] = event.getRawX() - touchOffset[0];
					lastPosition[1] = event.getRawY() - touchOffset[1];
					break;
				}
				// Returning false lets the view handle the event too, so the release still reaches
				// the click listener.
				return false;
			}
		};
		radiationTV = (TextView) promptView.findViewById(R.id.radiation_tv);
		radiationIconIB = (ImageButton) promptView.findViewById(R.id.radiation_icon);
		promptView.setOnTouchListener(vListener);
		promptView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(isClick){					
					// 获取主页包名
					String packageName = getPackageName();
					Intent launchIntent=getPackageManager().getLaunchIntentForPackage(packageName);
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// 获取正在运行的activity列表
					List<RunningTaskInfo> tasksInfo =am.getRunningTasks(1);
					RunningTaskInfo rti=tasksInfo.get(0);
					String topPackageName=rti.topActivity.getPackageName();

					if(launchIntent != null && !topPackageName.equals(packageName)){
						// The launch intent keeps its NEW_TASK flag, needed to start an activity
						// from a service, but is redirected to RadiationActivity.
						launchIntent.setClass(getApplicationContext(), RadiationActivity.class);
						startActivity(launchIntent);
					}
				}else{
					isClick = true;
				}
			}
		});
		mHomeReceiver = new HomeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_HOME_DISPLAY);
		filter.addAction(ACTION_HOME_HIDDEN);
		registerReceiver(mHomeReceiver, filter);
		mListenTask = new ListenHomeTask();
		// The task constructor already sends the current home state, so the receiver is
		// registered first to hear it.
		mListenTask.execute();
		// With the window enabled but "tableshow" off, it is shown at once. With "tableshow" on,
		// HomeReceiver shows it only while a launcher is in front. With the window disabled, it is
		// removed.
		if(sp.getBoolean("suspswindow", true)){
			if(!sp.getBoolean("tableshow", true)){
				refresh();
			}
		}else{
			removeView();
		}
		// Starts the timer that alternates the overlay's wording.
		setChooseB();
	}
	
	
	/*
	 * 每次开启Service调用
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	public void refreshView(int rawX, int rawY) {
		// The status bar height is measured once, as the top of the visible display frame, and
		// reused for later moves.
		if (statusBarHeight == 0) {
			View rootView = promptView.getRootView();// 取得根视图
			Rect r = new Rect();// 矩形
			// 取得窗口可视区域,并且存储到参数r中
			rootView.getWindowVisibleDisplayFrame(r);
			statusBarHeight = r.top;
		}
		layoutParams.x = rawX;
		// Raw coordinates are screen-based, but the window's y is measured below the status bar,
		// so the bar height is subtracted.
		layoutParams.y = rawY - statusBarHeight;
		refresh();
	}
	
	 // 刷新当前浮动窗口
	private void refresh() {
		// Adds the window on first use and afterwards only updates its layout, so the view is not
		// added twice.
		if (viewAdded) {
			windowManager.updateViewLayout(promptView, layoutParams);
		} else {
			windowManager.addView(promptView, layoutParams);
			viewAdded = true;
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		// The restart request is sent before cleanup. This instance then stops its polling task,
		// timer and receiver, and the new instance builds its own in onCreate.
		Intent restartIntent = new Intent();
		restartIntent.setClass(this, FloatingService.class); // 销毁时重新启动Service
		this.startService(restartIntent);

		/** 停止监听任务 */
		mListenTask.stopTask();
		mListenTask = null;
		timer.cancel();

		unregisterReceiver(mHomeReceiver);

		super.onDestroy();
		removeView();
	}
	
	//移除浮动窗口
	public void removeView() {
		if (viewAdded) {
			windowManager.removeView(promptView);
			viewAdded = false;
		}
	}
	/**
	 * 监听手机信号强度并保存到app.dbm
	 */
	public void setDbm(){
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
		telMgr.listen(new PhoneStateListener(){
			@Override
			public void onSignalStrengthsChanged(SignalStrength signalStrength) {
				super.onSignalStrengthsChanged(signalStrength);
				// For the operator name checked here, the CDMA reading in dBm is used as is.
				// Otherwise the GSM value, an ASU from 0 to 31 or 99 when unknown, is converted
				// with 2 × ASU − 113: ASU 10 gives −93 dBm, and 99 gives 85.
				if("中国电信".equals(app.OperatorName)){
					app.dbm = signalStrength.getCdmaDbm();
				}else{
					app.dbm = (2 * signalStrength.getGsmSignalStrength() - 113);
				}
			}
		},PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CELL_LOCATION);
	}
	
	//在浮动框中设置显示文字和图标
	public void setStrength(){
		// The first two operator names share one dBm table and the third uses a lower one. Bands
		// include their lower bound and exclude the upper; any other operator leaves the icon and
		// text unchanged. Example: −93 dBm falls in −95 to −90 and shows the yellow icon with the
		// medium wording.
		if ("中国移动".equals(Tools.getOperatorName(this))||"中国联通".equals(Tools.getOperatorName(this))){
			if(app.dbm < -100){
				if(this.chooseB){
					radiationIconIB.setBackgroundResource(R.drawable.radiation_red);
					radiationTV.setText("辐射很强");
				}else{
					radiationIconIB.setBackgroundResource(R.drawable.cellphone_red);
					radiationTV.setText("请勿通话");
				}
			}else if(-100<= app.dbm && app.dbm < -95){
				if(this.chooseB){
					radiationIconIB.setBackgroundResource(R.drawable.radiation_red);
					radiationTV.setText("辐射较强");
				}else{
					radiationIconIB.setBackgroundResource(R.drawable.cellphone_red);
					radiationTV.setText("慎重通话");
				}
			}else if(-95<= app.dbm && app.dbm < -90){
				if(this.chooseB){
					radiationIconIB.setBackgroundResource(R.drawable.radiation_yellow);
					radiationTV.setText("辐射中等");					
				}else{					
					radiationIconIB.setBackgroundResource(R.drawable.cellphone_yellow);
					radiationTV.setText("谨慎通话");
				}
			}else if(-90<= app.dbm && app.dbm < -80){
				if(this.chooseB){
					radiationIconIB.setBackgroundResource(R.drawable.radiation_yellow);
					radiationTV.setText("辐射轻微");
				}else{
					radiationIconIB.setBackgroundResource(R.drawable.cellphone_yellow);
					radiationTV.setText("可以通话");
				}
			}else if(-80<= app.dbm){
				if(this.chooseB){
					radiationIconIB.setBackgroundResource(R.drawable.radiation_green);
					radiationTV.setText("辐射极小");					
				}else{
					radiationIconIB.setBackgroundResource(R.drawable.cellphone_green);
					radiationTV.setText("适宜通话");
				}
			}
		}else if("中国电信".equals(Tools.getOperatorName(this))){
			// The same five bands, shifted lower: −110 dBm lands in −112 to −107 and shows red.
			if(app.dbm < -112){
				if(this.chooseB){
					radiationIconIB.setBackgroundResource(R.drawable.radiation_red);
					radiationTV.setText("辐射很强");
				}else{
					radiationIconIB.setBackgroundResource(R.drawable.cellphone_red);
					radiationTV.setText("请勿通话");
				}
			}else if(-112<= app.dbm && app.dbm < -107){
				if(this.chooseB){
					radiationIconIB.setBackgroundResource(R.drawable.radiation_red);
					radiationTV.setText("辐射较强");
				}else{
					radiationIconIB.setBackgroundResource(R.drawable.cellphone_red);
					radiationTV.setText("慎重通话");
				}
			}else if(-107<= app.dbm && app.dbm < -105){
				if(this.chooseB){
					radiationIconIB.setBackgroundResource(R.drawable.radiation_yellow);
					radiationTV.setText("辐射中等");
				}else{					
					radiationIconIB.setBackgroundResource(R.drawable.cellphone_yellow);
					radiationTV.setText("谨慎通话");
				}
			}else if(-105<= app.dbm && app.dbm < -92){
				if(this.chooseB){
					radiationIconIB.setBackgroundResource(R.drawable.radiation_yellow);
					radiationTV.setText("辐射轻微");
				}else{					
					radiationIconIB.setBackgroundResource(R.drawable.cellphone_yellow);
					radiationTV.setText("可以通话");
				}
			}else if(-92 <= app.dbm){
				if(this.chooseB){
					radiationIconIB.setBackgroundResource(R.drawable.radiation_green);
					radiationTV.setText("辐射极小");
				}else{
					radiationIconIB.setBackgroundResource(R.drawable.cellphone_green);
					radiationTV.setText("适宜通话");
				}
			}
		}
	}
	
	public void setChooseB(){
		
		if(Constant.DEBUG)
			Log.v("tag", "onStart" + "  setChooseB...");  
		timer = new Timer(); 
		// The handler is created on the thread that calls setChooseB, the main thread from
		// onCreate. So setStrength touches the views there while the Timer thread only posts
		// messages.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Flips first, then redraws, so each tick shows the other wording.
					if(chooseB == true){
						chooseB = false;						
						setStrength();
					}else{
						chooseB = true;
						setStrength();
					}
					break;
				default:
					break;
				}
			}
		};
		
		TimerTask task = new TimerTask(){ 
            @Override
            public void run() { 
            	Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
            } 
        };
		// The first tick comes after 5 s and then every 10 s, so each wording stays for 10 s.
		timer.schedule(task, 5000,10000);
	}
	
	
	/**
	 * 监听Home键切换监听
	 * 
	 */
	class HomeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// With "tableshow" off the broadcasts are ignored and onCreate's initial choice
			// stands. With it on, the overlay follows whether a launcher is in front, as long as
			// "suspswindow" is on.
			if(sp.getBoolean("tableshow", true)){
				String action = intent.getAction();
				if (ACTION_HOME_DISPLAY.equals(action) && sp.getBoolean("suspswindow", true)) {
					refresh();
					
				} else if (ACTION_HOME_HIDDEN.equals(action) && sp.getBoolean("suspswindow", true)) {
					removeView();
					
				}
			}
		}
	}
	
	private ActivityManager am = null;
	private final Intent mintent = new Intent();
	private ListenHomeTask mListenTask = null;
	private BroadcastReceiver mHomeReceiver = null;
	private FloatingService mServices = null;
	
	
	/**
	 * 监听主页
	 * 
	 */
	class ListenHomeTask extends AsyncTask<Object, Integer, Boolean> {

		/**
		 * Volatile, so stopTask, called on the main thread, is seen by the polling loop on the
		 * background thread.
		 */
		private volatile boolean stop = false;
		private List<String> homes = null;
		private boolean lastIsHome = false;

		/**
		 * Runs on the thread that creates the task, so the launcher list and the first home state
		 * are taken and broadcast before polling starts.
		 */
		public ListenHomeTask() {
			stop = false;
			homes = getHomes();
			lastIsHome = isHome();
			sendBroadcast(lastIsHome);
		}

		public void stopTask() {
			stop = true;
		}

		private void sendBroadcast(boolean isHome) {
			if (isHome) {
				mServices.sendBroadcast(new Intent(ACTION_HOME_DISPLAY));
			} else {
				mServices.sendBroadcast(new Intent(ACTION_HOME_HIDDEN));
			}
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			// Polls every 200 ms and broadcasts only when the home state changes, so the receiver
			// gets one action per switch.
			while (!stop) {
				boolean isHome = isHome();
				if (lastIsHome != isHome) {
					sendBroadcast(isHome);
					lastIsHome = isHome;
				}
				try {
					// An interrupt is only logged; the loop keeps running until stop is set.
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			return true;
		}

		public boolean isHome() {

			// Element 0 is the task in front; its top activity's package is matched against the
			// launcher packages.
			List<ActivityManager.RunningTaskInfo> rti = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
					.getRunningTasks(Integer.MAX_VALUE);
			return homes.contains(rti.get(0).topActivity.getPackageName());
		}

		/**
		 * 获得属于桌面的应用的应用包名称
		 * 
		 * @return 返回包含所有包名的字符串列表
		 */
		private List<String> getHomes() {
			// Each activity that answers ACTION_MAIN with CATEGORY_HOME and is marked default
			// counts as a launcher; only their package names are kept.
			List<String> packages = new ArrayList<String>();
			PackageManager packageManager = mServices.getPackageManager();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			List<ResolveInfo> resolveInfo = packageManager
					.queryIntentActivities(intent,
							PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo ri : resolveInfo) {
				packages.add(ri.activityInfo.packageName);
			}
			return packages;
		}
	}
}
