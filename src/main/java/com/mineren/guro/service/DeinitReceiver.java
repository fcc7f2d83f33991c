/*
 * Broadcast receiver that hands the "delay" extra of each intent to SipService.scheduleDeinit.
 */
package com.mineren.guro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Schedules SipService's deinit after the request's "delay" in milliseconds.
 */
final class DeinitReceiver extends BroadcastReceiver {
	private final SipService service;

	DeinitReceiver(SipService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// An intent without the extra passes 0.
		service.scheduleDeinit(intent.getIntExtra("delay", 0));
	}
}
