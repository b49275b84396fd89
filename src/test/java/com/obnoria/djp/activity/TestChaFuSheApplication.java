/*
 * Prepares the phone that every Robolectric test in this app runs on, then hands over to the real
 * application startup. Every fake setting is applied before super.onCreate, so the app's own
 * startup already sees them. The two static helpers let a test later change the front task or the
 * active network from any Context. MonitoringTest and ToolsTest reach the same telephony and
 * connectivity shadows and override values such as the operator code.
 */
package com.obnoria.djp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.util.Collections;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Robolectric's host for the app: it creates this class in place of ChaFuSheApplication, so the
 * phone has what a real one has (wifi connected, a China Mobile SIM on a 3G network, a device id,
 * the manifest's permissions granted, an SD card mounted, a home launcher, the app's task in front) before the app's own onCreate runs.
 */
public class TestChaFuSheApplication extends ChaFuSheApplication {

	@Override
	public void onCreate() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_PERMISSIONS);
			// Grants exactly the permissions the app's manifest requests, read back through
			// GET_PERMISSIONS, so permission checks in app code pass without listing them here.
			shadowOf(this).grantPermissions(info.requestedPermissions);
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always installed under Robolectric, so this only fires if
			// the setup itself is broken; startup stops instead of running with no permissions.
			throw new IllegalStateException(e);
		}
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator("46000");
		shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
		shadowOf(tm).setDeviceId("860000000000001");
		// Subtype 0 and a null APN, because a wifi connection carries neither.
		setNetwork(this, ConnectivityManager.TYPE_WIFI, 0, null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers a HOME activity in LAUNCHER's package, so a query for the home screen resolves
		// to that package instead of to nothing.
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = LAUNCHER;
		launcher.activityInfo.name = LAUNCHER + ".Launcher";
		shadowOf(getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
		// Puts the app's own task in front; tests call setTopTask with LAUNCHER to fake the app
		// being in the background.
		setTopTask(this, getPackageName());
		// Must stay last, after every fake above, or the parent onCreate would read the default
		// empty phone state.
		super.onCreate();
	}

	/** the phone's home launcher */
	public static final String LAUNCHER = "com.android.launcher3";

	/** Makes packageName's task the one in front (the app's own, or the launcher's). */
	public static void setTopTask(Context context, String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// Only the package is meaningful; the class name is invented from it with a ".Top" suffix.
		task.topActivity = new ComponentName(packageName, packageName + ".Top");
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Replaces the whole task list with this one task, so an earlier call leaves nothing
		// behind.
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	/** Makes type (and subtype, APN) the connected network; a negative type: no network. */
	public static void setNetwork(Context context, int type, int subtype, String apn) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (type < 0) {
			// A null active network is how "not connected" looks to code that reads
			// getActiveNetworkInfo.
			shadowOf(cm).setActiveNetworkInfo(null);
			return;
		}
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype,
				true, NetworkInfo.State.CONNECTED);
		// The APN goes into extra info, where ToolsTest's cmwap and cmnet cases are told apart.
		shadowOf(info).setExtraInfo(apn);
		shadowOf(cm).setActiveNetworkInfo(info);
	}
}
