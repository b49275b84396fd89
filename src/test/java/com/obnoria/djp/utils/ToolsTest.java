/*
 * Robolectric tests for the static `Tools` helpers. Each test sets shadow system-service state,
 * such as the active network, SIM operator or network type, or builds a bitmap, then checks the
 * value `Tools` returns. Covered are network classification, operator and network-type naming,
 * gauge rotation from a speed, and bitmap resizing and corner rounding.
 */
package com.obnoria.djp.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Makes a connected `NetworkInfo` of the given type, carrying the APN as its extra info, the
	 * active network.
	 */
	private void network(int type, String apn) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		shadowOf(info).setExtraInfo(apn);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	@Test
	public void networkKinds() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Expected codes: no active network gives 0, Wi-Fi gives 1, mobile with APN `cmwap` gives
		// 2, and mobile with `cmnet` gives 3.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(0, Tools.inNetWorkAvailable(app));
		network(ConnectivityManager.TYPE_WIFI, null);
		assertEquals(1, Tools.inNetWorkAvailable(app));
		network(ConnectivityManager.TYPE_MOBILE, "cmwap");
		assertEquals(2, Tools.inNetWorkAvailable(app));
		network(ConnectivityManager.TYPE_MOBILE, "cmnet");
		assertEquals(3, Tools.inNetWorkAvailable(app));
	}

	@Test
	public void operatorAndNetworkNames() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator("46001");
		assertEquals("中国联通", Tools.getOperatorName(app));
		// The operator-aware label depends on both the operator code and the network type, so UMTS
		// gets different labels under 46001 and 46000.
		shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
		assertEquals("UMTS", Tools.getNetworkerType(app));
		assertEquals("WCDMA (3G)", Tools.getNetworkerType4Operator(app));
		shadowOf(tm).setSimOperator("46000");
		assertEquals("中国移动", Tools.getOperatorName(app));
		assertEquals("TD-SCDMA (3G)", Tools.getNetworkerType4Operator(app));
		shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
		assertEquals("EDGE", Tools.getNetworkerType(app));
		assertEquals("GSM (2G)", Tools.getNetworkerType4Operator(app));
		shadowOf(tm).setSimOperator("46003");
		shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_EVDO_A);
		assertEquals("中国电信", Tools.getOperatorName(app));
		assertEquals("CDMA2000 (3G)", Tools.getNetworkerType4Operator(app));
		// An operator code outside the ones checked above gets the fallback name.
		shadowOf(tm).setSimOperator("31026");
		assertEquals("未知", Tools.getOperatorName(app));
	}

	@Test
	public void gaugeDegreesRiseWithSpeedAndStop() {
		// The rotation is linear at 3 degrees per unit (8 gives 24, 16 gives 48), and a large
		// input such as 5000 is held at 240.
		assertEquals(0f, Tools.getRotate(0), 0.01f);
		assertEquals(48f, Tools.getRotate(16), 0.01f);
		assertEquals(24f, Tools.getRotate(8), 0.01f);
		assertEquals(240f, Tools.getRotate(5000), 0.01f);
	}

	@Test
	public void bitmapSizes() {
		// Resizing a 200×100 source to 50×50 ignores the aspect ratio, and a requested height of 0
		// still gives a 1-pixel height.
		Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		Bitmap small = Tools.resizeBitmap(source, 50, 50);
		assertEquals(50, small.getWidth());
		assertEquals(50, small.getHeight());
		assertEquals(1, Tools.resizeBitmap(source, 10, 0).getHeight());
		// Rounding the corners keeps the 50×50 size.
		Bitmap rounded = Tools.getRoundedCornerBitmap(small, 5);
		assertEquals(50, rounded.getWidth());
		assertEquals(50, rounded.getHeight());
	}
}
