/*
 * Stand-in for the JPush SDK (a push service that is not served here): init registers with no
 * push server, so no message ever arrives.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	private static boolean debug;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	/**
	 * This only writes one log line when debug mode is on; the real SDK's init starts its push
	 * service.
	 */
	public static void init(Context context) {
		if (debug) {
			Log.d("JPushInterface", "init: no push service here");
		}
	}
}
