/*
 * Exercises the settings hub, its four sub-screens and the services they control. Screen tests
 * click switches and rows, then read the config preferences, the switch backgrounds and the
 * intents Robolectric records. Service tests seed config with times relative to now and build
 * AlermService or FlightService directly, then check overlays added to the window manager,
 * vibration and the airplane-mode setting. Time pickers are answered through pick() and alarms are
 * fired by sending their PendingIntent. That follows the chain end to end: picked time, stored
 * values, scheduled alarm, started service.
 */
package com.obnoria.djp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obnoria.djp.AppTestSupport;
import com.obnoria.djp.db.ChaFuSheDao;
import com.obnoria.djp.services.AlermService;
import com.obnoria.djp.services.FlightService;
import com.obnoria.djp.services.FloatingService;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final ChaFuSheApplication app = (ChaFuSheApplication) RuntimeEnvironment.getApplication();
	/**
	 * The preferences file holding every switch key and picked time checked below.
	 */
	private final SharedPreferences config = app.getSharedPreferences("config", 0);

	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Returns the views added through the WindowManager, where the floating window and the sleep
	 * popup appear; an empty list means no overlay is showing.
	 */
	private List<View> overlays() {
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	@Test
	public void hubRowsOpenTheirScreensAndAreCounted() throws Exception {
		SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Each row's view id is paired with the button code its click should record; the codes are
		// looked up in the count table afterwards.
		int[][] rows = { { R.id.radiation_prevention_tv, 3001 }, { R.id.sleep_alert_ib, 3002 },
				{ R.id.suspension_window_tv, 3003 }, { R.id.setting_flight_ib, 3004 } };
		Class<?>[] screens = { SettingRadPreActivity.class, SettingSleepAlertActivity.class,
				SettingSuspsWindowActivity.class, SettingFlightActivity.class };
		for (int i = 0; i < rows.length; i++) {
			hub.findViewById(rows[i][0]).performClick();
			// getNextStartedActivity pops the queue, so each assertion sees only the intent from
			// its own click.
			assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}
		String counted = new ChaFuSheDao(app).findAllBtnCountToJson().toString();
		// Only the first and last codes are checked; the table dump is the failure message.
		assertTrue(counted, counted.contains("\"btnCode\":\"3001\"") && counted.contains("\"btnCode\":\"3004\""));
	}

	@Test
	public void switchesFlipAndPersistTheirKeys() {
		SettingRadPreActivity screen = Robolectric.buildActivity(SettingRadPreActivity.class).setup().get();
		View pop = screen.findViewById(R.id.radiation_prevention_swdowswitch_ib);
		// The background shows the switch state: open before the first click and closed after it.
		assertEquals(R.drawable.setting_open_btn, background(pop));
		pop.performClick();
		assertEquals(R.drawable.setting_colse_bg, background(pop));
		// Each default is the opposite of the expected value, so a key that was never written
		// fails the assertion.
		assertFalse(config.getBoolean("popremind", true));
		pop.performClick();
		assertTrue(config.getBoolean("popremind", false));

		View window = screen.findViewById(R.id.setting_sw_setswitch_ib);
		window.performClick();
		assertFalse(config.getBoolean("suspswindow", true));
		// Turning the window switch off also stops FloatingService.
		assertEquals(FloatingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		SettingSleepAlertActivity sleep = Robolectric.buildActivity(SettingSleepAlertActivity.class).setup().get();
		sleep.findViewById(R.id.sleep_alert_shakeswitch_ib).performClick();
		assertFalse(config.getBoolean("sleepshakeremind", true));
		SettingFlightActivity flight = Robolectric.buildActivity(SettingFlightActivity.class).setup().get();
		flight.findViewById(R.id.flight_switch_ib).performClick();
		// The flight switch starts off, so a single click turns it on, unlike the other switches.
		assertTrue(config.getBoolean("flightswitch", false));
	}

	@Test
	public void turningRemindersOffAsksFirst() {
		SettingRadPreActivity screen = Robolectric.buildActivity(SettingRadPreActivity.class).setup().get();
		// Turning a reminder off first shows a confirmation dialog instead of flipping the switch
		// at once.
		screen.findViewById(R.id.radiation_prevention_callswitch_ib).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("拨打前提醒", ((TextView) dialog.findViewById(R.id.setting_pop_title_tv)).getText().toString());
		dialog.findViewById(R.id.setting_pop_cancel_btn).performClick();
		// Cancel leaves the reminder on.
		assertTrue(config.getBoolean("dialremind", true));
		screen.findViewById(R.id.radiation_prevention_converseswitch_ib).performClick();
		// dialog still refers to the first dialog shown. The test relies on the screen showing
		// that same dialog for this switch, so continue now applies to converseremind.
		dialog.findViewById(R.id.setting_pop_continue_btn).performClick();
		assertFalse(config.getBoolean("converseremind", true));
		// Confirming for the converse switch leaves the call switch open.
		assertEquals(R.drawable.setting_open_btn, background(screen.findViewById(R.id.radiation_prevention_callswitch_ib)));

		SettingSleepAlertActivity sleep = Robolectric.buildActivity(SettingSleepAlertActivity.class).setup().get();
		sleep.findViewById(R.id.sleep_alert_sleepswitch_ib).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.setting_pop_continue_btn).performClick();
		assertFalse(config.getBoolean("sleepremind", true));
	}

	@Test
	public void dialReminderDialogKeepsItsSwitchOverARotation() {
		ActivityController<SettingRadPreActivity> controller = Robolectric.buildActivity(SettingRadPreActivity.class).setup();
		// Opens the dial reminder dialog before the activity is recreated.
		controller.get().findViewById(R.id.radiation_prevention_callswitch_ib).performClick();
		controller.recreate();
		// Android rebuilds the open dialog for the new screen (Robolectric's recreate does not)
		Dialog restored = controller.get().onCreateDialog(317);
		restored.show();
		restored.findViewById(R.id.setting_pop_continue_btn).performClick();
		// The rebuilt dialog must still act on the dial switch and leave the converse switch
		// alone.
		assertFalse(config.getBoolean("dialremind", true));
		assertTrue(config.getBoolean("converseremind", true));
	}

	/**
	 * Returns today's millis at hour:minute with seconds and millis zeroed, for comparing with the
	 * stored long values.
	 */
	private static long todayAt(int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * Sets the newest TimePickerDialog and presses OK as a user would. Idling the looper runs the
	 * time-set callback before the caller reads config.
	 */
	private static void pick(int hour, int minute) {
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pickedTimesAreStoredInBothFormsAndTheMinuteAlarmStartsTheServices() throws Exception {
		SettingSleepAlertActivity sleep = Robolectric.buildActivity(SettingSleepAlertActivity.class).setup().get();
		sleep.findViewById(R.id.sleep_alert_timeswitch_ib).performClick();
		pick(22, 30);
		assertEquals("22:30", config.getString("sleeptimesp", ""));
		// Compared in whole seconds, so stray milliseconds in the stored value are ignored, but a
		// wrong minute or day is not.
		assertEquals(todayAt(22, 30) / 1000, config.getLong("sleeptime", 0) / 1000);
		assertEquals("22:30", ((TextView) sleep.findViewById(R.id.sleep_alert_text8_tv)).getText().toString());
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm minute = shadowOf(alarms).getNextScheduledAlarm();
		// A repeating alarm with a 60000 ms interval, once a minute.
		assertEquals(60000, minute.getIntervalMs());
		// Clearing first ensures the next started service is the one the alarm starts, not one
		// started during setup.
		shadowOf(app).clearStartedServices();
		// Sending the PendingIntent does what the alarm would do when due.
		minute.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AlermService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		SettingFlightActivity flight = Robolectric.buildActivity(SettingFlightActivity.class).setup().get();
		flight.findViewById(R.id.flight_time_open_ib).performClick();
		pick(7, 5);
		flight.findViewById(R.id.flight_time_colse_ib).performClick();
		pick(23, 0);
		// Both picks are stored, each as text and as today's millis.
		assertEquals("07:05", config.getString("flightopentimesp", ""));
		assertEquals(todayAt(7, 5) / 1000, config.getLong("flightopentime", 0) / 1000);
		assertEquals(todayAt(23, 0) / 1000, config.getLong("flightcolsetime", 0) / 1000);
		assertEquals("23:00", ((TextView) flight.findViewById(R.id.flight_time_end_tv)).getText().toString());
		// The alarm from the flight screen starts FlightService.
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(FlightService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void sleepReminderPopsUpAndVibratesOnlyAtItsMinute() {
		// The sleep time is two hours ahead, so the service must show nothing and must not
		// vibrate.
		config.edit().putLong("sleeptime", System.currentTimeMillis() + 2 * 3600000L).commit();
		Robolectric.buildService(AlermService.class).create().get();
		assertTrue(overlays().isEmpty());
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertFalse(shadowOf(vibrator).isVibrating());

		// Now is the sleep minute, so one popup appears and the device vibrates for 1500 ms.
		config.edit().putLong("sleeptime", System.currentTimeMillis()).commit();
		Robolectric.buildService(AlermService.class).create().get();
		assertEquals(1, overlays().size());
		assertEquals(1500, shadowOf(vibrator).getMilliseconds());
		// Tapping the popup removes it.
		overlays().get(0).performClick();
		assertTrue(overlays().isEmpty());
		// a popup that is still up leaves with its service
		Robolectric.buildService(AlermService.class).create().destroy();
		assertTrue(overlays().isEmpty());
	}

	@Test
	public void flightServiceTurnsAirplaneModeOnAndOffAtItsMinutes() {
		// Open time now and close time an hour later, so starting the service lands on the open
		// minute.
		config.edit().putBoolean("flightswitch", true).putLong("flightopentime", System.currentTimeMillis())
				.putLong("flightcolsetime", System.currentTimeMillis() + 3600000L).commit();
		// startCommand(0, 1) passes flags 0 and startId 1, so the onStartCommand work runs.
		Robolectric.buildService(FlightService.class).create().startCommand(0, 1);
		// A missing value reads as 0 here and fails.
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0));

		// Now it is the close minute, so airplane mode goes back off; the default 1 makes a
		// missing value fail.
		config.edit().putLong("flightopentime", System.currentTimeMillis() - 3600000L)
				.putLong("flightcolsetime", System.currentTimeMillis()).commit();
		Robolectric.buildService(FlightService.class).create().startCommand(0, 1);
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1));

		// With the switch off, the open minute turns nothing on.
		config.edit().putLong("flightopentime", System.currentTimeMillis()).putBoolean("flightswitch", false).commit();
		Robolectric.buildService(FlightService.class).create().startCommand(0, 1);
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1));

		// Airplane mode is turned on again, and then the flight switch is clicked off. Turning the
		// switch off must also turn airplane mode off.
		config.edit().putBoolean("flightswitch", true).putLong("flightopentime", System.currentTimeMillis()).commit();
		Robolectric.buildService(FlightService.class).create().startCommand(0, 1);
		SettingFlightActivity flight = Robolectric.buildActivity(SettingFlightActivity.class).setup().get();
		flight.findViewById(R.id.flight_switch_ib).performClick();
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1));
	}

	/**
	 * chooseB is private; setting it through reflection picks which of the two texts setStrength
	 * writes.
	 */
	private static void setChooseB(FloatingService service, boolean value) throws Exception {
		Field field = FloatingService.class.getDeclaredField("chooseB");
		field.setAccessible(true);
		field.setBoolean(service, value);
	}

	@Test
	public void floatingWindowTextsByStrengthAlternatingWithCallAdvice() throws Exception {
		// With tableshow off, the overlay appears as soon as the service is created.
		config.edit().putBoolean("tableshow", false).commit();
		FloatingService service = Robolectric.buildService(FloatingService.class).create().get();
		View overlay = overlays().get(0);
		TextView text = (TextView) overlay.findViewById(R.id.radiation_tv);
		// Each row is a dbm, the strength text shown when chooseB is true, and the call advice
		// shown when it is false. There is one sample per band, from -105 to -70.
		Object[][] bands = { { -105, "辐射很强", "请勿通话" }, { -98, "辐射较强", "慎重通话" }, { -93, "辐射中等", "谨慎通话" },
				{ -85, "辐射轻微", "可以通话" }, { -70, "辐射极小", "适宜通话" } };
		for (Object[] band : bands) {
			app.dbm = (Integer) band[0];
			setChooseB(service, true);
			service.setStrength();
			assertEquals(band[1], text.getText().toString());
			setChooseB(service, false);
			service.setStrength();
			assertEquals(band[2], text.getText().toString());
		}
		// Destroying the service removes the overlay it added.
		service.onDestroy();
	}

	@Test
	public void floatingWindowAlwaysOrOnlyOverTheHomeLauncher() {
		FloatingService service = Robolectric.buildService(FloatingService.class).create().get();
		// Waits 300 ms with no launcher in front; no overlay may appear.
		AppTestSupport.waitFor(() -> false, 300);
		assertTrue(overlays().isEmpty());
		// setTopTask fakes the package in front. The service notices within the wait, then adds or
		// removes its overlay.
		TestChaFuSheApplication.setTopTask(app, TestChaFuSheApplication.LAUNCHER);
		assertTrue(AppTestSupport.waitFor(() -> overlays().size() == 1, 3000));
		TestChaFuSheApplication.setTopTask(app, app.getPackageName());
		assertTrue(AppTestSupport.waitFor(() -> overlays().isEmpty(), 3000));
		service.onDestroy();

		// started while the launcher is already in front, it shows at once
		TestChaFuSheApplication.setTopTask(app, TestChaFuSheApplication.LAUNCHER);
		FloatingService overHome = Robolectric.buildService(FloatingService.class).create().get();
		assertTrue(AppTestSupport.waitFor(() -> overlays().size() == 1, 1000));
		overHome.onDestroy();
	}
}
