package com.obnoria.djp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Robolectric's host for the app: it creates this class in place of ChaFuSheApplication, so the
 * phone has what a real one has (wifi connected, a China Mobile SIM on a 3G network, a device id,
 * the manifest's permissions granted, an SD card mounted) before the app's own onCreate runs.
 */
public class TestChaFuSheApplication extends ChaFuSheApplication {

	@Override
	public void onCreate() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_PERMISSIONS);
			shadowOf(this).grantPermissions(info.requestedPermissions);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator("46000");
		shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
		shadowOf(tm).setDeviceId("860000000000001");
		setNetwork(this, ConnectivityManager.TYPE_WIFI, 0, null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		super.onCreate();
	}

	/** Makes type (and subtype, APN) the connected network; a negative type: no network. */
	public static void setNetwork(Context context, int type, int subtype, String apn) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (type < 0) {
			shadowOf(cm).setActiveNetworkInfo(null);
			return;
		}
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype,
				true, NetworkInfo.State.CONNECTED);
		shadowOf(info).setExtraInfo(apn);
		shadowOf(cm).setActiveNetworkInfo(info);
	}
}
