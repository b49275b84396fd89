package com.obnoria.djp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * 工具类: network, operator, picture and system helpers shared by the screens and services.
 */
public class Tools {
	/** Speed marks of the gauge in KB/s; each step between two marks turns the needle 48 degrees. */
	private static final float[] SPEED_MARKS = { 0, 16, 72, 196, 360, 1024 };
	private static final float DEGREES_PER_MARK = 48;

	/**
	 * @return 0 no network, 1 wifi, 2 mobile through a WAP proxy APN (10.0.0.172), 3 other mobile
	 */
	public static int inNetWorkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		String apn = info.getExtraInfo();
		if (apn != null && apn.toLowerCase().endsWith("wap")) {
			return 2;
		}
		return 3;
	}

	/** 运营商: by the SIM's MCC+MNC code. */
	public static String getOperatorName(Context context) {
		String operator = telephony(context).getSimOperator();
		if (operator == null) {
			return "未知";
		}
		if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
			return "中国移动";
		} else if (operator.equals("46001") || operator.equals("46006")) {
			return "中国联通";
		} else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
			return "中国电信";
		}
		return "未知";
	}

	/** Name of the mobile network's subtype, e.g. "EDGE", "UMTS", "EVDO". */
	public static String getNetworkerType(Context context) {
		switch (telephony(context).getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return "GPRS";
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return "EDGE";
		case TelephonyManager.NETWORK_TYPE_GSM:
			return "GSM";
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return "CDMA";
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "IDEN";
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return "EVDO";
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			return "UMTS";
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return "HSDPA";
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return "HSUPA";
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return "HSPA";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "LTE";
		default:
			return "UNKNOWN";
		}
	}

	/**
	 * The network kind with its generation: "GSM (2G)", "CDMA (2G)", "TD-SCDMA (3G)",
	 * "WCDMA (3G)", "CDMA2000 (3G)", "LTE (4G)", or "未知".
	 */
	public static String getNetworkerType4Operator(Context context) {
		String subtype = getNetworkerType(context);
		if ("GPRS".equals(subtype) || "EDGE".equals(subtype) || "GSM".equals(subtype)) {
			return "GSM (2G)";
		} else if ("CDMA".equals(subtype)) {
			return "CDMA (2G)";
		} else if ("EVDO".equals(subtype)) {
			return "CDMA2000 (3G)";
		} else if ("UMTS".equals(subtype) || subtype.startsWith("HS")) {
			// China Mobile's 3G is TD-SCDMA, which older radios report as UMTS
			return "中国移动".equals(getOperatorName(context)) ? "TD-SCDMA (3G)" : "WCDMA (3G)";
		} else if ("LTE".equals(subtype)) {
			return "LTE (4G)";
		}
		return "未知";
	}

	/** Needle degrees on the speed gauge for a speed in KB/s. */
	public static float getRotate(float speed) {
		for (int i = 1; i < SPEED_MARKS.length; i++) {
			if (speed < SPEED_MARKS[i]) {
				float part = (speed - SPEED_MARKS[i - 1]) / (SPEED_MARKS[i] - SPEED_MARKS[i - 1]);
				return (i - 1 + Math.max(0, part)) * DEGREES_PER_MARK;
			}
		}
		return (SPEED_MARKS.length - 1) * DEGREES_PER_MARK;
	}

	/** Text of a reply's time, in milliseconds: month-day hour:minute. */
	public static String getTime(long time) {
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
	}

	/** Turns airplane mode on or off and tells the system. */
	public static void setAirplaneModeOn(Context context, boolean enabling) {
		Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON,
				enabling ? 1 : 0);
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", enabling);
		context.sendBroadcast(intent);
	}

	public static void vibrate(Context context, long milliseconds) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}

	public static void hideSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** 截屏: the activity's window as a bitmap, or null before it is laid out. */
	public static Bitmap windowShot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The bitmap scaled to width x height (at least one pixel each). */
	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
	}

	/** A copy of the bitmap with its corners rounded by roundPx. */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/** The device id, or "" where the system refuses it. */
	public static String getIMEI(Context context) {
		try {
			String id = telephony(context).getDeviceId();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getSSID(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		return info == null ? "" : info.getSSID();
	}

	/** This phone's address: wifi's own on wifi (netType 1), else the first non-loopback one. */
	public static String getLocalIpAddress(Context context, int netType) {
		if (netType == 1) {
			WifiManager wm = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			int ip = wm.getConnectionInfo().getIpAddress();
			if (ip != 0) {
				return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "."
						+ (ip >> 24 & 0xff);
			}
		}
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** 手机型号 */
	public static String getPhoneType() {
		return Build.MODEL;
	}

	/** 系统版本 */
	public static String getRelease(Context context) {
		return Build.VERSION.RELEASE;
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
