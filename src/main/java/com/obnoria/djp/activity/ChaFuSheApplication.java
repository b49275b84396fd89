/*
 * Holds process-wide device, location, user and screen state read by the activities. onCreate
 * fills network type, operator and IMEI through Tools, loads the stored userCode, derives the
 * signal threshold hDbm, starts JPush and launches the signal and call services.
 */
package com.obnoria.djp.activity;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.obnoria.djp.services.InterceptPhoneService;
import com.obnoria.djp.services.SignalService;
import com.obnoria.djp.utils.ScreenManager;
import com.obnoria.djp.utils.Tools;

public class ChaFuSheApplication extends Application {
	ChaFuSheApplication app;
	public String version = "3181";//本客户端版本

	public double latitude=0.0, longitude=0.0;//纬度 经度
	public long startTime,endTime,timeDifference,btnStartTime;
	public String replyName;

	String countryName = "未知", cityName = "未知",
			localityName = "未知";

	public String shareMsg = "";
	public boolean isUpgrade = false;
	public String upgradePath="";//升级下载路径
	public String IMEI = "";
	public String IMSI = "";
	public String OperatorName = "";
	public String NetworkType = "";
	public String GPRSType = "";
	public int CellId = 0;
	public int LAC = 0;
	public ScreenManager screenManager=null;
	public String userCode = "";
	public boolean headphone;
	public boolean isEndCall=true;
	public int dbm = -63;
	public int hDbm=-90;//按网络类型设置
	public int widthPixel,heightPixel;//屏幕宽度，屏幕高度

	 private SharedPreferences spf;
	 
	@Override
	public void onCreate() {

		super.onCreate();
		app = (ChaFuSheApplication) getApplicationContext();
		app.NetworkType = Tools.getNetworkerType4Operator(this);
		app.OperatorName = Tools.getOperatorName(this);
		app.IMEI = Tools.getIMEI(this);
		// A new process shows no sleep popup, whatever the last one left stored.
		getSharedPreferences("config", MODE_PRIVATE).edit().putBoolean("sleeppopreopen", false).commit();

		SharedPreferences spf = this.getSharedPreferences("userInfo",
				MODE_PRIVATE);
		// Falls back to "0" when no user code is stored in "userInfo".
		app.userCode = spf.getString("userCode", "0");
		// Must run after NetworkType is set above, since setHdbm picks its threshold from it.
		setHdbm();
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this); 
		// 信号监听与通话监听
		startService(new Intent(this, SignalService.class));
		startService(new Intent(this, InterceptPhoneService.class));
	}

	/**
	 * Maps the network type string to the hDbm threshold, e.g. "CDMA2000 (3G)" gives -102; any
	 * unmatched type, empty included, keeps the current value, -90 at start.
	 */
	public void setHdbm() {
		spf = getSharedPreferences("userInfo", MODE_PRIVATE);
		// Reads through app, which is only assigned in onCreate, so this must not run before it.
		if ("GSM (2G)".equals(app.NetworkType)) {
			
				app.hDbm = -89;
		} else if ("TD-SCDMA (3G)".equals(app.NetworkType)) {
			
				app.hDbm = -90;
		} else if ("WCDMA (3G)".equals(app.NetworkType)) {
			
				app.hDbm = -90;
		} else if ("CDMA2000 (3G)".equals(app.NetworkType)) {
			
				app.hDbm = -102;
		}
	}
}
