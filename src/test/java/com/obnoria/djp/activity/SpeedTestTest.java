/*
 * Runs the speed test screen MoreWirespeedActivity and its result screen ShareSpeedAcitivity in
 * native graphics mode. In that mode decoded resources have real sizes, so the gauge can be laid
 * out, drawn and tapped. open() fakes a mobile connection of a given subtype before launch.
 * tapGauge() presses the gauge's button, which shows the no-network or mobile-cost dialog, or
 * stops a running test. Tests then follow the dialog choice to the file picked for download, to
 * the result sent to the stub server, and to the result screen's speed tiers.
 */
package com.obnoria.djp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obnoria.djp.AppTestSupport;
import com.obnoria.djp.utils.Tools;
import com.obnoria.djp.view.VelocimeterView;

import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeedTestTest {
	private static final AppServer SERVER = AppTestSupport.SERVER;
	private final ChaFuSheApplication app = (ChaFuSheApplication) RuntimeEnvironment.getApplication();

	private MoreWirespeedActivity open(int subtype) {
		// The subtype is set both on TelephonyManager and on the app's faked network info, so the
		// screen's operator and type labels agree with the connection.
		TelephonyManager tm = (TelephonyManager) app.getSystemService(TelephonyManager.class);
		shadowOf(tm).setNetworkType(subtype);
		TestChaFuSheApplication.setNetwork(app, ConnectivityManager.TYPE_MOBILE, subtype, "3gnet");
		return Robolectric.buildActivity(MoreWirespeedActivity.class).setup().get();
	}

	/** A finger on the gauge's button, which sits 60 px below the dial's middle. */
	private static void tapGauge(MoreWirespeedActivity activity) {
		VelocimeterView gauge = (VelocimeterView) activity.findViewById(R.id.more_wirespeed_view);
		// The gauge gets a fixed 480 by 400 size and is drawn once, so touches reach a laid-out
		// view.
		gauge.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		gauge.layout(0, 0, 480, 400);
		gauge.draw(new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888)));
		int dial = BitmapFactory.decodeResource(activity.getResources(), R.drawable.dial0).getHeight();
		int button = BitmapFactory.decodeResource(activity.getResources(), R.drawable.dial_button_normal).getHeight();
		// This is the button's centre: half the dial height, plus 60, plus half the button height.
		// For example, a 300 px dial and a 100 px button give 150 + 60 + 50 = 260. The x of 240 is
		// the middle of the width.
		float y = dial / 2 + 60 + button / 2;
		long now = SystemClock.uptimeMillis();
		gauge.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, y, 0));
		gauge.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 240, y, 0));
	}

	private static String gaugeText(MoreWirespeedActivity activity) {
		return ((VelocimeterView) activity.findViewById(R.id.more_wirespeed_view)).getText();
	}

	@Test
	public void noNetworkAndMobileDialogsPickTheTestFileBySubtype() {
		MoreWirespeedActivity activity = open(TelephonyManager.NETWORK_TYPE_UMTS);
		// The operator label is filled at launch from the faked phone state.
		assertEquals("中国移动", ((TextView) activity.findViewById(R.id.networkspeed_information_operators_id)).getText().toString());
		// The connection is dropped after launch, so the tap finds no network and shows the APN
		// prompt.
		TestChaFuSheApplication.setNetwork(app, -1, 0, null);
		tapGauge(activity);
		assertEquals(app.getString(R.string.apn_set), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		TestChaFuSheApplication.setNetwork(app, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, "3gnet");
		tapGauge(activity);
		// UMTS counts as 3G. The cost dialog says so, and the 3G test file on the stub host is
		// chosen before the user confirms.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("3G网络"));
		assertEquals("http://" + System.getProperty("djp.webhost") + "/comment/apk/gprsimg.zip", activity.path);

		MoreWirespeedActivity edge = open(TelephonyManager.NETWORK_TYPE_EDGE);
		tapGauge(edge);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("2G网络"));
		// EDGE counts as 2G and picks its file from a different host.
		assertTrue(edge.path.startsWith("http://www.qqdwj.com/"));
	}

	@Test
	public void wholeTestEndsOnTheResultScreenWithTheSpeeds() {
		MoreWirespeedActivity activity = open(TelephonyManager.NETWORK_TYPE_UMTS);
		tapGauge(activity);
		// Confirming the cost dialog starts the download; the whole test must reach the result
		// screen within 10 s.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 10000));
		Intent result = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ShareSpeedAcitivity.class.getName(), result.getComponent().getClassName());
		// The result carries the average and the peak speed, and the peak is never below the
		// average.
		assertTrue(result.getDoubleExtra("downLoadSpeed", 0) > 0);
		assertTrue(result.getDoubleExtra("maxSpeed", 0) >= result.getDoubleExtra("downLoadSpeed", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void stopSendsTheResultAndANewTestCanStart() {
		MoreWirespeedActivity activity = open(TelephonyManager.NETWORK_TYPE_UMTS);
		// speedResults grows by one for each result the stub receives. Counting first keeps the
		// check independent of earlier tests.
		int kept = SERVER.speedResults.size();
		tapGauge(activity);
		AlertDialog mobileCost = ShadowAlertDialog.getLatestAlertDialog();
		mobileCost.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// While a test runs, the gauge shows the stop label, so the next tap stops it.
		assertEquals("停止测试", gaugeText(activity));
		tapGauge(activity);
		assertTrue(AppTestSupport.waitFor(() -> SERVER.speedResults.size() == kept + 1, 5000));
		Map<String, String> sent = SERVER.speedResults.get(kept);
		assertTrue(sent.get("s_operators").startsWith("中国移动"));
		assertTrue(sent.get("s_network_type").equals("TD-SCDMA (3G)"));
		assertTrue(AppTestSupport.waitFor(() -> "开始测试".equals(gaugeText(activity)), 5000));

		// once the server's answer to the stopped test is in, a new test may start
		assertTrue(AppTestSupport.waitFor(() -> "被".equals(CommunityTest.field(activity, "isStopByself")), 5000));
		// The same cost dialog object is shown again by the new tap.
		assertFalse(mobileCost.isShowing());
		tapGauge(activity);
		assertTrue(mobileCost.isShowing());
	}

	@Test
	public void gaugeLetsGoOutsideItsButtonAndReadsSpeedsInAnyLocale() {
		MoreWirespeedActivity activity = open(TelephonyManager.NETWORK_TYPE_UMTS);
		VelocimeterView gauge = (VelocimeterView) activity.findViewById(R.id.more_wirespeed_view);
		tapGauge(activity);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// 70 px below the dial's middle lies inside the button, which starts 60 px down, so the
		// press registers.
		float y = BitmapFactory.decodeResource(activity.getResources(), R.drawable.dial0).getHeight() / 2 + 70;
		long now = SystemClock.uptimeMillis();
		gauge.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, y, 0));
		assertTrue((Boolean) CommunityTest.field(gauge, "isPress"));
		// Releasing at (5, 5), far outside the button, must clear the press.
		gauge.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
		assertFalse((Boolean) CommunityTest.field(gauge, "isPress"));

		Locale locale = Locale.getDefault();
		// The German locale formats 1234.5 as 1234,5, yet the handler must still produce the same
		// degree as Tools.getRotate.
		Locale.setDefault(Locale.GERMANY);
		try {
			// The speed travels as the message's obj. handleMessage is called directly, so the
			// result is ready at once without idling the looper.
			Message speed = Message.obtain(activity.speedsHandler, 262, 1234.5);
			activity.speedsHandler.handleMessage(speed);
			assertEquals(Tools.getRotate(1234.5f), (Float) CommunityTest.field(activity, "degree"), 0.01f);
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void connectivityChangeUpdatesTheNetworkText() {
		MoreWirespeedActivity activity = open(TelephonyManager.NETWORK_TYPE_UMTS);
		TestChaFuSheApplication.setNetwork(app, -1, 0, null);
		// Sends the system connectivity broadcast so the screen's receiver refreshes the
		// connection text.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("未连接", ((TextView) activity.findViewById(R.id.networkspeed_information_internet_connection_id))
				.getText().toString());
	}

	@Test
	public void resultScreenTierBySpeedAndItsLinks() {
		// Each row is a download speed, the tier name in the text, the icon view and its white
		// drawable. 359.9 and 360.0 fall on either side of the light-speed boundary.
		Object[][] tiers = { { 10.0, "汽车", R.id.sharespeed_car_iv, R.drawable.icon_car_white },
				{ 16.0, "火车", R.id.sharespeed_train_iv, R.drawable.icon_train_white },
				{ 100.0, "飞机", R.id.sharespeed_aircraft_iv, R.drawable.icon_aircraft_white },
				{ 359.9, "火箭", R.id.sharespeed_rocket_iv, R.drawable.icon_rocket_white },
				{ 360.0, "光", R.id.sharespeed_light_iv, R.drawable.icon_light_white } };
		for (Object[] tier : tiers) {
			ShareSpeedAcitivity result = Robolectric.buildActivity(ShareSpeedAcitivity.class,
					new Intent(app, ShareSpeedAcitivity.class).putExtra("downLoadSpeed", (Double) tier[0])
							.putExtra("maxSpeed", 500.0)).setup().get();
			// The screen sets fade_out as its exit transition.
			assertEquals(android.R.anim.fade_out, shadowOf(result).getPendingTransitionExitAnimationResourceId());
			String text = ((TextView) result.findViewById(R.id.businessrecommend_sharecontent_tv)).getText().toString();
			assertTrue(text, text.contains("相当于" + tier[1] + "的速度"));
			View icon = result.findViewById((Integer) tier[2]);
			assertEquals(((Integer) tier[3]).intValue(), shadowOf(icon.getBackground()).getCreatedFromResId());
			// The peak rate comes from the maxSpeed extra, shown with one decimal and KB/s.
			assertEquals("500.0KB/s", ((TextView) result.findViewById(R.id.networkspeed_information_maximum_rate_id))
					.getText().toString());
			// The game link is checked only once, on the train tier, for the URL it opens.
			if ((Double) tier[0] == 16.0) {
				result.findViewById(R.id.businessrecommend_game_tv).performClick();
				assertEquals("http://smart.mail.163.com/", shadowOf(result).getNextStartedActivity().getDataString());
			}
		}
	}
}
