/*
 * Stand-in for the maker's SDK Bluetooth helper (com.voipswitch.audio.bluetooth), which is not
 * served: Bluetooth audio is supported when the device has a Bluetooth adapter.
 */
package com.voipswitch.audio.bluetooth;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothSupport {
	public static boolean isSupported() {
		return BluetoothAdapter.getDefaultAdapter() != null;
	}
}
