package com.obnoria.djp;

import android.app.Activity;
import android.content.Intent;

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
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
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
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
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
