/*
 * Reports the API level of the running platform, read from Build.VERSION.SDK_INT.
 */
package com.mineren.guro.util;

import android.os.Build;

public final class DeviceInfo {

	public static int sdkVersion() {
		return Build.VERSION.SDK_INT;
	}
}
