/*
 * Stand-in for the Umeng analytics SDK (an outside ad/analytics service that is not served here).
 * Only the members the app calls; events are written to the log and sent nowhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	/**
	 * No session is timed here; Umeng's onResume starts session timing.
	 */
	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "event " + eventId);
	}
}
