/*
 * Robolectric tests cover the radiation history chart, the home-screen widget and the share flow.
 * The chart test taps SimulationsView's day, week and month rectangles and counts its private
 * point list. It then empties the month table, so that the week and month views must be filled
 * from the server's per-user radiation map. The widget test feeds signal strengths through the
 * widget's handler and reads back texts, drawable ids and the dial bitmap. The share test captures
 * the last request given to WXAPIFactory and drives WXEntryActivity with each result code.
 */
package com.obnoria.djp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnoria.djp.AppTestSupport;
import com.obnoria.djp.db.ChaFuSheDao;
import com.obnoria.djp.view.SimulationsView;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;

/**
 * Native graphics mode lets the chart and the widget dial draw into real bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryWidgetShareTest {
	private static final AppServer SERVER = AppTestSupport.SERVER;
	private final ChaFuSheApplication app = (ChaFuSheApplication) RuntimeEnvironment.getApplication();

	/**
	 * Delegates to CommunityTest.field, so the same reflection rules and AssertionError on failure
	 * apply.
	 */
	private static Object field(Object owner, String name) {
		return CommunityTest.field(owner, name);
	}

	/** A tap on one of the chart's three buttons, after a draw has placed them. */
	private static void tap(SimulationsView chart, String button) {
		// Measuring, laying out and drawing at 480 by 600 comes first, because the button
		// rectangles read below get their bounds during the draw.
		chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 480, 600);
		chart.draw(new Canvas(Bitmap.createBitmap(480, 600, Bitmap.Config.ARGB_8888)));
		Rect rect = (Rect) field(chart, button);
		long now = SystemClock.uptimeMillis();
		// The down and up events at the same point and time form one tap at the rectangle's
		// centre.
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
	}

	@SuppressWarnings("unchecked")
	private static int points(SimulationsView chart) {
		// Counts entries in the chart's private list field.
		return ((List<Object>) field(chart, "list")).size();
	}

	@Test
	public void historyChartDayWeekMonthFromTheTablesAndTheServerWhenTheyFail() {
		RadiationHistoryAcitivity history = Robolectric.buildActivity(RadiationHistoryAcitivity.class).setup().get();
		SimulationsView chart = (SimulationsView) history.findViewById(R.id.radiation_history_simulationsview);
		assertEquals(24, points(chart));
		assertEquals(true, field(chart, "isDay"));
		tap(chart, "rtWeek");
		assertEquals(7, points(chart));
		assertEquals(true, field(chart, "isWeeks"));
		tap(chart, "rtMonth");
		assertEquals(31, points(chart));
		tap(chart, "rtDay");
		assertEquals(24, points(chart));

		app.userCode = "9753";
		Map<String, Integer> days = new HashMap<String, Integer>();
		// The key is today's date as eight digits, year then month then day, and holds the value
		// 5.
		days.put(new SimpleDateFormat("yyyyMMdd").format(new Date()), 5);
		SERVER.radiation.put("9753", days);
		new ChaFuSheDao(app).deleteDataByTableName("history_month_tb");
		tap(chart, "rtWeek");
		assertTrue(AppTestSupport.waitFor(() -> points(chart) == 7 && Boolean.TRUE.equals(field(chart, "isWeeks")), 5000));
		@SuppressWarnings("unchecked")
		List<com.obnoria.djp.dao.SimulationsObject> week = (List<com.obnoria.djp.dao.SimulationsObject>) field(chart, "list");
		// Index 6 is the last of the 7 week points, and it must carry today's server value of 5.
		assertEquals(5, week.get(6).getRadiationIndex());
		tap(chart, "rtMonth");
		assertTrue(AppTestSupport.waitFor(() -> points(chart) == 30, 5000));
	}

	@Test
	public void widgetShowsTheDialAndTheTextsForEachBand() {
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		ShadowAppWidgetManager shadow = shadowOf(manager);
		int id = shadow.createWidget(ChaFuSheWidget.class, R.layout.chafushewidget);
		ChaFuSheWidget widget = new ChaFuSheWidget();
		widget.onUpdate(app, manager, new int[] { id });
		Object[][] bands = { { -105, "通话:不宜", "辐射:很强", R.drawable.cfsw_signalbg6, "91%" },
				{ -97, "通话:慎重", "辐射:较强", R.drawable.cfsw_signalbg5, "78%" },
				{ -92, "通话:谨慎", "辐射:中等", R.drawable.cfsw_signalbg4, "70%" },
				{ -85, "通话:可以", "辐射:轻微", R.drawable.cfsw_signalbg3, "58%" },
				{ -60, "通话:适宜", "辐射:极小", R.drawable.cfsw_signalbg2, "16%" },
				{ -120, "通话:不宜", "辐射:很强", R.drawable.cfsw_signalbg6, "100%" },
				{ -40, "通话:适宜", "辐射:极小", R.drawable.cfsw_signalbg2, "0%" } };
		for (Object[] band : bands) {
			app.dbm = (Integer) band[0];
			// A what of 1 handed straight to handleMessage runs the widget update synchronously,
			// without posting it through a looper.
			Message tick = new Message();
			tick.what = 1;
			widget.handler.handleMessage(tick);
			View view = shadow.getViewFor(id);
			assertEquals(band[1], ((TextView) view.findViewById(R.id.cfsw_call_tv)).getText().toString());
			assertEquals(band[2], ((TextView) view.findViewById(R.id.cfsw_radiation_tv)).getText().toString());
			assertEquals(band[4], ((TextView) view.findViewById(R.id.cfsw_percentage_tv)).getText().toString());
			ImageView signal = (ImageView) view.findViewById(R.id.cfsw_signalbg);
			assertEquals(((Integer) band[3]).intValue(), shadowOf(signal.getDrawable()).getCreatedFromResId());
			Bitmap dial = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.cfsw_desktopview)).getDrawable()).getBitmap();
			// The dial bitmap must be 226 pixels wide for every band.
			assertEquals(226, dial.getWidth());
		}
	}

	@Test
	public void sharingHandsAScreenshotToWeChatAndItsResultIsToasted() {
		RadiationActivity home = Robolectric.buildActivity(RadiationActivity.class).setup().get();
		// Clearing the static first means the cast below can only see the request made by this
		// click.
		WXAPIFactory.lastReq = null;
		home.findViewById(R.id.radiation_shared_ib).performClick();
		SendMessageToWX.Req fromHome = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, fromHome.scene);
		assertNotNull(((WXImageObject) fromHome.message.mediaObject).imageData);

		Bitmap shot = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		shot.compress(Bitmap.CompressFormat.PNG, 100, png);
		RadiationShareActivity share = Robolectric.buildActivity(RadiationShareActivity.class,
				new Intent(app, RadiationShareActivity.class).putExtra("shotbitmap", png.toByteArray())).setup().get();
		share.findViewById(R.id.weixin_share_tv).performClick();
		// Reference inequality proves a new request object was sent.
		assertTrue(WXAPIFactory.lastReq != fromHome);
		assertTrue(share.isFinishing());

		Object[][] results = { { 0, "分享成功" }, { -2, "取消分享" }, { -4, "分享失败" } };
		for (Object[] result : results) {
			Intent answer = new Intent(app, com.obnoria.djp.activity.wxapi.WXEntryActivity.class)
					.putExtra(WXAPIFactory.EXTRA_ERR_CODE, (Integer) result[0]);
			android.app.Activity entry = Robolectric.buildActivity(com.obnoria.djp.activity.wxapi.WXEntryActivity.class, answer)
					.setup().get();
			assertEquals(result[1], ShadowToast.getTextOfLatestToast());
			assertTrue(entry.isFinishing());
		}

		app.shareMsg = "我的手机辐射很低";
		ShareInfoAcitivity info = Robolectric.buildActivity(ShareInfoAcitivity.class).setup().get();
		assertEquals("我的手机辐射很低", ((TextView) info.findViewById(R.id.shareinfo_sharecontent_tv)).getText().toString());
	}
}
