/*
 * Lets the user turn a flight-mode setting on or off and choose an open time and a close time, all
 * kept in the "config" SharedPreferences. The "flightswitch" flag is reloaded on every onStart and
 * flipped on tap. Each time picker stores its choice twice: as epoch milliseconds on today's date,
 * and as an "HH:mm" string for display. Each time button also schedules a repeating one-minute
 * broadcast to FlightReceiver. onCreate opens prefs before initViews, which reads the stored
 * strings, and runs initAlarm before any click can use calendar or alarmManager.
 */
package com.obnoria.djp.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.umeng.analytics.MobclickAgent;
import com.obnoria.djp.receiver.FlightReceiver;
import com.obnoria.djp.utils.Tools;

import java.util.Calendar;

public class SettingFlightActivity extends BaseActivity {
    private Button backButton;
    private ImageButton flightSwitchButton;
    private ImageButton timeOpenButton;
    private ImageButton timeCloseButton;
    /**
     * In-memory copy of "flightswitch"; onClick decides which way to flip from this field, not
     * from prefs.
     */
    private boolean flightSwitchOn;
    SharedPreferences prefs;
    private AlarmManager alarmManager;
    private Intent alarmIntent;
    private PendingIntent alarmPendingIntent;

    /**
     * The current hour and minute, taken just before a picker opens and passed as its starting
     * time; the listener's parameters of the same names shadow them.
     */
    private int hourOfDay;
    private int minuteOfHour;
    /**
     * Only written by the time pickers, which also store them as "flightopentime" and
     * "flightcolsetime" for FlightService; the screen shows the persisted "HH:mm" string.
     */
    Long openTimeMillis = 0L;
    Long closeTimeMillis = 0L;
    TextView beginTimeTextView;
    TextView endTimeTextView;

    Calendar calendar;

    private void initAlarm() {
        calendar = Calendar.getInstance();

        alarmIntent = new Intent(this, FlightReceiver.class);
        // Request code 0 with no flags, so an equal intent always resolves to the same
        // PendingIntent, and each setRepeating call replaces the earlier schedule rather than
        // adding a second one.
        alarmPendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    }

    public void initViews() {
        backButton = (Button) findViewById(R.id.flight_back_btn);
        backButton.setOnClickListener(this);

        flightSwitchButton = (ImageButton) findViewById(R.id.flight_switch_ib);
        flightSwitchButton.setOnClickListener(this);

        timeOpenButton = (ImageButton) findViewById(R.id.flight_time_open_ib);
        timeOpenButton.setOnClickListener(this);

        timeCloseButton = (ImageButton) findViewById(R.id.flight_time_colse_ib);
        timeCloseButton.setOnClickListener(this);

        beginTimeTextView = (TextView) findViewById(R.id.flight_time_begin_tv);
        beginTimeTextView.setText(prefs.getString("flightopentimesp", "00:00"));
        endTimeTextView = (TextView) findViewById(R.id.flight_time_end_tv);
        endTimeTextView.setText(prefs.getString("flightcolsetimesp", "00:00"));
    }

    /**
     * The default is false, so a fresh install shows the switch off. In the off state this also
     * calls Tools.setAirplaneModeOn(this, false) every time the screen starts.
     */
    public void refreshSwitchState() {
        flightSwitchOn = prefs.getBoolean("flightswitch", false);
         if (flightSwitchOn) {
            flightSwitchButton.setBackgroundResource(R.drawable.setting_open_btn);
        } else {
            Tools.setAirplaneModeOn(this, false);
            flightSwitchButton.setBackgroundResource(R.drawable.setting_colse_bg);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            MobclickAgent.onEvent(this, "3401");
            saveBtnCount(this, System.currentTimeMillis() + "", "3401");
            finish();
        } else if (v == flightSwitchButton) {
            MobclickAgent.onEvent(this, "3402");
            saveBtnCount(this, System.currentTimeMillis() + "", "3402");
          
            // The in-memory flag is flipped first and then committed synchronously, so
            // refreshSwitchState reads the same value on the next start. Only turning it off calls
            // Tools.setAirplaneModeOn; turning it on just stores the flag.
            if (flightSwitchOn) {
                flightSwitchButton.setBackgroundResource(R.drawable.setting_colse_bg);
                flightSwitchOn = false;
                Tools.setAirplaneModeOn(this, false);
                prefs.edit().putBoolean("flightswitch", flightSwitchOn).commit();
            } else {
                flightSwitchButton.setBackgroundResource(R.drawable.setting_open_btn);
                flightSwitchOn = true;
                prefs.edit().putBoolean("flightswitch", flightSwitchOn).commit();
            }
        } else if (v == timeOpenButton) {
            MobclickAgent.onEvent(this, "3403");
            saveBtnCount(this, System.currentTimeMillis() + "", "3403");
            
            // The picker opens on the current time, because calendar is reset to now before the
            // hour and minute are read.
            calendar.setTimeInMillis(System.currentTimeMillis());
            hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            minuteOfHour = calendar.get(Calendar.MINUTE);

            TimePickerDialog dateTimePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Puts the chosen hour and minute on today's date with seconds set to 0; the
                    // milliseconds keep whatever setTimeInMillis left. Picking 07:05 at 22:30
                    // gives 07:05 earlier the same day.
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
                            hourOfDay, minute, 0);
                    openTimeMillis = calendar.getTimeInMillis();
                    prefs.edit().putLong("flightopentime", openTimeMillis).commit();
                    
                    // Pads each part to two digits: hour 7 and minute 5 give "07:05". The same
                    // string is committed and shown, so initViews shows it again on the next
                    // launch.
                    String hourStr = hourOfDay >= 10 ? ("" + hourOfDay) : ("0" + hourOfDay);
                    String minStr = minute >= 10 ? ("" + minute) : ("0" + minute);
                    prefs.edit().putString("flightopentimesp", hourStr + ":" + minStr).commit();
                    beginTimeTextView.setText(hourStr + ":" + minStr);
                }
            }, hourOfDay, minuteOfHour, true);
            dateTimePickerDialog.show();
            // Runs as soon as the dialog is shown, so the broadcast is scheduled whether or not a
            // time is then picked. It fires FlightReceiver now and every 60000 ms after that.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60000, alarmPendingIntent);
        } else if (v == timeCloseButton) {
            // Same steps as the open-time branch, but the result goes to closeTimeMillis,
            // "flightcolsetime", "flightcolsetimesp" and the end label.
            MobclickAgent.onEvent(this, "3404");
            saveBtnCount(this, System.currentTimeMillis() + "", "3404");
            
            calendar.setTimeInMillis(System.currentTimeMillis());
            hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            minuteOfHour = calendar.get(Calendar.MINUTE);

            TimePickerDialog dateTimePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
                            hourOfDay, minute, 0);
                    closeTimeMillis = calendar.getTimeInMillis();
                    prefs.edit().putLong("flightcolsetime", closeTimeMillis).commit();
                    
                    String hourStr = hourOfDay >= 10 ? ("" + hourOfDay) : ("0" + hourOfDay);
                    String minStr = minute >= 10 ? ("" + minute) : ("0" + minute);
                    prefs.edit().putString("flightcolsetimesp", hourStr + ":" + minStr).commit();
                    endTimeTextView.setText(hourStr + ":" + minStr);
                }
            }, hourOfDay, minuteOfHour, true);
            dateTimePickerDialog.show();
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60000, alarmPendingIntent);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_flight);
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
        // Refreshing in onStart keeps the switch matched to the stored value whenever the screen
        // becomes visible again, not only on creation.
        refreshSwitchState();
    }

}
