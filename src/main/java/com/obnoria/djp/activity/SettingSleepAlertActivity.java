/*
 * Manages the sleep reminder settings: a master reminder switch, a popup switch and a shake
 * switch, each kept as a boolean in the "config" SharedPreferences, plus a reminder time. All
 * three switches are reloaded from prefs on every onStart, defaulting to on, and each tap flips
 * the in-memory flag and commits it. Turning the master switch off goes through a confirmation
 * dialog built in onCreateDialog, whose continue and cancel buttons report back to the same
 * onClick. The time picker stores its choice as milliseconds ("sleeptime") and as "HH:mm"
 * ("sleeptimesp"), and the time button also schedules a repeating one-minute broadcast to
 * AlermReceiver.
 */
package com.obnoria.djp.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.umeng.analytics.MobclickAgent;
import com.obnoria.djp.receiver.AlermReceiver;
import com.obnoria.djp.utils.UIEventListener;

import java.util.Calendar;

public class SettingSleepAlertActivity extends BaseActivity {
    private Button backButton;
    private ImageButton sleepSwitchButton;
    private ImageButton popSwitchButton;
    private ImageButton shakeSwitchButton;
    private ImageButton timeSwitchButton;
    private ImageButton csetSwitchButton;
    private Button popContinueButton;
    private Button popCancelButton;

    /**
     * Created in onCreateDialog together with popContinueButton, popCancelButton and
     * popTitleTextView; all four stay null until the confirmation dialog is first requested.
     */
    private Dialog popDialog;
    /**
     * In-memory copies of "sleepremind", "sleeppopremind" and "sleepshakeremind"; onClick reads
     * these, not prefs, to decide which way to flip.
     */
    private boolean sleepRemind;
    private boolean popRemind;
    private boolean shakeRemind;
    SharedPreferences prefs;
    private AlarmManager alarmManager;
    private Intent alertIntent;
    private PendingIntent alertPendingIntent;
    /**
     * Set only by the time picker, which also stores it as "sleeptime" for AlermService.
     */
    Long lastAlertMillis = 0L;
    /**
     * Starting hour and minute for the picker; the listener's parameters of the same names shadow
     * them.
     */
    private int hourOfDay;
    private int minuteOfHour;
    TextView sleepTimeTextView;
    private TextView popTitleTextView;

    Calendar calendar;

    private void initAlarm() {
        calendar = Calendar.getInstance();

        alertIntent = new Intent(this, AlermReceiver.class);
        // Request code 0 with no flags, so repeated setRepeating calls with this PendingIntent
        // replace one schedule rather than stacking several.
        alertPendingIntent = PendingIntent.getBroadcast(this, 0, alertIntent, 0);

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    }

    /**
     * Every key defaults to true, so a fresh install shows all three switches on.
     */
    public void refreshSwitchStates() {
        sleepRemind = prefs.getBoolean("sleepremind", true);
        popRemind = prefs.getBoolean("sleeppopremind", true);
        shakeRemind = prefs.getBoolean("sleepshakeremind", true);
        if (sleepRemind) {
            sleepSwitchButton.setBackgroundResource(R.drawable.setting_open_btn);
        } else {
            sleepSwitchButton.setBackgroundResource(R.drawable.setting_colse_bg);
        }
        if (popRemind) {
            popSwitchButton.setBackgroundResource(R.drawable.setting_open_btn);
        } else {
            popSwitchButton.setBackgroundResource(R.drawable.setting_colse_bg);
        }
        if (shakeRemind) {
            shakeSwitchButton.setBackgroundResource(R.drawable.setting_open_btn);
        } else {
            shakeSwitchButton.setBackgroundResource(R.drawable.setting_colse_bg);
        }
    }

