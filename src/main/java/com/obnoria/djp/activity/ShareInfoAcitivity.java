/*
 * Shows the share message kept in the application object, along with two share targets. Tapping
 * either target only removes this activity through the application's screenManager, and sends
 * nothing itself. Other clicks go to BaseActivity's bottom-bar handling.
 */
package com.obnoria.djp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class ShareInfoAcitivity extends BaseActivity implements
		View.OnClickListener {

	TextView shareinfoSharecontentTV;
	TextView shareinfoSharetosinaTV;
	TextView shareinfoSharetotencTV;

	ChaFuSheApplication app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shareinfo);

		// The application must be read before getViewById, because that method fills the content
		// view from app.shareMsg.
		app = (ChaFuSheApplication) this.getApplication();

		// 获取各组件ID
		getViewById();
	}

	/**
	 * 获取各组件ID
	 */
	public void getViewById() {
		shareinfoSharecontentTV = (TextView) this
				.findViewById(R.id.shareinfo_sharecontent_tv);
		shareinfoSharecontentTV.setText(app.shareMsg);

		shareinfoSharetosinaTV = (TextView) this
				.findViewById(R.id.shareinfo_sharetosina_tv);
		shareinfoSharetosinaTV.setOnClickListener(this);

		shareinfoSharetotencTV = (TextView) this
				.findViewById(R.id.shareinfo_sharetotenc_tv);
		shareinfoSharetotencTV.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == shareinfoSharetosinaTV) {
			// Both targets do the same thing: they pop this activity off screenManager and send no
			// share from this screen.
			app.screenManager.popActivity(this);
		} else if (v == shareinfoSharetotencTV) {
			app.screenManager.popActivity(this);
		} else {
			super.onClick(v);// 调用父类的点击事件，用于底部tab切换跳转页面
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only the first entry.
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
}
