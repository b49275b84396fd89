/*
 * Stand-in for the Youmi ad SDK's spot ad callback (an ad service, not rebuilt here).
 */
package net.youmi.android.spot;

public interface SpotDialogLinstener {
	void onShowSuccess();

	void onShowFailed();

	void onClicked();
}
