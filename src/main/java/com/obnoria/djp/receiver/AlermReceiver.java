/*
 * Starts AlermService on every broadcast and leaves the time check to the service. A service that
 * is already running only receives another start command.
 */
package com.obnoria.djp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnoria.djp.services.AlermService;

/**
 * The sleep reminder's minute alarm: each one runs AlermService, which checks the chosen time.
 */
public class AlermReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, AlermService.class));
	}
}
