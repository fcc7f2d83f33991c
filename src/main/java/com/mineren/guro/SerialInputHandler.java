/*
 * Handles messages for SerialInput on the thread that created it. Only what == 1 does anything: it
 * restores the submit button's enabled state and label after an activation attempt.
 */
package com.mineren.guro;

import android.os.Handler;
import android.os.Message;

final class SerialInputHandler extends Handler {

	final SerialInput serialInput;

	SerialInputHandler(SerialInput serialInput) {
		this.serialInput = serialInput;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			default:
				break;
			case 1:
				serialInput.submitButton.setEnabled(true);
				serialInput.submitButton.setText(R.string.serial_input_button);
		}
	}
}
