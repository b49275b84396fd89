/*
 * Updates the application's shared headphone flag on each headset broadcast, reaching the
 * application object through the context.
 */
package com.obnoria.djp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnoria.djp.activity.ChaFuSheApplication;

/**
 * Keeps app.headphone in step with the headset: the broadcast's "state" is 1 when plugged in.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ChaFuSheApplication app = (ChaFuSheApplication) context.getApplicationContext();
		// A broadcast without "state" reads as 0, so the flag becomes false.
		app.headphone = intent.getIntExtra("state", 0) == 1;
	}
}
