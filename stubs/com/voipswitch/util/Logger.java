/*
 * Stand-in for the maker's SDK logger (com.voipswitch.util.Logger), which is not served:
 * writes every call to android.util.Log.
 */
package com.voipswitch.util;

import android.util.Log;

public final class Logger {
	private static final String TAG = "Guro";

	public static void verbose(String message) {
		Log.v(TAG, message);
	}

	public static void debug(Object message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static void info(String message) {
		Log.i(TAG, message);
	}

	public static void warn(String message) {
		Log.w(TAG, message);
	}

	public static void error(Object message) {
		Log.e(TAG, String.valueOf(message));
	}

	public static void error(String message, Throwable t) {
		Log.e(TAG, message, t);
	}

	public static void exception(Throwable t) {
		Log.e(TAG, String.valueOf(t), t);
	}

	public static void exception(String message, Throwable t) {
		Log.e(TAG, message, t);
	}
}
