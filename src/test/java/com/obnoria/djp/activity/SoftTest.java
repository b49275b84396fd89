/*
 * Checks the software recommendation pages against the stub server: the carousel and grid on
 * SoftRecommandActivity, the cached copy shown when the network is down, and the SoftwareDetail
 * texts and buttons. It also checks that UpgradeService saves a download. Expected values come
 * from the same server through soft(), and counters are read before an action and compared after
 * it. Screens load in the background, so picks() and detail() wait for the first data to appear
 * before returning.
 */
package com.obnoria.djp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.obnoria.djp.AppTestSupport;
import com.obnoria.djp.services.UpgradeService;
import com.obnoria.djp.utils.Constant;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SoftTest {
	private static final AppServer SERVER = AppTestSupport.SERVER;
	private final ChaFuSheApplication app = (ChaFuSheApplication) RuntimeEnvironment.getApplication();

	private SoftRecommandActivity picks() {
		// Returns once the grid has an adapter and the carousel dots exist, meaning both lists
		// have arrived. After 5 s it returns anyway and the caller's assertions fail.
		SoftRecommandActivity activity = Robolectric.buildActivity(SoftRecommandActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.soft_recommand_more_gv);
		AppTestSupport.waitFor(() -> grid.getAdapter() != null
				&& ((ViewGroup) activity.findViewById(R.id.soft_recommand_top_circles_ll)).getChildCount() > 0, 5000);
		return activity;
	}

	/**
	 * Fetches one soft's current record by s.id, so counts are read as the server holds them at
	 * that moment.
	 */
	private static JSONObject soft(int id) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("s.id", String.valueOf(id));
		return new JSONObject(SERVER.answer("/checkRadiation/getSoftTel", params)).getJSONObject("result");
	}

	/**
	 * Asserts the intent goes to SoftwareDetail and returns its bundle, which carries dumpFlag and
	 * id.
	 */
	private static Bundle bundle(Intent intent) {
		assertEquals(SoftwareDetail.class.getName(), intent.getComponent().getClassName());
		return intent.getBundleExtra("bundle");
	}

	@Test
	public void carouselAndGridFromTheServerOpenTheirSofts() {
		SoftRecommandActivity activity = picks();
		GridView grid = (GridView) activity.findViewById(R.id.soft_recommand_more_gv);
		assertEquals(6, grid.getAdapter().getCount());
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.soft_recommand_top_circles_ll);
		// One dot per carousel page.
		assertEquals(3, dots.getChildCount());
		TextView name = (TextView) activity.findViewById(R.id.soft_recommand_top_name_tv);
		assertEquals("信号管家", name.getText().toString());
		// Calls the page listener directly. It sets the name and makes the selected page's dot
		// pink and the others grey.
		activity.onPageSelected(1);
		assertEquals("安睡闹钟", name.getText().toString());
		// Each dot is a group whose first child carries the drawable.
		View secondDot = ((ViewGroup) dots.getChildAt(1)).getChildAt(0);
		assertEquals(R.drawable.soft_recommand_pink_point, shadowOf(secondDot.getBackground()).getCreatedFromResId());
		View firstDot = ((ViewGroup) dots.getChildAt(0)).getChildAt(0);
		assertEquals(R.drawable.soft_recommand_gray_point, shadowOf(firstDot.getBackground()).getCreatedFromResId());

		View carousel = activity.findViewById(R.id.soft_recommand_top_vp);
		long now = SystemClock.uptimeMillis();
		// A down and an up 2 px apart count as a tap, not a swipe, so the carousel opens the
		// current page's soft.
		carousel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
		carousel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 52, 51, 0));
		Bundle opened = bundle(shadowOf(activity).getNextStartedActivity());
		// Opens from the carousel carry dumpFlag 2.
		assertEquals(2, opened.getInt("dumpFlag"));

		// Position 2 in the grid opens the soft with id 3.
		grid.performItemClick(null, 2, 0);
		assertEquals(3, bundle(shadowOf(activity).getNextStartedActivity()).getInt("id"));
	}

	@Test
	public void cachedCopyIsShownWhenTheServerFails() {
		// The first load, made online, fills the cache.
		picks();
		// Type -1 with no extra info simulates having no connection.
		TestChaFuSheApplication.setNetwork(app, -1, 0, null);
		SoftRecommandActivity offline = Robolectric.buildActivity(SoftRecommandActivity.class).setup().get();
		GridView grid = (GridView) offline.findViewById(R.id.soft_recommand_more_gv);
		TextView name = (TextView) offline.findViewById(R.id.soft_recommand_top_name_tv);
		assertTrue(AppTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6
				&& name.getText().length() > 0, 5000));
		// The cached copy shows the same first carousel name as the online load.
		assertEquals("信号管家", name.getText().toString());
	}

	private SoftwareDetail detail(int dumpFlag, int id) {
		Bundle bundle = new Bundle();
		bundle.putInt("dumpFlag", dumpFlag);
		bundle.putInt("id", id);
		// The screen reads dumpFlag and id from a bundle extra named bundle. This returns once the
		// name text is filled in, or after 5 s.
		SoftwareDetail activity = Robolectric.buildActivity(SoftwareDetail.class,
				new Intent(app, SoftwareDetail.class).putExtra("bundle", bundle)).setup().get();
		TextView name = (TextView) activity.findViewById(R.id.randiation_detail_info_name_tv);
		AppTestSupport.waitFor(() -> name.getText().length() > 0, 5000);
		return activity;
	}

	@Test
	public void detailFieldsAndIntroExpandAndCollapse() throws Exception {
		SoftwareDetail activity = detail(2, 1);
		String info = ((TextView) activity.findViewById(R.id.randiation_detail_info_name_tv)).getText().toString();
		// Name, type and download count, joined with newlines.
		assertEquals("信号管家\n类型:工具\n" + soft(1).getString("downloadCount") + "人已下载", info);
		TextView intro = (TextView) activity.findViewById(R.id.randiation_detail_introduce_tv);
		TextView expand = (TextView) activity.findViewById(R.id.randiation_detail_introduce_expand_tv);
		String full = "【软件介绍】\n\t" + soft(1).getString("introduce");
		assertEquals(View.VISIBLE, expand.getVisibility());
		// Collapsed, the intro shows the first half of the full text by length. For example, a
		// 41-character text shows 20, because of integer division.
		assertEquals(full.substring(0, full.length() / 2), intro.getText().toString());
		expand.performClick();
		assertEquals("收起", expand.getText().toString());
		assertEquals(full, intro.getText().toString());
		expand.performClick();
		assertEquals("展开", expand.getText().toString());
		// Collapsing again returns to half the length.
		assertEquals(full.length() / 2, intro.getText().length());
	}

	@Test
	public void likeAndDownloadReachTheServerAndStartTheDownload() throws Exception {
		// The server keeps counts across tests, so they are read first and compared after the
		// clicks.
		int good = Integer.parseInt(soft(2).getString("goodCount"));
		int downloads = Integer.parseInt(soft(2).getString("downloadCount"));
		SoftwareDetail activity = detail(2, 2);
		View like = activity.findViewById(R.id.randiation_detail_info_good_btn);
		like.performClick();
		// The like background changes at once, before the server answers.
		assertEquals(R.drawable.soft_detail_good_bg, shadowOf(like.getBackground()).getCreatedFromResId());
		// The like reaches the server in the background. A failed fetch or parse during polling
		// counts as not there yet.
		assertTrue(AppTestSupport.waitFor(() -> {
			try {
				return Integer.parseInt(soft(2).getString("goodCount")) == good + 1;
			} catch (Exception e) {
				return false;
			}
		}, 5000));

		shadowOf(app).clearStartedServices();
		activity.findViewById(R.id.randiation_detail_info_download_btn).performClick();
		Intent service = shadowOf(app).getNextStartedService();
		// The download starts a service through the UPGRADESERVICE action, with flag "1" and the
		// soft's name in the bundle.
		assertEquals(Constant.UPGRADESERVICE, service.getAction());
		assertEquals("1", service.getBundleExtra("bundle").getString("flag"));
		assertEquals("安睡闹钟", service.getBundleExtra("bundle").getString("name"));
		// The apk URL is left on the application object for the service to read.
		assertTrue(app.upgradePath.endsWith("/checkRadiation/upload/soft/2/soft2.apk"));
		assertTrue(AppTestSupport.waitFor(() -> {
			try {
				return Integer.parseInt(soft(2).getString("downloadCount")) == downloads + 1;
			} catch (Exception e) {
				return false;
			}
		}, 5000));
	}

	@Test
	public void upgradeServiceSavesTheWholeFileAndShowsTheFinishedNotification() throws Exception {
		shadowOf(app).clearStartedServices();
		// djp.webhost is the system property holding the stub server's host.
		app.upgradePath = "http://" + System.getProperty("djp.webhost") + "/checkRadiation/upload/soft/3/soft3.apk";
		Bundle bundle = new Bundle();
		bundle.putString("flag", "1");
		bundle.putString("name", "网速测试");
		app.startService(new Intent(Constant.UPGRADESERVICE).putExtra("bundle", bundle));
		// Robolectric records startService calls without running them;
		// AppTestSupport.runStartedServices is called so the download actually happens.
		AppTestSupport.runStartedServices();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits up to 10 s for a notification with this id, which marks the finished download.
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(nm).getNotification(403821) != null, 10000));
		File saved = new File(Environment.getExternalStorageDirectory(), "soft3.apk");
		byte[] served;
		try (InputStream in = new URL(app.upgradePath).openStream()) {
			served = in.readAllBytes();
		}
		// The saved file must match, byte for byte, a second fetch of the same URL.
		assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
		// Both download flags are cleared once the download has finished.
		assertFalse(app.getSharedPreferences("userInfo", 0).getBoolean("iscurrentdownload", true));
		assertFalse(app.isUpgrade);
	}

	@Test
	public void mostLovedFromTheHomeScreenShowsTheRecommendedSofts() throws Exception {
		int good = Integer.parseInt(soft(4).getString("goodCount"));
		// dumpFlag 1 with id 0 is the home-screen entry, and the screen shows the recommended
		// soft. That is soft 4 in the stub data.
		SoftwareDetail activity = detail(1, 0);
		String info = ((TextView) activity.findViewById(R.id.randiation_detail_info_name_tv)).getText().toString();
		assertTrue(info, info.startsWith("护眼阅读"));
		// the like is for the soft shown, and counts once however often it is tapped
		View like = activity.findViewById(R.id.randiation_detail_info_good_btn);
		like.performClick();
		like.performClick();
		like.performClick();
		// Waits a full second so any extra like requests would already have reached the server.
		AppTestSupport.waitFor(() -> false, 1000);
		assertEquals(good + 1, Integer.parseInt(soft(4).getString("goodCount")));
	}
}
