/*
 * Serves as the settings hub: it shows the setting layout, binds four rows, each an image button
 * plus its label, to one click handler, and opens a separate settings activity for the tapped row.
 * Each row tap, and each creation of the screen, is counted twice: once through MobclickAgent and
 * once through BaseActivity's saveBtnCount or savePageCount, with the current time as a string.
 * Views outside the four rows are passed on to BaseActivity.onClick.
 */
package com.obnoria.djp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.obnoria.djp.net.HttpRequestListener;

/**
 * The RadioGroup and HttpRequestListener callbacks have empty bodies, so a radio change or a
 * request result has no effect on this screen.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, HttpRequestListener {

    private ImageButton radiationSwitchButton;
    private ImageButton sleepAlertSwitchButton;
    private ImageButton suspensionWindowSwitchButton;
    private ImageButton flightSwitchButton;
    private TextView radiationTextView;
    private TextView sleepAlertTextView;
    private TextView suspensionWindowTextView;
    private TextView flightTextView;

    /**
     * Needs setContentView to have run first, because findViewById searches the current layout; an
     * id missing from it would leave a null field and throw on setOnClickListener. Registering the
     * label as well as the button lets a tap anywhere on a row reach onClick.
     */
    public void initViews() {
        flightSwitchButton = (ImageButton) findViewById(R.id.setting_flight_ib);
        flightSwitchButton.setOnClickListener(this);
        flightTextView = (TextView) findViewById(R.id.setting_flight_tv);
        flightTextView.setOnClickListener(this);
        radiationSwitchButton = (ImageButton) findViewById(R.id.radiation_prevention_ib);
        radiationSwitchButton.setOnClickListener(this);
        radiationTextView = (TextView) findViewById(R.id.radiation_prevention_tv);
        radiationTextView.setOnClickListener(this);
        sleepAlertSwitchButton = (ImageButton) findViewById(R.id.sleep_alert_ib);
        sleepAlertSwitchButton.setOnClickListener(this);
        sleepAlertTextView = (TextView) findViewById(R.id.sleep_alert_tv);
        sleepAlertTextView.setOnClickListener(this);
        suspensionWindowSwitchButton = (ImageButton) findViewById(R.id.suspension_window_ib);
        suspensionWindowSwitchButton.setOnClickListener(this);
        suspensionWindowTextView = (TextView) findViewById(R.id.suspension_window_tv);
        suspensionWindowTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields set in initViews, so each row accepts
        // either its button or its label. For example, a tap on sleepAlertTextView takes the
        // second branch, logs "3002" and opens SettingSleepAlertActivity.
        if (v == radiationSwitchButton || v == radiationTextView) {
            // Each row records its event code twice, once through MobclickAgent and once through
            // saveBtnCount, with the current time in milliseconds as a string. Codes 3001 to 3004
            // follow the row order.
            MobclickAgent.onEvent(this, "3001");
            saveBtnCount(this, System.currentTimeMillis() + "", "3001");
            Intent intent = new Intent(this, SettingRadPreActivity.class);
            startActivity(intent);
        } else if (v == sleepAlertSwitchButton || v == sleepAlertTextView) {
            MobclickAgent.onEvent(this, "3002");
            saveBtnCount(this, System.currentTimeMillis() + "", "3002");
            Intent intent = new Intent(this, SettingSleepAlertActivity.class);
            startActivity(intent);
        } else if (v == suspensionWindowSwitchButton || v == suspensionWindowTextView) {
            MobclickAgent.onEvent(this, "3003");
            saveBtnCount(this, System.currentTimeMillis() + "", "3003");
            Intent intent = new Intent(this, SettingSuspsWindowActivity.class);
            startActivity(intent);
        } else if (v == flightSwitchButton || v == flightTextView) {
            MobclickAgent.onEvent(this, "3004");
            saveBtnCount(this, System.currentTimeMillis() + "", "3004");
            Intent intent = new Intent(this, SettingFlightActivity.class);
            startActivity(intent);
        } else {
            // Any view that is not one of the eight row views reaches the base class handler
            // unchanged.
            super.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        initViews();

        // indexBottomBAR has to be assigned before setBottomBarView and setBottomSetting run, and the
        // layout must already be set for findViewById to find it.
        indexBottomBAR = findViewById(R.id.index_bottom_bar);
        setBottomBarView(this);
        setBottomSetting();

        // The page event "3000" is logged in onCreate, so it counts creations of the screen rather
        // than each return to the foreground.
        MobclickAgent.onEvent(this, "3000");
        savePageCount(this, System.currentTimeMillis() + "", "3000");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    public void action(int code, Object obj) {
    }

}
