/*
 * Controls a floating window through two switches kept in the "config" SharedPreferences.
 * "suspswindow" starts or stops FloatingService directly. Changing "tableshow" commits the flag
 * and then stops and restarts FloatingService. Both default to true, and onStart reloads them,
 * starting the service whenever the window switch is on. onCreate sets prefs and floatingIntent,
 * which onStart and onClick rely on.
 */
package com.obnoria.djp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;
import com.obnoria.djp.services.FloatingService;

public class SettingSuspsWindowActivity extends BaseActivity {
    private Button backButton;
    private ImageButton setSwitchButton;
    private ImageButton tableSwitchButton;
    /**
     * In-memory copies of "suspswindow" and "tableshow", flipped and committed by onClick.
     */
    private boolean suspWindowOn;
    private boolean tableShow;
    private SharedPreferences prefs;
    private Intent floatingIntent;

    public void initViews() {
        backButton = (Button) findViewById(R.id.setting_sw_back_btn);
        backButton.setOnClickListener(this);
        setSwitchButton = (ImageButton) findViewById(R.id.setting_sw_setswitch_ib);
        setSwitchButton.setOnClickListener(this);
        tableSwitchButton = (ImageButton) findViewById(R.id.setting_sw_tableswitch_ib);
        tableSwitchButton.setOnClickListener(this);
    }

    /**
     * Runs on every onStart, so while the window switch is on, each return to this screen calls
     * startService again. A service that is already running is not created twice; it just receives
     * another start request.
     */
    public void refreshSwitchStates() {
        suspWindowOn = prefs.getBoolean("suspswindow", true);
        tableShow = prefs.getBoolean("tableshow", true);
        if (suspWindowOn) {
            startService(floatingIntent);
            setSwitchButton.setBackgroundResource(R.drawable.setting_open_btn);
        } else {
            setSwitchButton.setBackgroundResource(R.drawable.setting_colse_bg);
        }
        if (tableShow) {
            tableSwitchButton.setBackgroundResource(R.drawable.setting_open_btn);
        } else {
            tableSwitchButton.setBackgroundResource(R.drawable.setting_colse_bg);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            MobclickAgent.onEvent(this, "3301");
            saveBtnCount(this, System.currentTimeMillis() + "", "3301");
            finish();
        } else if (v == setSwitchButton) {
            MobclickAgent.onEvent(this, "3302");
            saveBtnCount(this, System.currentTimeMillis() + "", "3302");
            // The stored flag and the start or stop call change together, so the next
            // refreshSwitchStates agrees with the service state set here.
            if (suspWindowOn) {
                stopService(floatingIntent);
                setSwitchButton.setBackgroundResource(R.drawable.setting_colse_bg);
                suspWindowOn = false;
                prefs.edit().putBoolean("suspswindow", suspWindowOn).commit();
            } else {
                startService(floatingIntent);
                setSwitchButton.setBackgroundResource(R.drawable.setting_open_btn);
                suspWindowOn = true;
                prefs.edit().putBoolean("suspswindow", suspWindowOn).commit();
            }
        } else if (v == tableSwitchButton) {
            MobclickAgent.onEvent(this, "3303");
            saveBtnCount(this, System.currentTimeMillis() + "", "3303");
            // Both branches restart the service after committing, and they do so without checking
            // suspWindowOn, so the service is started here even when the window switch is off.
            if (tableShow) {
                tableSwitchButton.setBackgroundResource(R.drawable.setting_colse_bg);
                tableShow = false;
                prefs.edit().putBoolean("tableshow", tableShow).commit();
                //重新启动服务以生效
                stopService(floatingIntent);
                startService(floatingIntent);
            } else {
                tableSwitchButton.setBackgroundResource(R.drawable.setting_open_btn);
                tableShow = true;
                prefs.edit().putBoolean("tableshow", tableShow).commit();
                //重新启动服务以生效
                stopService(floatingIntent);
                startService(floatingIntent);
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_suspension_window);
        initViews();
        // Opened after initViews, since initViews does not read prefs; both prefs and
        // floatingIntent are in place before onStart calls refreshSwitchStates.
        prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
        floatingIntent = new Intent(this, FloatingService.class);
        
        indexBottomBAR = findViewById(R.id.index_bottom_bar);
        setBottomBarView(this);
        setBottomSetting();
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshSwitchStates();
    }

}
