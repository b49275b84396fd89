/*
 * Runs the app once as a manual tool rather than a check. It builds an intent for the launcher
 * activity or a named one, adds integer extras from system properties and starts the activity
 * through its full launch lifecycle. It then runs any services the activity asked for and gives
 * background work 1.5 s before printing every visible text and writing a screenshot. It asserts
 * nothing, so it fails only when a step throws.
 */
package com.obnoria.djp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: opens the launcher screen (or -Dscreen=ActivityClass) as the phone would, with the
 * server replacement running, prints what it shows and saves target/screens/NAME.png.
 * Run it with: mvn -B -q test -Dtest=StartApp [-Dscreen=CommunityActivity]
 * [-Dextras=topicId=3,...] [-Dbundle=dumpFlag=2,id=1] (int extras, and ints in the "bundle" extra)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Reading SERVER loads AppTestSupport, which starts the test server before the activity
		// class is loaded.
		System.out.println("server replacement on port " + AppTestSupport.SERVER.getPort());
		String screen = System.getProperty("screen", "");
		Intent intent;
		if (screen.isEmpty()) {
			intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		} else {
			intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
					screen.contains(".") ? screen : "com.obnoria.djp.activity." + screen);
		}
		// An empty property splits into one empty string, which has no '=' and is skipped.
		// Example: topicId=3,sectionId=2 adds two int extras; a value that is not a number throws.
		for (String pair : System.getProperty("extras", "").split(",")) {
			if (pair.contains("=")) {
				intent.putExtra(pair.split("=")[0], Integer.parseInt(pair.split("=")[1]));
			}
		}
		if (!System.getProperty("bundle", "").isEmpty()) {
			Bundle bundle = new Bundle();
			for (String pair : System.getProperty("bundle").split(",")) {
				// Unlike the extras loop, this one has no '=' check, so every pair must contain
				// '=' and an int value.
				bundle.putInt(pair.split("=")[0], Integer.parseInt(pair.split("=")[1]));
			}
			intent.putExtra("bundle", bundle);
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup runs create, start, postCreate, resume and visible, as a real launch would.
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		AppTestSupport.runStartedServices();
		AppTestSupport.waitFor(() -> false, 1500);
		System.out.println("== " + cls.getSimpleName() + " shows:");
		for (String text : AppTestSupport.texts(activity.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
		File png = AppTestSupport.screenshot(activity, new File("target/screens/" + cls.getSimpleName() + ".png"));
		System.out.println("== screenshot: " + png.getPath());
	}
}
