/*
 * Shows the result of a speed test passed in by the launching intent: the average and peak
 * download rates rounded to one decimal, the operator and network type, and a comparison sentence,
 * highlighted icon and two suggestion labels picked from the rate band. onCreate reads and rounds
 * the rates before calling getViewById, because the bands and labels use the rounded values.
 * getViewById also sets the two link fields that onClick later opens, so a click follows whichever
 * band was chosen.
 */
package com.obnoria.djp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

public class ShareSpeedAcitivity extends BaseActivity{
	
	private SharedPreferences sp;
	/**
	 * Average rate from the intent extra, 0 if absent; after onCreate it holds the rounded value
	 * that both the label and the band choice use.
	 */
	double downLoadSpeed;// 下载速度
	double maxSpeed;// 最大速率
	// 显示网络类型、运营商等
	int netType;
	// 显示网速
	TextView shareinfoSharecontentTV;
	TextView speedOperatorValueTV;
	TextView speedNetworkValueTV;
	TextView maximumRateTV;
	TextView averageRateTV;
	TextView shareinfoPlaygameTV;
	TextView shareinfoHotTV;
	TextView shareinfoGameTV;
	TextView shareinfoHottvTV;
	ImageView sharespeedLightIV;
	ImageView sharespeedRocketIV;
	ImageView sharespeedAircraftIV;
	ImageView sharespeedTrainIV;
	ImageView sharespeedCarIV;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_speed_results);
		downLoadSpeed = getIntent().getDoubleExtra("downLoadSpeed", 0);
		maxSpeed = getIntent().getDoubleExtra("maxSpeed", 0);
		//保留一位小数
	    NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);  
	    nf.setGroupingUsed(false);
	    nf.setMaximumFractionDigits(1);
	    // Rounds by formatting and parsing back: 123.456 becomes "123.5" and then 123.5. Locale.US
	    // keeps the decimal separator a dot, and turning grouping off keeps 1234.5 from becoming
	    // "1,234.5"; either of those would make parseDouble throw.
	    downLoadSpeed = Double.parseDouble(nf.format(downLoadSpeed));
	    maxSpeed = Double.parseDouble(nf.format(maxSpeed));
		sp = this.getSharedPreferences("config", MODE_PRIVATE);
		
		// Must come after the rounding above, since it prints and compares the rounded rates.
		getViewById();
	}

	// 初始化控件
	public void getViewById() {
		shareinfoSharecontentTV = (TextView)findViewById(R.id.businessrecommend_sharecontent_tv);
		shareinfoGameTV = (TextView)findViewById(R.id.businessrecommend_game_tv);
		// Only these two views get this listener, and onClick matches on them to choose which link
		// to open.
		shareinfoGameTV.setOnClickListener(this);
		shareinfoHottvTV = (TextView)findViewById(R.id.businessrecommend_hottv_tv);
		shareinfoHottvTV.setOnClickListener(this);
		
		
		sharespeedLightIV = (ImageView)findViewById(R.id.sharespeed_light_iv);
		sharespeedRocketIV = (ImageView)findViewById(R.id.sharespeed_rocket_iv);
		sharespeedAircraftIV = (ImageView)findViewById(R.id.sharespeed_aircraft_iv);
		sharespeedTrainIV = (ImageView)findViewById(R.id.sharespeed_train_iv);
		sharespeedCarIV = (ImageView)findViewById(R.id.sharespeed_car_iv);
		
		shareinfoPlaygameTV = (TextView)findViewById(R.id.businessrecommend_play_game_tv);
		shareinfoHotTV = (TextView)findViewById(R.id.businessrecommend_hot_tv);
		
		
		// 1.运营商--——
		speedOperatorValueTV = (TextView) findViewById(R.id.networkspeed_information_operators_id);
		speedOperatorValueTV.setText(app.OperatorName);
	
		// 2.上网方式-——
		speedNetworkValueTV = (TextView) findViewById(R.id.networkspeed_information_internet_connection_id);
		speedNetworkValueTV.setText(app.NetworkType);					
		
		// 3.最大速率—— 
		 maximumRateTV = (TextView) findViewById(R.id.networkspeed_information_maximum_rate_id);
		 maximumRateTV.setText(maxSpeed + "KB/s");
		
		// 4.平均速率——
		averageRateTV = (TextView) findViewById(R.id.networkspeed_information_average_rate_id);
		averageRateTV.setText(downLoadSpeed + "KB/s");

		
		String str = null;
	
		// Picks one of five bands by the rounded average rate, checking the lowest bound first.
		// For example, 50.3 fails < 16 and passes < 72, so the second band's sentence, icon,
		// labels and links are used. Each band fills the sentence's two placeholders with its own
		// pair of strings.
		if (downLoadSpeed < 16) {
			str =String.format(getResources().getString(R.string.speeds_speed), "9", "汽车");
			shareinfoSharecontentTV.setText(str);
			sharespeedCarIV.setBackgroundResource(R.drawable.icon_car_white);
			
			shareinfoPlaygameTV.setText("1)"+"社交通信");
			shareinfoHotTV.setText("2)"+"在线小说");
			shareinfoPlaygameLink = "http://weibo.com/?c=spr_web_sq_baidus_weibo_t103594";
			shareinfoHotLink = "http://www.readnovel.com/";
		} else if (downLoadSpeed < 72) {
			str =String.format(getResources().getString(R.string.speeds_speed), "31", "火车");
			shareinfoSharecontentTV.setText(str);
			sharespeedTrainIV.setBackgroundResource(R.drawable.icon_train_white);
			
			shareinfoPlaygameTV.setText("1)"+"邮件互动");
			shareinfoHotTV.setText("2)"+"网上购物");
			shareinfoPlaygameLink = "http://smart.mail.163.com/";
			shareinfoHotLink = "http://www.360buy.com/";
		} else if (downLoadSpeed < 196) {
			str =String.format(getResources().getString(R.string.speeds_speed), "52", "飞机");
			shareinfoSharecontentTV.setText(str);
			sharespeedAircraftIV.setBackgroundResource(R.drawable.icon_aircraft_white);
			
			shareinfoPlaygameTV.setText("1)"+"在线音乐");
			shareinfoHotTV.setText("2)"+"在线游戏");
			shareinfoPlaygameLink = "http://www.1ting.com/";
			shareinfoHotLink = "http://youxi.baidu.com/yxtg.html?pid=10302400091_845496&unit=71696&handle=true&plan=51270";
		} else if (downLoadSpeed < 360) {
			str =String.format(getResources().getString(R.string.speeds_speed), "83", "火箭");
			shareinfoSharecontentTV.setText(str);
			sharespeedRocketIV.setBackgroundResource(R.drawable.icon_rocket_white);
			
			shareinfoPlaygameTV.setText("1)"+"高清视频");
			shareinfoHotTV.setText("2)"+"视频聊天");
			shareinfoPlaygameLink = "http://video.baidu.com/";
			shareinfoHotLink = "http://www.9158.com/";
		} else {
			str =String.format(getResources().getString(R.string.speeds_speed), "95", "光");
			shareinfoSharecontentTV.setText(str);
			sharespeedLightIV.setBackgroundResource(R.drawable.icon_light_white);
		}
			}
	
	@Override
	public void onResume() {
		super.onResume();
		// Replaces the window transition with a fade every time the screen resumes, not only on
		// first start.
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
	

	/**
	 * Set at construction, before onCreate; getViewById overwrites both links in every band below
	 * 360.
	 */
	String shareinfoPlaygameLink = "http://skygame.baidu.com/byxtg_3/?pid=10200700196_25932&handle=true&unit=72953&plan=51242";
	String shareinfoHotLink = "http://video.baidu.com/";

	@Override
	public void onClick(View v) {
		// Compares view references, so a click on any view other than these two does nothing.
		if(v == shareinfoGameTV){  	
			Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(shareinfoPlaygameLink));   
			startActivity(viewIntent); 
		}
		else if(v == shareinfoHottvTV){  	
			Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(shareinfoHotLink));   
			startActivity(viewIntent); 
		}
	}

}
