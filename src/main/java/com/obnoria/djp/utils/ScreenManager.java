/*
 * Keeps one app-wide stack of open activities, made on first use, so that any screen can finish
 * the others.
 */
package com.obnoria.djp.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The open screens, shared by the whole app: every BaseActivity pushes itself here so the bottom
 * bar and the exit dialog can close the others.
 */
public class ScreenManager {
	private static ScreenManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private ScreenManager() {
	}

	public static synchronized ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.push(activity);
	}

	/** Finishes the activity and forgets it. */
	public void popActivity(Activity activity) {
		if (activity != null) {
			activity.finish();
			// The activity is finished before it leaves the stack, and one that was never pushed
			// is simply finished.
			activityStack.remove(activity);
		}
	}

	/** Finishes every kept activity except those of class cls (null: all of them). */
	public void popAllActivityExceptOne(Class<?> cls) {
		// Iterates over a copy because popActivity removes entries from the stack. Only the exact
		// class is kept, so its subclasses are finished too.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (cls == null || !cls.equals(activity.getClass())) {
				popActivity(activity);
			}
		}
	}
}
