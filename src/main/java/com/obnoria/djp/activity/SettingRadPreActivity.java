/*
 * A settings screen with six on/off switches: dial reminder, index-drop reminder, shake reminder,
 * in-call reminder, floating window and table display. Each is stored as a boolean in the "config"
 * SharedPreferences and defaults to true. onStart reloads every switch and paints its open or
 * closed background, so the screen matches the stored values whenever it becomes visible. Most
 * switches flip at once on click, but turning off the dial or in-call reminder first opens a
 * confirmation dialog, and choseB records which of the two the dialog's Continue button turns off.
 * The floating-window and table switches also start, stop or restart FloatingService, and every
 * click is reported to MobclickAgent and saveBtnCount under its own event code.
 */
package com.obnoria.djp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.obnoria.djp.services.FloatingService;
import com.obnoria.djp.utils.UIEventListener;

public class SettingRadPreActivity extends BaseActivity {

	private Button radpreBackBTN;// 返回按钮
	private Button continueBTN;// 继续操作按钮
	private Button cancelBTN;// 取消按钮

	private ImageButton callSwitchIB;// 拨打开关图片按钮
	private ImageButton swdowSwitchIB;// 辐射指数下降提醒开关图片按钮
	private ImageButton shakeSwitchIB;
	private ImageButton converseSwitchIB;// 通话中提醒开关
	private ImageButton setSwitchIB;
	private ImageButton tableSwitchIB;

	private Dialog popDialog;
	private TextView popTV;

	private boolean callSwitchB;
	private boolean choseB;
	private boolean shakeSwitchB;
	private boolean converseSwitchB;

	private boolean swdowSwitchB;// 辐射指数下降提醒开关状态
	private boolean setSwitchB;
	private boolean tableSwitchB;

