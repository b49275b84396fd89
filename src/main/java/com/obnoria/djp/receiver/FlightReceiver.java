/*
 * Starts FlightService on every broadcast and leaves all time checks to the service. A service
 * that is already running only receives another start command.
 */
package com.obnoria.djp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnoria.djp.services.FlightService;

/**
 * The flight mode schedule's minute alarm: each one runs FlightService, which checks the open
 * and close times.
 */
public class FlightReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, FlightService.class));
	}
}
