/*
 * Checks that ScreenManager is a single shared instance and that popAllActivityExceptOne finishes
 * every tracked activity except those of the given class, or all of them when the class is null.
 */
package com.obnoria.djp.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenManagerTest {

	/**
	 * A separate subclass, so the kept activity differs by class from the plain Activity that gets
	 * dropped.
	 */
	static class OtherActivity extends Activity {
	}

	@Test
	public void popsAllButOneClassOrAll() {
		ScreenManager manager = ScreenManager.getScreenManager();
		assertSame(manager, ScreenManager.getScreenManager());
		Activity keep = Robolectric.buildActivity(OtherActivity.class).get();
		Activity drop = Robolectric.buildActivity(Activity.class).get();
		manager.pushActivity(keep);
		manager.pushActivity(drop);
		manager.popAllActivityExceptOne(OtherActivity.class);
		assertTrue(drop.isFinishing());
		assertFalse(keep.isFinishing());
		// With null, no class is spared, so the activity kept by the previous call is finished
		// too.
		manager.popAllActivityExceptOne(null);
		assertTrue(keep.isFinishing());
	}
}
