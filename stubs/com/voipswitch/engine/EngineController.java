/*
 * Plain stand-in for the maker's engine controller (com.voipswitch.engine.EngineController), which
 * is not served: it runs no engine, and only keeps whether it was started.
 */
package com.voipswitch.engine;

import android.content.Context;

public final class EngineController {
	private final Context context;
	private boolean started;

	public EngineController(Context context) {
		this.context = context;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}
}
