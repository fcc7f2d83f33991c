/*
 * Uncaught-exception handler that logs the thread name, the package and the throwable. It then
 * chains to the handler it replaced, so whatever that handler did still follows.
 */
package com.mineren.guro.service;

import android.content.Context;

import com.voipswitch.util.Logger;

/**
 * Logs an uncaught exception, then hands it to the handler that was installed before.
 */
final class CrashReporter implements Thread.UncaughtExceptionHandler {
	private final Context context;
	private final Thread.UncaughtExceptionHandler previous;

	CrashReporter(Context context, Thread.UncaughtExceptionHandler previous) {
		this.context = context;
		this.previous = previous;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		Logger.error("Uncaught exception in " + thread.getName() + " of " + context.getPackageName(), e);
		// With no earlier handler, logging is all that happens before the thread ends.
		if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}
}