    public void initViews() {
        backButton = (Button) findViewById(R.id.sleep_alert_back_btn);
        backButton.setOnClickListener(this);

        sleepSwitchButton = (ImageButton) findViewById(R.id.sleep_alert_sleepswitch_ib);
        sleepSwitchButton.setOnClickListener(this);

        popSwitchButton = (ImageButton) findViewById(R.id.sleep_alert_swdowswitch_ib);
        popSwitchButton.setOnClickListener(this);

        shakeSwitchButton = (ImageButton) findViewById(R.id.sleep_alert_shakeswitch_ib);
        shakeSwitchButton.setOnClickListener(this);

        timeSwitchButton = (ImageButton) findViewById(R.id.sleep_alert_timeswitch_ib);
        timeSwitchButton.setOnClickListener(this);

        csetSwitchButton = (ImageButton) findViewById(R.id.sleep_alert_csetswitch_ib);
        csetSwitchButton.setOnClickListener(this);
        
        sleepTimeTextView = (TextView) findViewById(R.id.sleep_alert_text8_tv);
        sleepTimeTextView.setText(prefs.getString("sleeptimesp", "00:00"));

    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            MobclickAgent.onEvent(this, "3201");
            saveBtnCount(this, System.currentTimeMillis() + "", "3201");
            
            finish();
        } else if (v == sleepSwitchButton) {
            MobclickAgent.onEvent(this, "3202");
            saveBtnCount(this, System.currentTimeMillis() + "", "3202");
            
            // When the reminder is on, a tap only opens the confirmation dialog; when it is off,
            // the tap turns it on straight away with no dialog. The first showDialog call for this
            // id runs onCreateDialog synchronously, which assigns popTitleTextView, so the title
            // must be set after showDialog. Later calls reuse the same dialog and views.
            if (sleepRemind) {
                showDialog(UIEventListener.UI_EVENT_POP);
                popTitleTextView.setText("睡眠提醒");
            } else {
                sleepSwitchButton.setBackgroundResource(R.drawable.setting_open_btn);
                sleepRemind = true;
                prefs.edit().putBoolean("sleepremind", sleepRemind).commit();
            }
        } else if(v== popContinueButton){
            // Only this continue button turns the reminder off. Cancel, or a back press (allowed
            // by setCancelable(true)), closes the dialog and leaves sleepRemind true.
            MobclickAgent.onEvent(this, "3203");
            saveBtnCount(this, System.currentTimeMillis() + "", "3203");
            
            sleepSwitchButton.setBackgroundResource(R.drawable.setting_colse_bg);
            sleepRemind = false;
            prefs.edit().putBoolean("sleepremind", sleepRemind).commit();
            popDialog.cancel();
        } else if(v== popCancelButton){
            MobclickAgent.onEvent(this, "3204");
            saveBtnCount(this, System.currentTimeMillis() + "", "3204");
            
            popDialog.cancel();
        } else if (v == popSwitchButton) {
            MobclickAgent.onEvent(this, "3205");
            saveBtnCount(this, System.currentTimeMillis() + "", "3205");
            
            // The popup and shake switches toggle directly, with no confirmation step.
            if (popRemind) {
                popSwitchButton.setBackgroundResource(R.drawable.setting_colse_bg);
                popRemind = false;
                prefs.edit().putBoolean("sleeppopremind", popRemind).commit();
            } else {
                popSwitchButton.setBackgroundResource(R.drawable.setting_open_btn);
                popRemind = true;
                prefs.edit().putBoolean("sleeppopremind", popRemind).commit();
            }
        } else if (v == shakeSwitchButton) {
            MobclickAgent.onEvent(this, "3206");
            saveBtnCount(this, System.currentTimeMillis() + "", "3206");
            
            if (shakeRemind) {
                shakeSwitchButton.setBackgroundResource(R.drawable.setting_colse_bg);
                shakeRemind = false;
                prefs.edit().putBoolean("sleepshakeremind", shakeRemind).commit();
            } else {
                shakeSwitchButton.setBackgroundResource(R.drawable.setting_open_btn);
                shakeRemind = true;
                prefs.edit().putBoolean("sleepshakeremind", shakeRemind).commit();
            }
        } else if (v == timeSwitchButton) {
            MobclickAgent.onEvent(this, "3207");
            saveBtnCount(this, System.currentTimeMillis() + "", "3207");
            
            // Resets calendar to now, so the picker opens on the current time.
            calendar.setTimeInMillis(System.currentTimeMillis());
            hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            minuteOfHour = calendar.get(Calendar.MINUTE);

            TimePickerDialog dateTimePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Puts the chosen time on today's date with seconds set to 0, keeping the
                    // milliseconds left by setTimeInMillis. Picking 23:00 at 08:00 gives 23:00
                    // later the same day.
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
                            hourOfDay, minute, 0);
                    lastAlertMillis = calendar.getTimeInMillis();
                    prefs.edit().putLong("sleeptime", lastAlertMillis).commit();
                    
                    // Pads each part to two digits: hour 9 and minute 0 give "09:00", which is
                    // both committed and shown.
                    String hourStr = hourOfDay >= 10 ? ("" + hourOfDay) : ("0" + hourOfDay);
                    String minStr = minute >= 10 ? ("" + minute) : ("0" + minute);
                    prefs.edit().putString("sleeptimesp", hourStr + ":" + minStr).commit();
                    sleepTimeTextView.setText(hourStr + ":" + minStr);
                }
            }, hourOfDay, minuteOfHour, true);
            dateTimePickerDialog.show();
            // Scheduled right after the dialog opens, whether or not a time is then chosen. It
            // fires AlermReceiver now and every 60000 ms after that.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60000, alertPendingIntent);
        } else if (v == csetSwitchButton) {
            MobclickAgent.onEvent(this, "3208");
            saveBtnCount(this, System.currentTimeMillis() + "", "3208");
            
            // Opens SettingFlightActivity, the same screen the flight row on the settings hub
            // opens.
            Intent intent = new Intent(this, SettingFlightActivity.class);
            startActivity(intent);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_sleep_alert);
        prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
        initViews();
        initAlarm();
        
        indexBottomBAR = findViewById(R.id.index_bottom_bar);
        setBottomBarView(this);
        setBottomSetting();
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshSwitchStates();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == UIEventListener.UI_EVENT_POP) {
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_setting_pop, null);
            popDialog = new Dialog(this, R.style.dialog);
            popDialog.setContentView(dialogView);
            popDialog.setCancelable(true);
            popContinueButton = (Button)dialogView.findViewById(R.id.setting_pop_continue_btn);
            popContinueButton.setOnClickListener(this);
            popCancelButton = (Button)dialogView.findViewById(R.id.setting_pop_cancel_btn);
            popCancelButton.setOnClickListener(this);
            popTitleTextView = (TextView)dialogView.findViewById(R.id.setting_pop_title_tv);
            return popDialog;
        } 
        return super.onCreateDialog(id);
    }
}