	private SharedPreferences sp;
	private Intent floatingIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_radiation_prevention);
		// 获取各组件ID
		getViewId();
		// sp and floatingIntent are set after getViewId. Any click handled before onStart would
		// still see these fields as null.
		sp = this.getSharedPreferences("config", MODE_PRIVATE);
		floatingIntent = new Intent(this, FloatingService.class);
		// choseB is read back here and saved in onSaveInstanceState, so after recreation Continue
		// still turns off the same switch it did before.
		if (savedInstanceState != null) {
			choseB = savedInstanceState.getBoolean("choseB");
		}

		/** 设置默认底部菜单 **/
		indexBottomBAR = findViewById(R.id.index_bottom_bar);
		setBottomBarView(this);
		setBottomSetting();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// dialog 317 comes back after a rotation: choseB still names the switch it turns off
		outState.putBoolean("choseB", choseB);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// initIB runs on every onStart, not only once, so values changed while the screen was
		// hidden are shown on return. It relies on sp, which onCreate has already set.
		initIB();
	}

	public void initIB() {
		// 设置各开关默认状态
		callSwitchB = sp.getBoolean("dialremind", true);
		swdowSwitchB = sp.getBoolean("popremind", true);
		shakeSwitchB = sp.getBoolean("shakeremind", true);
		converseSwitchB = sp.getBoolean("converseremind", true);

		if (callSwitchB) {
			callSwitchIB.setBackgroundResource(R.drawable.setting_open_btn);
		} else {
			callSwitchIB.setBackgroundResource(R.drawable.setting_colse_bg);
		}

		if (swdowSwitchB) {
			swdowSwitchIB.setBackgroundResource(R.drawable.setting_open_btn);
		} else {
			swdowSwitchIB.setBackgroundResource(R.drawable.setting_colse_bg);
		}

		if (shakeSwitchB) {
			shakeSwitchIB.setBackgroundResource(R.drawable.setting_open_btn);
		} else {
			shakeSwitchIB.setBackgroundResource(R.drawable.setting_colse_bg);
		}

		if (converseSwitchB) {
			converseSwitchIB.setBackgroundResource(R.drawable.setting_open_btn);
		} else {
			converseSwitchIB.setBackgroundResource(R.drawable.setting_colse_bg);
		}

		setSwitchB = sp.getBoolean("suspswindow", true);
		tableSwitchB = sp.getBoolean("tableshow", true);

		// With the floating window on, the service is started each time the screen starts. On an
		// already running service, startService delivers another start command rather than a
		// second instance.
		if (setSwitchB) {
			startService(floatingIntent);
			setSwitchIB.setBackgroundResource(R.drawable.setting_open_btn);
		} else {
			setSwitchIB.setBackgroundResource(R.drawable.setting_colse_bg);
		}

		if (tableSwitchB) {
			tableSwitchIB.setBackgroundResource(R.drawable.setting_open_btn);
		} else {
			tableSwitchIB.setBackgroundResource(R.drawable.setting_colse_bg);
		}
	}

	public void getViewId() {
		radpreBackBTN = (Button) findViewById(R.id.radiation_prevention_back_btn);
		radpreBackBTN.setOnClickListener(this);
		callSwitchIB = (ImageButton) this
				.findViewById(R.id.radiation_prevention_callswitch_ib);
		callSwitchIB.setOnClickListener(this);
		swdowSwitchIB = (ImageButton) this
				.findViewById(R.id.radiation_prevention_swdowswitch_ib);
		swdowSwitchIB.setOnClickListener(this);
		shakeSwitchIB = (ImageButton) this
				.findViewById(R.id.radiation_prevention_shakeswitch_ib);
		shakeSwitchIB.setOnClickListener(this);
		converseSwitchIB = (ImageButton) this
				.findViewById(R.id.radiation_prevention_converseswitch_ib);
		converseSwitchIB.setOnClickListener(this);

		setSwitchIB = (ImageButton) findViewById(R.id.setting_sw_setswitch_ib);
		setSwitchIB.setOnClickListener(this);
		tableSwitchIB = (ImageButton) findViewById(R.id.setting_sw_tableswitch_ib);
		tableSwitchIB.setOnClickListener(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Managed dialogs are created on the first showDialog call and reused after that.
		// continueBTN, cancelBTN and popTV are therefore assigned once, and they stay null until
		// the first dialog is shown.
		if (id == UIEventListener.UI_EVENT_POP) {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.dialog_setting_pop, null);
			popDialog = new Dialog(this, R.style.dialog);
			popDialog.setContentView(layout);
			// Because the dialog is cancelable, the back key dismisses it without changing any
			// switch, the same as the Cancel button.
			popDialog.setCancelable(true);
			continueBTN = (Button) layout
					.findViewById(R.id.setting_pop_continue_btn);
			continueBTN.setOnClickListener(this);
			cancelBTN = (Button) layout.findViewById(R.id.setting_pop_cancel_btn);
			cancelBTN.setOnClickListener(this);
			popTV = (TextView) layout.findViewById(R.id.setting_pop_title_tv);

			return popDialog;
		}
		return super.onCreateDialog(id);
	}

	@Override
	public void onClick(View v) {
		if (v == radpreBackBTN) {
			MobclickAgent.onEvent(this, "3101");
			saveBtnCount(this, System.currentTimeMillis() + "", "3101");
			finish();
		} else if (v == callSwitchIB) {
			MobclickAgent.onEvent(this, "3102");
			saveBtnCount(this, System.currentTimeMillis() + "", "3102");
			// Turning the dial reminder off needs confirmation, but turning it on takes effect at
			// once. showDialog calls onCreateDialog synchronously the first time, so popTV is set
			// before setText runs.
			if (callSwitchB) {
				choseB = true;
				showDialog(UIEventListener.UI_EVENT_POP);
				popTV.setText("拨打前提醒");
			} else {
				callSwitchIB.setBackgroundResource(R.drawable.setting_open_btn);
				callSwitchB = true;
				sp.edit().putBoolean("dialremind", callSwitchB).commit();
			}
		} else if (v == continueBTN) {
			MobclickAgent.onEvent(this, "3103");
			saveBtnCount(this, System.currentTimeMillis() + "", "3103");
			// choseB is true when the dialog was opened from the dial switch and false when it
			// came from the in-call switch. For example, tapping the open in-call switch sets
			// choseB to false and titles the dialog 通话中提醒, and Continue then stores converseremind
			// as false.
			if (choseB) {
				// 继续通话前操作
				callSwitchIB.setBackgroundResource(R.drawable.setting_colse_bg);
				callSwitchB = false;
				sp.edit().putBoolean("dialremind", callSwitchB).commit();
				popDialog.cancel();
			} else {
				// 继续通话中操作
				converseSwitchIB
						.setBackgroundResource(R.drawable.setting_colse_bg);
				converseSwitchB = false;
				sp.edit().putBoolean("converseremind", converseSwitchB)
						.commit();
				popDialog.cancel();
			}
		} else if (v == cancelBTN) {
			MobclickAgent.onEvent(this, "3104");
			saveBtnCount(this, System.currentTimeMillis() + "", "3104");
			// Cancel only closes the dialog, so the switch, its field and the stored value stay
			// on.
			popDialog.cancel();
		} else if (v == swdowSwitchIB) {// 辐射指数下降提醒
			MobclickAgent.onEvent(this, "3105");
			saveBtnCount(this, System.currentTimeMillis() + "", "3105");
			// This switch toggles without a dialog. The field, the background and the stored value
			// change together, so the next initIB shows the same state.
			if (swdowSwitchB) {
				swdowSwitchIB
						.setBackgroundResource(R.drawable.setting_colse_bg);
				swdowSwitchB = false;
				sp.edit().putBoolean("popremind", swdowSwitchB).commit();
			} else {
				swdowSwitchIB
						.setBackgroundResource(R.drawable.setting_open_btn);
				swdowSwitchB = true;
				sp.edit().putBoolean("popremind", swdowSwitchB).commit();
			}
		} else if (v == shakeSwitchIB) {// 震动提醒
			MobclickAgent.onEvent(this, "3106");
			saveBtnCount(this, System.currentTimeMillis() + "", "3106");
			if (shakeSwitchB) {
				shakeSwitchIB
						.setBackgroundResource(R.drawable.setting_colse_bg);
				shakeSwitchB = false;
				sp.edit().putBoolean("shakeremind", shakeSwitchB).commit();
			} else {
				shakeSwitchIB
						.setBackgroundResource(R.drawable.setting_open_btn);
				shakeSwitchB = true;
				sp.edit().putBoolean("shakeremind", shakeSwitchB).commit();
			}
		} else if (v == converseSwitchIB) {
			MobclickAgent.onEvent(this, "3107");
			saveBtnCount(this, System.currentTimeMillis() + "", "3107");
			if (converseSwitchB) {
				choseB = false;
				showDialog(UIEventListener.UI_EVENT_POP);
				popTV.setText("通话中提醒");
			} else {
				converseSwitchIB
						.setBackgroundResource(R.drawable.setting_open_btn);
				converseSwitchB = true;
				sp.edit().putBoolean("converseremind", converseSwitchB)
						.commit();
			}
		} else if (v == setSwitchIB) {// 悬浮窗开关
			MobclickAgent.onEvent(this, "3302");
			saveBtnCount(this, System.currentTimeMillis() + "", "3302");
			if (setSwitchB) {// 关闭
				// Once suspswindow is stored as false, initIB no longer starts the service on
				// later onStart calls.
				stopService(floatingIntent);
				setSwitchIB.setBackgroundResource(R.drawable.setting_colse_bg);
				setSwitchB = false;
				sp.edit().putBoolean("suspswindow", setSwitchB).commit();
			} else {// 打开
				startService(floatingIntent);
				setSwitchIB.setBackgroundResource(R.drawable.setting_open_btn);
				setSwitchB = true;
				sp.edit().putBoolean("suspswindow", setSwitchB).commit();
			}
		} else if (v == tableSwitchIB) {// 设置开关
			MobclickAgent.onEvent(this, "3303");
			saveBtnCount(this, System.currentTimeMillis() + "", "3303");
			if (tableSwitchB) {// 关闭
				tableSwitchIB
						.setBackgroundResource(R.drawable.setting_colse_bg);
				tableSwitchB = false;
				sp.edit().putBoolean("tableshow", tableSwitchB).commit();
				// Both branches commit the new tableshow value and then stop and start
				// FloatingService, so the service starts again after the write. This also starts
				// the service when the floating-window switch is off.
				stopService(floatingIntent);
				startService(floatingIntent);
			} else {// 打开
				tableSwitchIB.setBackgroundResource(R.drawable.setting_open_btn);
				tableSwitchB = true;
				sp.edit().putBoolean("tableshow", tableSwitchB).commit();
				stopService(floatingIntent);
				startService(floatingIntent);
			}
		} else {
			// Views not matched above, such as the bottom bar tabs, go to BaseActivity.onClick.
			super.onClick(v);// 调用父类的点击事件，用于底部tab切换跳转页面
		}
	}
}
