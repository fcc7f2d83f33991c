/*
 * Handler bound to the looper passed in, so SipService's init, deinit and stop requests run one at
 * a time on that looper's thread, in the order they were sent.
 */
package com.mineren.guro.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs SipService's requests on its own thread: 1 init, 2 deinit and then finish, 3 stop.
 */
final class ServiceHandler extends Handler {
	private final SipService service;

	ServiceHandler(SipService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				service.init();
				break;
			case 2:
				// Deinit finishes before the finish is scheduled, because both run in sequence on
				// this thread.
				service.deinit();
				service.scheduleFinish();
				break;
			case 3:
				service.stopSelf();
				break;
			// Any other message code is ignored.
			default:
				break;
		}
	}
}
