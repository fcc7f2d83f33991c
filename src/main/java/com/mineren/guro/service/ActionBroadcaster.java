/*
 * Runnable that sends a broadcast through the SipService context. Its intent carries only the
 * given action, so the broadcast can be posted to run later.
 */
package com.mineren.guro.service;

import android.content.Intent;

/**
 * Broadcasts one action from SipService.
 */
final class ActionBroadcaster implements Runnable {
	private final SipService service;
	private final String action;

	ActionBroadcaster(SipService service, String action) {
		this.service = service;
		this.action = action;
	}

	@Override
	public void run() {
		service.sendBroadcast(new Intent(action));
	}
}
