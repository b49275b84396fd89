/*
 * Robolectric tests for the signal-monitoring services, the DAO and the database helper, all
 * working through the shared application object. Tests set `app.dbm` and `app.hDbm` directly, run
 * the service's task or upload methods by hand, then check DAO tables, shared preferences or what
 * the stub server recorded. Each service timer is cancelled right after creation, so only explicit
 * `mTask.run()` calls change counts. Uploads finish off the test thread, so their results are
 * polled with `AppTestSupport.waitFor` for up to 5000 ms.
 */
package com.obnoria.djp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import com.obnoria.djp.AppTestSupport;
import com.obnoria.djp.activity.ChaFuSheApplication;
import com.obnoria.djp.activity.R;
import com.obnoria.djp.activity.RadiationActivity;
import com.obnoria.djp.db.ChaFuSheDao;
import com.obnoria.djp.db.DjpSqlLiteOpenHanlder;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.SignalStrengthBuilder;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {
	/**
	 * Shared stub server that records uploaded page counts and, keyed by user code, the uploaded
	 * daily radiation values.
	 */
	private static final AppServer SERVER = AppTestSupport.SERVER;
	private final ChaFuSheApplication app = (ChaFuSheApplication) RuntimeEnvironment.getApplication();
	private final TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

	/**
	 * Cancelling the timer keeps the scheduled task from adding counts between the manual runs a
	 * test makes.
	 */
	private SignalService signalService() {
		SignalService service = Robolectric.buildService(SignalService.class).create().get();
		service.timer.cancel();
		return service;
	}

	/** The radio reporting a GSM signal of that strength. */
	static void signal(TelephonyManager tm, int dbm) {
		// One GSM cell whose RSSI is the given dBm; the started monitor is expected to copy it
		// into `app.dbm`.
		shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder()
				.setCellSignalStrengths(Collections.<CellSignalStrength>singletonList(
						CellSignalStrengthGsmBuilder.newBuilder().setRssi(dbm).setBer(0).build()))
				.build());
	}

	@Test
	public void signalChangeFromTheStartedMonitorTurnsTheHomePointer() throws Exception {
		// The test relies on the started-service order: `SignalService` first,
		// `InterceptPhoneService` second.
		List<android.app.Service> services = AppTestSupport.runStartedServices();
		assertEquals(SignalService.class, services.get(0).getClass());
		assertEquals(InterceptPhoneService.class, services.get(1).getClass());
		((SignalService) services.get(0)).timer.cancel();
		RadiationActivity home = Robolectric.buildActivity(RadiationActivity.class).setup().get();
		home.findViewById(R.id.radiation_start_ib).performClick();
		// Idling eight seconds lets the delayed main-looper work posted by the start click run
		// before the signal changes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		signal(tm, -101);
		assertEquals(-101, app.dbm);
		// The pointer update is posted to the main looper, so `lastrotate` is only stored after
		// idling; the test expects -101 dBm to give "104".
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("104", app.getSharedPreferences("userInfo", 0).getString("lastrotate", ""));
	}

	@Test
	public void countsRiseOnlyWhileTheSignalIsBelowTheThreshold() {
		SignalService service = signalService();
		ChaFuSheDao dao = new ChaFuSheDao(app);
		// The current hour selects the day row read back below, so a run crossing an hour boundary
		// would read a different row.
		int hour = new Date().getHours();
		app.hDbm = -90;
		app.dbm = -80;
		// -80 dBm is above the -90 threshold, so this run must add nothing.
		service.mTask.run();
		assertEquals(0, new ChaFuSheDao(app).searchDayNumById(hour));
		assertEquals(0, new ChaFuSheDao(app).findMonthRadiation().get(30).getRadiationIndex());
		// At -100 dBm, below the threshold, each of the two runs adds one to the hour row and to
		// the last of the 31 month rows.
		app.dbm = -100;
		service.mTask.run();
		service.mTask.run();
		assertEquals(2, new ChaFuSheDao(app).searchDayNumById(hour));
		assertTrue(new ChaFuSheDao(app).findMonthRadiation().get(30).getRadiationIndex() >= 2);
		assertEquals(31, dao.findMonthRadiation().size());
	}

	@Test
	public void statisticsUploadClearsTheTablesOnlyOnStatusOne() throws Exception {
		SignalService service = signalService();
		app.userCode = "2468";
		// One button row and one page row are stored for the current user, ready for the
		// statistics upload.
		new ChaFuSheDao(app).saveBtn(new String[] { "1", "3001", "2468", "3181" });
		new ChaFuSheDao(app).savePage(new String[] { "2", "2000", "2468", "3181" });
		// A reply with status "0" must leave both tables untouched.
		service.action(260, "{\"status\":\"0\",\"msg\":\"busy\"}");
		assertEquals(1, new ChaFuSheDao(app).findAllBtnCountToJson().length());
		int sent = SERVER.pageCounts.size();
		service.updateData();
		assertTrue(AppTestSupport.waitFor(() -> new ChaFuSheDao(app).findAllBtnCountToJson().length() == 0
				&& new ChaFuSheDao(app).findAllPageCountToJson().length() == 0, 5000));
		assertEquals("2000", SERVER.pageCounts.get(sent).getString("pageCode"));
	}

	@Test
	public void historyUploadSendsTheTwoNewestDays() {
		SignalService service = signalService();
		app.userCode = "1357";
		ChaFuSheDao dao = new ChaFuSheDao(app);
		// Sets the newest month row (found by descending order) to 9 with the current time, so
		// today uploads as 9 and yesterday as 0.
		dao.updateRadiationMonth(dao.findMonthSim("desc").getIndex(), new String[] { "9", System.currentTimeMillis() + "" });
		service.updateHistoryData();
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
		assertTrue(AppTestSupport.waitFor(() -> SERVER.radiation.containsKey("1357") && SERVER.radiation.get("1357").size() == 2, 5000));
		assertEquals(Integer.valueOf(9), SERVER.radiation.get("1357").get(today));
		assertEquals(Integer.valueOf(0), SERVER.radiation.get("1357").get(yesterday));
		assertEquals(2, SERVER.radiation.get("1357").size());
	}

	@Test
	public void olderDatabaseUpgradesKeepingItsTables() {
		// Creating at version 1 and reopening at version 2 runs the upgrade path; the history
		// table must then hold 24 rows.
		new DjpSqlLiteOpenHanlder(app, "older.db", 1).getWritableDatabase().close();
		SQLiteDatabase db = new DjpSqlLiteOpenHanlder(app, "older.db", 2).getWritableDatabase();
		assertEquals(24, DatabaseUtils.queryNumEntries(db, "history_radiation_tb"));
		db.close();
	}

	@Test
	public void callOnWeakSignalIsNotifiedCountedAndTimed() throws Exception {
		// Creating the service registers the call listener that the `setCallState` changes below
		// trigger.
		Robolectric.buildService(InterceptPhoneService.class).create();
		app.hDbm = -90;
		app.dbm = -100;
		// With `dbm` -100 below `hDbm` -90, going off-hook must post one notification that opens
		// `RadiationActivity` and must save page code 6000.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		PendingIntent open = shadowOf(nm).getAllNotifications().get(0).contentIntent;
		assertTrue(shadowOf(open).isActivityIntent());
		assertEquals(RadiationActivity.class.getName(), shadowOf(open).getSavedIntent().getComponent().getClassName());
		JSONObject page = new ChaFuSheDao(app).findAllPageCountToJson().getJSONObject(0);
		assertEquals("6000", page.getString("pageCode"));
		// A headset plug with state 1 sets `app.headphone`; the receiver count taken next is
		// compared on the second call to show no extra receiver was registered.
		app.sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.headphone);
		Intent plug = new Intent("android.intent.action.HEADSET_PLUG");
		int plugReceivers = shadowOf(app).getReceiversForIntent(plug).size();
		// The 30 ms sleep makes the call time added on going idle at least 30.
		Thread.sleep(30);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		long first = app.getSharedPreferences("config", 0).getLong("callTotalTime", 0);
		assertTrue(first >= 30);

		// A second call at -50 dBm, above the threshold, posts no notification but still adds its
		// duration to `callTotalTime`.
		app.dbm = -50;
		nm.cancelAll();
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertEquals(0, shadowOf(nm).size());
		assertEquals(plugReceivers, shadowOf(app).getReceiversForIntent(plug).size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		Thread.sleep(20);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(app.getSharedPreferences("config", 0).getLong("callTotalTime", 0) > first);
	}
}
