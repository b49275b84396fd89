/*
 * Stand-in for the Youmi ad SDK (an ad service, not rebuilt here): it keeps the app id it is
 * given and shows no ad.
 */
package net.youmi.android;

import android.content.Context;

public class AdManager {
	private static AdManager instance;
	private String appId;

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	/**
	 * appSecret and testMode go unused, unlike Youmi's init.
	 */
	public void init(String appId, String appSecret, boolean testMode) {
		this.appId = appId;
	}
}
