/*
 * Each start reads the config preferences and, if "flightswitch" is on, turns airplane mode on or
 * off through Tools. It does so when the start falls in the minute stored as the open or close
 * time. Times are compared as system-formatted hour-and-minute strings.
 */
package com.obnoria.djp.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.obnoria.djp.utils.Tools;

import java.text.DateFormat;
import java.util.Calendar;

public class FlightService extends Service {
	private SharedPreferences sp;//系统配置信息
	private long myFlightCloseTime;
	private Calendar myCalendar;//当天零点,用作默认关闭时间

	private Calendar calendar;//获得系统时间
	private DateFormat format;//系统的时间格式
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();	
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A fresh calendar on every start makes the comparison use the start time.
		calendar = Calendar.getInstance();
		format = android.text.format.DateFormat.getTimeFormat(this);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		setALL();
	}
	
	public void setALL() {
		myCalendar = Calendar.getInstance();
		myCalendar.setTimeInMillis(System.currentTimeMillis());
		myCalendar.set(Calendar.HOUR_OF_DAY, 0);
		myCalendar.set(Calendar.MINUTE, 0);
		// With no stored close time the default is today at 00:00, so while the switch is on, a
		// start in that minute turns airplane mode off.
		myFlightCloseTime = myCalendar.getTimeInMillis();
		
		//飞行模式定时开启
		if(sp.getBoolean("flightswitch", false)){
			// The "flightopentime" default of -1 would format to a real time, one millisecond
			// before the epoch in local time, so with no time stored nothing is turned on.
			if(sp.getLong("flightopentime", -1) != -1 && format.format(calendar.getTime())
					.equals(format.format(sp.getLong("flightopentime", -1)))){
					Tools.setAirplaneModeOn(this, true);
					}
				}
		
			//飞行模式定时关闭
			if(sp.getBoolean("flightswitch", false)){
			if(format.format(calendar.getTime()).equals(
					format.format(sp.getLong("flightcolsetime", myFlightCloseTime)))){
					Tools.setAirplaneModeOn(this, false);
			}
		}
	
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
