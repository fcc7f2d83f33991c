/*
 * Receives the outcome of a serial activation attempt started by SerialSubmitListener and updates
 * SerialInput. Every result schedules message 1 on the activity's handler after 500 ms, and that
 * message re-enables the submit button.
 */
package com.mineren.guro;

import android.widget.Toast;

import com.mineren.guro.activation.ActivationListener;
import com.mineren.guro.settings.SettingsEditor;
import com.mineren.guro.result.ActivationResult;

final class SerialActivationCallback implements ActivationListener {
	final SerialInput serialInput;

	SerialActivationCallback(SerialInput serialInput) {
		this.serialInput = serialInput;
	}

	@Override
	public final void onActivationResult(boolean success, ActivationResult result) {
		serialInput.handler.sendEmptyMessageDelayed(1, 500L);
		switch (result.getStatus()) {

			case OK:
			// These statuses add one to the persisted try count, which SerialSubmitListener
			// compares against its limit of 5.
			case AUTH_FAIL: {
				SettingsEditor settings = VippieApplication.getSettings().edit();
				settings.set("settings_key_activation_try_count", settings.get("settings_key_activation_try_count").getInt() + 1);
				settings.commit();
				Toast.makeText(serialInput, R.string.toast_serial_incorrect, Toast.LENGTH_SHORT).show();
				break;
			}

			case FAIL:
				Toast.makeText(serialInput, R.string.regstate_server_error, Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
		}
	}
}
