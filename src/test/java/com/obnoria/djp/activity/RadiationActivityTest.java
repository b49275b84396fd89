/*
 * Drives the radiation main screen against the shared stub server and checks what it leaves
 * behind: the userInfo and config preferences, view backgrounds and visibility, started intents
 * and the local count tables. Each test launches a fresh activity, but the application object and
 * its preferences are shared, so values such as userCode and lastrotate carry from one step to the
 * next within a test. Delayed work is observed either by polling with AppTestSupport.waitFor or by
 * advancing the main looper's virtual clock.
 */
package com.obnoria.djp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obnoria.djp.AppTestSupport;
import com.obnoria.djp.db.ChaFuSheDao;

import java.time.Duration;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RadiationActivityTest {
	private static final AppServer SERVER = AppTestSupport.SERVER;
	/**
	 * Cast to the app's own class so tests can read and set its public fields, such as userCode
	 * and dbm, directly.
	 */
	private final ChaFuSheApplication app = (ChaFuSheApplication) RuntimeEnvironment.getApplication();
	/**
	 * This is the same file the activity writes userCode and lastrotate into; mode 0 is
	 * MODE_PRIVATE.
	 */
	private final SharedPreferences userInfo = app.getSharedPreferences("userInfo", 0);

	private RadiationActivity launch() {
		// setup() runs create, start, postCreate, resume and visible, so the views exist and the
		// resume-time work has begun when this returns.
		return Robolectric.buildActivity(RadiationActivity.class).setup().get();
	}

	private int background(View view) {
		// Drawables are compared by the resource id Robolectric records at inflation, not by
		// object identity.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void userCodeIsAskedForOnceAndKept() {
		launch();
		// The default "0" means no code yet. The code arrives after launch returns, so the test
		// polls for up to 5 s.
		assertTrue(AppTestSupport.waitFor(() -> !"0".equals(userInfo.getString("userCode", "0")), 5000));
		String code = userInfo.getString("userCode", "0");
		assertTrue(code.matches("\\d+"));
		assertEquals(code, app.userCode);

		// With a code already stored, a new launch must reuse it and must not fetch another.
		userInfo.edit().putString("userCode", "777").commit();
		launch();
		// This condition is never true, so the call just sleeps the full 500 ms. That gives any
		// unwanted fetch time to overwrite the code before the check.
		AppTestSupport.waitFor(() -> false, 500);
		assertEquals("777", app.userCode);
		assertEquals("777", userInfo.getString("userCode", "0"));
	}

	@Test
	public void noticeFromTheServerOpensItsTopic() throws Exception {
		RadiationActivity activity = launch();
		// The expected message and topicId are read from the same stub endpoint, so they follow
		// the server data instead of being repeated in the test.
		JSONObject notice = new JSONObject(SERVER.answer("/checkRadiation/geteo2.action",
				new HashMap<String, String>())).getJSONObject("result");
		TextView today = (TextView) activity.findViewById(R.id.radiation_today_show_tv);
		assertTrue(AppTestSupport.waitFor(() -> notice.optString("message").equals(today.getText().toString()), 5000));
		// The text is set while the view stays INVISIBLE. The click below still fires, because
		// performClick does not check visibility.
		assertEquals(View.INVISIBLE, today.getVisibility());

		today.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommunityTopicDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(notice.getInt("topicId"), next.getIntExtra("topicId", -1));
	}

	@Test
	public void startBackgroundBandsByDbm() {
		RadiationActivity activity = launch();
		View start = activity.findViewById(R.id.radiation_start_ib);
		int[][] bands = { { -115, R.drawable.radiation_height }, { -110, R.drawable.radiation_height },
				{ -100, R.drawable.radiation_jiaoqiang }, { -90, R.drawable.radiation_mediam },
				{ -80, R.drawable.radiation_mediam }, { -70, R.drawable.radiation_light },
				{ -60, R.drawable.radiation_light }, { -50, R.drawable.radiation_small } };
		for (int[] band : bands) {
			// Called directly with each value, bypassing the scan, so only the mapping from dbm to
			// band is tested.
			activity.changeStartBg(band[0]);
			assertEquals("dbm " + band[0], band[1], background(start));
		}
	}

	@Test
	public void pointerAngleAgainstTheCarrierBaselineIsClamped() {
		RadiationActivity activity = launch();
		// Each pair is a dbm and its expected angle. -75 gives 0 here, and -95 gives 80, which is
		// 4 degrees per dBm. -120 would give 180 and -30 would give -180, so both are clamped to
		// ±150.
		int[][] angles = { { -95, 80 }, { -120, 150 }, { -30, -150 }, { -75, 0 } };
		for (int[] angle : angles) {
			activity.dbm = angle[0];
			activity.pointRotateAnimation();
			assertEquals("dbm " + angle[0], angle[1], activity.pointRotate);
			// Each angle is also saved as a string under lastrotate, overwriting the previous one.
			assertEquals(String.valueOf(angle[1]), userInfo.getString("lastrotate", ""));
		}
	}

	@Test
	public void startButtonScansThenShowsTheBackgroundAndTurnsThePointer() {
		// Set before launch so the scan reads -100. That lands in the jiaoqiang band and turns the
		// pointer to 100, which is 25 dBm below -75 times 4.
		app.dbm = -100;
		RadiationActivity activity = launch();
		View start = activity.findViewById(R.id.radiation_start_ib);
		View round = activity.findViewById(R.id.radiation_round_point_iv);
		View pointer = activity.findViewById(R.id.radiation_point_iv);
		start.performClick();
		assertEquals(View.GONE, start.getVisibility());
		assertEquals(View.VISIBLE, round.getVisibility());
		// Advances the paused main looper by 3 s of virtual time so the delayed end-of-scan posts
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.VISIBLE, start.getVisibility());
		assertEquals(View.GONE, round.getVisibility());
		assertEquals(R.drawable.radiation_jiaoqiang, background(start));
		// Five more virtual seconds let the pointer animation finish and save its angle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.VISIBLE, pointer.getVisibility());
		assertEquals("100", userInfo.getString("lastrotate", ""));
	}

	@Test
	public void bottomBarOpensTheOtherTabs() {
		RadiationActivity activity = launch();
		// Item 1 is this screen's own tab, so it is not clickable.
		assertFalse(activity.findViewById(R.id.bottom_bar_item1_tv).isClickable());
		activity.findViewById(R.id.bottom_bar_item4_tv).performClick();
		assertEquals(MoreActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAsksBeforeLeaving() {
		RadiationActivity activity = launch();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.exit_message), shadowOf(dialog).getMessage());
		assertFalse(activity.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// A confirmed exit also sets the exitor flag in the config file.
		assertTrue(app.getSharedPreferences("config", 0).getBoolean("exitor", false));
	}

	@Test
	public void pageAndButtonEventsAreKeptLocally() throws Exception {
		RadiationActivity activity = launch();
		// Set after launch so the rows written below carry this code.
		app.userCode = "4321";
		activity.savePageCount(activity, "1000", "2000");
		activity.saveBtnCount(activity, "1001", "3001");
		// getJSONObject(0) assumes this is the only row in the table.
		JSONObject page = new ChaFuSheDao(app).findAllPageCountToJson().getJSONObject(0);
		assertEquals("2000", page.getString("pageCode"));
		assertEquals("4321", page.getString("userCode"));
		JSONObject btn = new ChaFuSheDao(app).findAllBtnCountToJson().getJSONObject(0);
		assertEquals("3001", btn.getString("btnCode"));
		// The version code is filled in by the method, not passed in, so only that it is non-empty
		// is checked.
		assertNotEquals("", btn.getString("versionCode"));
	}
}
