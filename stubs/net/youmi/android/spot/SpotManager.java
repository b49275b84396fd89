/*
 * Stand-in for the Youmi ad SDK's spot ads (an ad service, not rebuilt here): there is no ad to
 * load, so every show reports a failed show.
 */
package net.youmi.android.spot;

import android.content.Context;

public class SpotManager {
	private static SpotManager instance;

	public static synchronized SpotManager getInstance(Context context) {
		if (instance == null) {
			instance = new SpotManager();
		}
		return instance;
	}

	/**
	 * Empty; Youmi's loadSpotAds fetches ads ahead of showing.
	 */
	public void loadSpotAds() {
	}

	public void showSpotAds(Context context, SpotDialogLinstener listener) {
		if (listener != null) {
			listener.onShowFailed();
		}
	}
}
