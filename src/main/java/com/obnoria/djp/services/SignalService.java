/*
 * Watches signal strength and uploads usage statistics. setDbm turns each signal reading into dBm,
 * stores it in the application's dbm field and broadcasts when it changes. A daemon timer runs one
 * second after creation and then every three minutes. Each run counts a sample when dbm is below
 * hDbm. At a random time chosen in onCreate, and four, eight, twelve and sixteen hours later, it
 * posts the stored counts and the month history to the server. The reply to the count upload
 * reaches action, which clears the stored button and page rows on status "1".
 */
package com.obnoria.djp.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.obnoria.djp.activity.ChaFuSheApplication;
import com.obnoria.djp.dao.SimulationsObject;
import com.obnoria.djp.db.ChaFuSheDao;
import com.obnoria.djp.net.HttpManager;
import com.obnoria.djp.net.HttpRequestListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignalService extends Service implements HttpRequestListener {
	Timer timer = new Timer(true);
	/** the signal listener setDbm registers; onDestroy removes it */
	private PhoneStateListener signalListener;
	/**
	 * onCreate sets updateHour to 1..23 and updateMinutes to 1..57.
	 */
	int updateHour;
	int updateMinutes;
	TimerTask mTask = new TimerTask() {

		@Override
		public void run() {
			if(app.dbm<app.hDbm){
				saveSignDay();
			}
			Date mDate = new Date();
			int mHours = mDate.getHours();
			int mMinutes = mDate.getMinutes();
			// The window spans eleven minutes, so at three-minute ticks three or four runs fall
			// inside it and each uploads again.
			if(mHours==updateHour && mMinutes>=updateMinutes && mMinutes<=updateMinutes+10){
				updateData();
				updateHistoryData();
			}
			// Offsets past 23 wrap to the next day: with updateHour 22, the +4 slot is hour 2.
			// Minutes 0 to 3 catch one or two ticks.
			if(mHours==(((updateHour+4)>23)?(updateHour+4-24):(updateHour+4)) && mMinutes<=3){
				updateData();
				updateHistoryData();
				sendFloat();
			}else if(mHours==(((updateHour+8)>23)?(updateHour+8-24):(updateHour+8)) && mMinutes<=3){
				updateData();
				updateHistoryData();
				sendFloat();
			}else if(mHours==(((updateHour+12)>23)?(updateHour+12-24):(updateHour+12)) && mMinutes<=3){
				updateData();
				updateHistoryData();
				sendFloat();
			}else if(mHours==(((updateHour+16)>23)?(updateHour+16-24):(updateHour+16)) && mMinutes<=3){
				updateData();
				updateHistoryData();
				sendFloat();
			}
			
		}
	};
	
	ChaFuSheApplication app;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = (ChaFuSheApplication)this.getApplicationContext();
		setDbm();
		timer.schedule(mTask, 1*1000, 3*60*1000);
		updateHour = (int)(Math.random()*23)+1;
		updateMinutes = ((int)(Math.random()*57))+1;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		if (signalListener != null) {
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(signalListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	public void sendFloat(){
		String pageCode;
		// The page code reports the "suspswindow" setting: 8001 when on or unset, 8000 when off.
		if(getSharedPreferences("config", MODE_PRIVATE).getBoolean("suspswindow", true)){
			Log.v("tag", "8001");
			pageCode ="8001";
			
		}else{
			Log.v("tag", "8000");
			pageCode ="8000";
		}
		
		JSONArray jsonArray = new JSONArray();
		JSONObject btnJsonObj = new JSONObject();
		try {
			btnJsonObj.put("saveTime", System.currentTimeMillis()+ "");
			btnJsonObj.put("pageCode",pageCode);
			btnJsonObj.put("userCode", app.userCode);
			btnJsonObj.put("versionCode",app.version);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		jsonArray.put(btnJsonObj);
			Map<String, String> params = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			// This upload sends an empty button array and one freshly built page row, not the
			// stored rows.
			JSONArray j = new JSONArray();
			try {
				jo.put("btnCountData", j);
				jo.put("pageCountData", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			params.put("jsonData", jo.toString());
			//发送请求

			mHttpManager = new HttpManager(this, this, "/checkRadiation/checkRadiation/btnclick!btnClickCount.action", params,
					2);
			mHttpManager.postRequest();
	}

	public void setDbm() {
		
		TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		telMgr.listen(signalListener = new PhoneStateListener() {
			@Override
			public void onSignalStrengthsChanged(SignalStrength signalStrength) {
				super.onSignalStrengthsChanged(signalStrength);
				int sign;
				// CDMA dBm is read directly; otherwise the GSM strength in ASU becomes dBm as
				// 2·ASU−113, so ASU 20 gives −73.
				if("中国电信".equals(app.OperatorName)){
					sign =  signalStrength.getCdmaDbm();
				}else{
					sign = signalStrength.getGsmSignalStrength() * 2 - 113;
				}
				// The comparison runs before app.dbm is overwritten, so receivers hear only of
				// real changes.
				if (sign != app.dbm) {
					sendBroadcast(new Intent("com.obnoria.djp.radiation"));
					
				}
				
				app.dbm = sign;
			}
		}, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CELL_LOCATION);
	}
	  public void saveSignDay () {
		  Date mDate = new Date();
		  int mHours = mDate.getHours();
		  int mDay = mDate.getDate();
		  
		  ChaFuSheDao cfsd = new ChaFuSheDao(this);
		  // One counter row per hour of the day, 0..23, is incremented for this sample.
		  int rNum = cfsd.searchDayNumById(mHours);
		  cfsd.updateRadiation(mHours, new String[]{(rNum+1)+""});
		  SimulationsObject sObject =  cfsd.findMonthSim("desc");
		  Date sDate = new Date(Long.parseLong(sObject.getX_Unit()));
		 // Only month and day of month are compared, not year. A match adds one to that row's
		 // count and refreshes its timestamp. Otherwise the row from findMonthSim("asc") is reset
		 // to zero and stamped with the current time.
		 if(sDate.getMonth()==mDate.getMonth() && sDate.getDate()==mDay){
			int count = cfsd.findDayRadiationCount();
			cfsd.updateRadiationMonth(sObject.getIndex(), new String[]{(count+1)+"",System.currentTimeMillis()+""});
		 }else{
			 SimulationsObject sObject2 =  cfsd.findMonthSim("asc");
			 cfsd.updateRadiationMonth(sObject2.getIndex(), new String[]{"0",System.currentTimeMillis()+""});
		 }
		  
		
		}
	  /***
	   * @Method
	   * updateData  更新点击上传数据
	   */
	  public void  updateData(){
		  ChaFuSheDao dao  = new ChaFuSheDao(this);
					
					Map<String, String> params = new HashMap<String, String>();
					JSONObject jo = new JSONObject();
					try {
						// Stored rows are deleted only after the server answers status "1", so
						// rows survive a failed upload and are sent again next time.
						jo.put("btnCountData", dao.findAllBtnCountToJson());
						jo.put("pageCountData", dao.findAllPageCountToJson());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					params.put("jsonData", jo.toString());
					//发送请求

					mHttpManager = new HttpManager(this, this, "/checkRadiation/checkRadiation/btnclick!btnClickCount.action", params,
							2);
					mHttpManager.postRequest();
	  }
	  /***
	   * @Method
	   * updateHistoryData 上传历史辐射
	   */
	  public void updateHistoryData(){
		  ChaFuSheDao dao  = new ChaFuSheDao(this);
		  Map<String, String> params = new HashMap<String, String>();
		  params.put("jsonData", dao.findMonthJSON(app.userCode)+"");
		  // The history upload's reply is discarded, so its failure leaves no trace.
		  mHttpManager = new HttpManager(this, new HttpRequestListener() {
			
			@Override
			public void action(int actionCode, Object object) {
				
			}
		}, "/checkRadiation/checkRadiation/radiation!newRadiation1.action", params, 2);
			mHttpManager.postRequest();

	  }
	/**
	 * The field holds only the most recently created request.
	 */
	HttpManager mHttpManager;
	Handler serviceHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	public void action(int actionCode, Object object) {
		Message msg = new Message();
		switch(actionCode){
		case HttpRequestListener.EVENT_NOT_NETWORK:
		case HttpRequestListener.EVENT_NETWORK_ERROR:
		case HttpRequestListener.EVENT_GET_DATA_ERROR:
			// Network failures post HIDE_MODULE to serviceHandler, which only does the default
			// handling.
			msg.what=HIDE_MODULE;
			serviceHandler.sendMessage(msg);
			break;
		case HttpRequestListener.EVENT_GET_DATA_SUCCESS:
			String resultStr = (String)object;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(resultStr);
				// A reply without "status" throws JSONException, which is caught, and nothing is
				// deleted.
				String status = jsonObject.getString("status");
				if("1".equals(status)){
					ChaFuSheDao dao  = new ChaFuSheDao(this);
					dao.deleteBtn();
					dao.deletePage();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	static final int HIDE_MODULE = 257;
}
