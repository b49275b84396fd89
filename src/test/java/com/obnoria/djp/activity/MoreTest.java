/*
 * Exercises the "more" screen. The version check leads either to a no-update dialog or to an
 * update offer; an update then goes one of two ways. One path runs the upgrade service until its
 * finished notification appears, and the other downloads in the screen and opens the installer.
 * The profile dialogs write age, gender and group into the "userInfo" preferences, then send them
 * to the server's profiles. The dBm threshold is picked from the age class and the network type,
 * and the follow, score and about buttons open their screens. Dialogs appear after background
 * requests, so dialogWith polls for them.
 */
package com.obnoria.djp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.obnoria.djp.AppTestSupport;
import com.obnoria.djp.utils.Constant;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	private static final AppServer SERVER = AppTestSupport.SERVER;
	private final ChaFuSheApplication app = (ChaFuSheApplication) RuntimeEnvironment.getApplication();
	/**
	 * Holds the keys user_age, user_cender and user_crowd_classification, which the profile
	 * dialogs write as each choice is made.
	 */
	private final SharedPreferences userInfo = app.getSharedPreferences("userInfo", 0);

	private MoreActivity more() {
		return Robolectric.buildActivity(MoreActivity.class).setup().get();
	}

	private static Dialog dialogWith(int viewId) {
		// Polls up to 5000 ms for the newest dialog to contain the view. It returns the newest
		// dialog even on timeout, so a missing dialog shows up later as a null view.
		AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(viewId) != null, 5000);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void versionCheckAnswersCurrentOrNewer() {
		// Without a network, tapping update toasts at once and no request is made.
		TestChaFuSheApplication.setNetwork(app, -1, 0, null);
		MoreActivity activity = more();
		activity.findViewById(R.id.more_update_ib).performClick();
		assertEquals("网络异常\n请检查网络", ShadowToast.getTextOfLatestToast());

		TestChaFuSheApplication.setNetwork(app, android.net.ConnectivityManager.TYPE_WIFI, 0, null);
		// When the installed version equals LATEST_VERSION, the dialog with the no-new-version
		// return button appears; at 3181 the update dialog appears, and its text opens with a
		// numbered change list.
		app.version = String.valueOf(AppServer.LATEST_VERSION);
		activity.findViewById(R.id.more_update_ib).performClick();
		dialogWith(R.id.dialog_download_no_verson_return_btn);

		app.version = "3181";
		activity.findViewById(R.id.more_update_ib).performClick();
		Dialog update = dialogWith(R.id.dialog_download_update_btn);
		String text = ((TextView) update.findViewById(R.id.dialog_download_content_tv)).getText().toString();
		assertTrue(text, text.startsWith("发现新版本\n1. "));
	}

	@Test
	public void updateRunsUpgradeServiceToTheFinishedNotification() {
		MoreActivity activity = more();
		// Cleared first so that getNextStartedService returns the service started by the update
		// button.
		shadowOf(app).clearStartedServices();
		activity.findViewById(R.id.more_update_ib).performClick();
		dialogWith(R.id.dialog_download_update_btn).findViewById(R.id.dialog_download_update_btn).performClick();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(Constant.UPGRADESERVICE, service.getAction());
		assertEquals("2", service.getBundleExtra("bundle").getString("flag"));
		shadowOf(app).clearStartedServices();
		// Robolectric only records started services, so the captured intent is started again and
		// runStartedServices actually runs it.
		app.startService(service);
		try {
			AppTestSupport.runStartedServices();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The download can take a while, so the test waits up to 10000 ms for notification 403821.
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(nm).getNotification(403821) != null, 10000));
		// The finished file, app<LATEST_VERSION>.apk in external storage, holds the 60000 bytes
		// the server serves.
		assertEquals(60000, new File(Environment.getExternalStorageDirectory(), "app" + AppServer.LATEST_VERSION + ".apk").length());
	}

	@Test
	public void forcedUpdateDownloadsInTheScreenAndOpensTheInstaller() {
		// At version 3000 the update is downloaded inside the screen under progress dialog 263
		// rather than by the service.
		app.version = "3000";
		MoreActivity activity = more();
		activity.findViewById(R.id.more_update_ib).performClick();
		dialogWith(R.id.dialog_download_update_btn).findViewById(R.id.dialog_download_update_btn).performClick();
		ProgressDialog progress = (ProgressDialog) shadowOf(activity).getDialogById(263);
		assertTrue(progress.isShowing());
		assertTrue(AppTestSupport.waitFor(() -> {
			Intent next = shadowOf(activity).peekNextStartedActivity();
			return next != null && "application/vnd.android.package-archive".equals(next.getType());
		}, 10000));
		// The progress maximum equals the 60000-byte download, and once the installer intent is
		// started the screen finishes.
		assertEquals(60000, progress.getMax());
		assertTrue(activity.isFinishing());
	}

	/**
	 * Returns null for an unknown code; the lambdas below then throw, catch it and report false,
	 * so polling continues.
	 */
	private static JSONObject profile(String code) throws Exception {
		return SERVER.profiles.get(code);
	}

	private String knownUser() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		// The IMEI includes nanoTime, so each test registers a fresh user and its profile starts
		// empty.
		params.put("imei", "imei-" + System.nanoTime());
		return new JSONObject(SERVER.answer("/checkRadiation/teluser!newUser.action", params)).getString("userCode");
	}

	@Test
	public void infoDialogsSaveAndSendTheProfile() throws Exception {
		app.userCode = knownUser();
		MoreActivity activity = more();
		activity.findViewById(R.id.more_info_ib).performClick();
		Dialog info = dialogWith(R.id.change_gender_true_btn1);
		info.findViewById(R.id.change_gender_true_btn1).performClick();
		// Confirming before any choice gets the fill-in toast and leaves the dialog open.
		assertEquals("请认真填写信息", ShadowToast.getTextOfLatestToast());

		((Spinner) info.findViewById(R.id.change_gender_spinner)).setSelection(2);
		// The spinner's choice is saved through its selection callback, which runs later, so the
		// test waits for user_age; position 2 stores "C1", and the female button stores "0".
		AppTestSupport.waitFor(() -> !"".equals(userInfo.getString("user_age", "")), 2000);
		assertEquals("C1", userInfo.getString("user_age", ""));
		((RadioButton) info.findViewById(R.id.change_gender_nv_rb)).setChecked(true);
		assertEquals("0", userInfo.getString("user_cender", ""));
		info.findViewById(R.id.change_gender_true_btn1).performClick();

		// With C1 and female, confirming opens the group dialog; confirming that dialog without a
		// choice gets the choose-a-group toast.
		Dialog group = dialogWith(R.id.dialog_change_information_true_btn);
		group.findViewById(R.id.dialog_change_information_true_btn).performClick();
		assertEquals("请根据自身情况做合适的选择", ShadowToast.getTextOfLatestToast());
		((RadioButton) group.findViewById(R.id.dialog_huaiyunzhong_rb)).setChecked(true);
		// Checking dialog_huaiyunzhong_rb stores "E". Confirming then toasts success, sets hDbm to
		// -95, and sends the profile in the background.
		assertEquals("E", userInfo.getString("user_crowd_classification", ""));
		group.findViewById(R.id.dialog_change_information_true_btn).performClick();
		assertEquals("信息更改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(-95, app.hDbm);
		String code = app.userCode;
		assertTrue(AppTestSupport.waitFor(() -> {
			try {
				return "C1".equals(profile(code).optString("age")) && "0".equals(profile(code).optString("gender"));
			} catch (Exception e) {
				return false;
			}
		}, 5000));
		// A direct server check: an update naming only userCode 1 answers with status "0".
		assertEquals("0", new JSONObject(SERVER.answer("/checkRadiation/teluser!updateUser.action",
				new HashMap<String, String>() {{ put("userCode", "1"); }})).getString("status"));
	}

	@Test
	public void womanOfAnAgeWithoutAGroupIsSavedAndSentAtOnce() throws Exception {
		app.userCode = knownUser();
		MoreActivity activity = more();
		activity.findViewById(R.id.more_info_ib).performClick();
		Dialog info = dialogWith(R.id.change_gender_true_btn1);
		((Spinner) info.findViewById(R.id.change_gender_spinner)).setSelection(3);
		AppTestSupport.waitFor(() -> "D1".equals(userInfo.getString("user_age", "")), 2000);
		((RadioButton) info.findViewById(R.id.change_gender_nv_rb)).setChecked(true);
		info.findViewById(R.id.change_gender_true_btn1).performClick();
		assertEquals("信息更改成功", ShadowToast.getTextOfLatestToast());
		String code = app.userCode;
		assertTrue(AppTestSupport.waitFor(() -> {
			try {
				return "D1".equals(profile(code).optString("age")) && "0".equals(profile(code).optString("gender"));
			} catch (Exception e) {
				return false;
			}
		}, 5000));
	}

	@Test
	public void thresholdPerAgeClassAndNetworkType() {
		MoreActivity activity = more();
		// Each case gives an age class, a network type label and the hDbm it should produce: for
		// example C1 gives -107 on CDMA2000 but -93 on GSM.
		String[][] cases = { { "A1", "GSM (2G)", "-90" }, { "B1", "WCDMA (3G)", "-92" }, { "B1", "CDMA2000 (3G)", "-100" },
				{ "C1", "CDMA2000 (3G)", "-107" }, { "D1", "TD-SCDMA (3G)", "-95" }, { "C1", "GSM (2G)", "-93" },
				{ "E1", "GSM (2G)", "-42" } };
		for (String[] c : cases) {
			// Reset before each case so that a case setHdbm does not change, such as E1 on GSM,
			// still reads -42.
			app.hDbm = -42;
			userInfo.edit().putString("user_age", c[0]).commit();
			app.NetworkType = c[1];
			activity.setHdbm();
			assertEquals(c[0] + " " + c[1], Integer.parseInt(c[2]), app.hDbm);
		}
	}

	@Test
	public void followAboutAndScoreOpenTheirScreens() {
		MoreActivity activity = more();
		activity.findViewById(R.id.more_microblog_ib).performClick();
		// The follow button opens a dialog whose sina button starts a browser view of the account
		// page.
		dialogWith(R.id.dialog_sina_btn).findViewById(R.id.dialog_sina_btn).performClick();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://microblog-a.example/u/1000000000", browser.getDataString());

		activity.findViewById(R.id.more_score_ib).performClick();
		// Scoring opens the market page for the app's own package.
		assertEquals("market://details?id=com.obnoria.djp.activity",
				shadowOf(activity).getNextStartedActivity().getDataString());

		activity.findViewById(R.id.more_copyright_ib).performClick();
		Intent about = shadowOf(activity).getNextStartedActivity();
		AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("版权所有  翻版必究", ((TextView) aboutActivity.findViewById(R.id.more_about_count_tv)).getText().toString());
		assertEquals("Copyright © 2012-2014", ((TextView) aboutActivity.findViewById(R.id.more_about_msn_tv)).getText().toString());
		long now = SystemClock.uptimeMillis();
		// A touch-down anywhere on the about screen closes it.
		aboutActivity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(aboutActivity.isFinishing());
	}

	@Test
	public void dailyPickLoadsTheServersPageOrTheGivenOne() throws Exception {
		// With historyB false the page loads the first result's url from the server's current-pick
		// answer; this is fetched in the background, hence the wait.
		QuestionnaireActivity pick = Robolectric.buildActivity(QuestionnaireActivity.class,
				new Intent(app, QuestionnaireActivity.class).putExtra("historyB", false)).setup().get();
		WebView web = (WebView) pick.findViewById(R.id.webview);
		String url = ((JSONArray) new JSONObject(SERVER.answer("/checkRadiation/everychosen!getCurrent.action",
				new HashMap<String, String>())).get("result")).getJSONObject(0).getString("url");
		assertTrue(AppTestSupport.waitFor(() -> url.equals(shadowOf(web).getLastLoadedUrl()), 5000));

		// With historyB true the url extra is loaded directly during setup, so no waiting is
		// needed.
		QuestionnaireActivity history = Robolectric.buildActivity(QuestionnaireActivity.class,
				new Intent(app, QuestionnaireActivity.class).putExtra("historyB", true).putExtra("url", "http://127.0.0.1/old.html"))
				.setup().get();
		assertEquals("http://127.0.0.1/old.html",
				shadowOf((WebView) history.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
