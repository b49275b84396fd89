/*
 * Shared helpers for Robolectric runs of the app. The static block starts the test server once per
 * JVM, so any class that touches this one first finds the server already running. waitFor steps
 * the main looper's clock in 20 ms slices while sleeping the same real time, which lets background
 * work posted back to the main thread finish. runStartedServices plays the system's part for
 * queued service starts, and texts and screenshot read what a screen shows.
 */
package com.obnoria.djp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

/**
 * What the tests and the start share: the server replacement (started before any class reads
 * HttpManager.WEBHOST), the host's part of running services, waiting for the app's requests,
 * and reading or saving what a screen shows.
 */
public class AppTestSupport {
	/**
	 * Started once, when this class is first loaded; every test and the start run share its port.
	 */
	public static final AppServer SERVER;

	static {
		try {
			SERVER = AppServer.start();
		} catch (Exception e) {
			// A failed start becomes a class initialisation error, so every use of SERVER fails at
			// once instead of running with no server.
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * Runs the main looper, its clock keeping pace with real time, until done says so or timeoutMs
	 * pass; returns done's last answer.
	 */
	public static boolean waitFor(BooleanSupplier done, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// Moves the looper's clock 20 ms ahead and runs whatever has come due, so delayed
			// posts fire.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean() || System.currentTimeMillis() > end) {
				// Asks done again so the answer reflects the last looper step; with a supplier
				// that always returns false, this is a plain timed wait.
				return done.getAsBoolean();
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early and reports false.
				return false;
			}
		}
	}

	/** Creates and starts every service the app has asked to start, as the system would. */
	@SuppressWarnings("unchecked")
	public static List<Service> runStartedServices() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		List<Service> services = new ArrayList<Service>();
		Intent intent;
		// Drains the queue of intents the app passed to startService, building one service per
		// intent, and stops when the queue is empty.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			String name;
			if (intent.getComponent() != null) {
				name = intent.getComponent().getClassName();
			} else {
				// An implicit intent, such as one naming only an action, is resolved through the
				// package manager to the service class that declares it.
				ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
				name = info.serviceInfo.name;
			}
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
			// Runs onCreate and then onStartCommand with flags 0 and start id 1, the order the
			// system uses.
			services.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1).get());
		}
		return services;
	}

	/** The texts of the visible TextViews (buttons too) under view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden or gone view is skipped together with everything inside it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/**
	 * Lays out the activity's window at 480x800, draws it, lets a second pass of the clock finish
	 * what that started, ends the views' running animations (fades), draws it again and saves it
	 * as a PNG.
	 */
	public static File screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		// Lets 600 ms of clock run, so animations and posts started by the first draw can finish.
		waitFor(() -> false, 600);
		clearAnimations(root);
		// Clears the first frame to transparent so nothing from it shows through the second draw.
		bitmap.eraseColor(0);
		root.draw(new android.graphics.Canvas(bitmap));
		// Creates missing directories; an existing file at the path is overwritten.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private static void clearAnimations(View view) {
		view.clearAnimation();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				clearAnimations(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
