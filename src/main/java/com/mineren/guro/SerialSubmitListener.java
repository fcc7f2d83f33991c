/*
 * Starts a serial activation attempt, rate-limited by two persisted settings: a lock timestamp and
 * a try count. An attempt runs only if more than 900000 ms (15 minutes) have passed since the lock
 * timestamp and fewer than 5 tries are recorded. It then registers SerialActivationCallback,
 * triggers ACTIVATION_PAGE with both codes and disables the button until the callback resets it.
 */
package com.mineren.guro;

import android.view.View;
import android.widget.Toast;

import com.mineren.guro.activation.ActivationController;
import com.mineren.guro.activation.ActivationEvent;
import com.mineren.guro.settings.SettingsEditor;

final class SerialSubmitListener implements View.OnClickListener {

	final SerialInput serialInput;

	SerialSubmitListener(SerialInput serialInput) {
		this.serialInput = serialInput;
	}

	@Override
	public final void onClick(View view) {
		String activationCode = serialInput.codeInput.getText().toString();
		String operatorCode = serialInput.operatorCodeInput.getText().toString();
		SettingsEditor settings = VippieApplication.getSettings().edit();

		boolean canTry = false;
		long locktime = Long.parseLong(settings.get("settings_key_activation_lock_timestamp").getString());
		if (locktime + 900000L < System.currentTimeMillis()) {
			int count = settings.get("settings_key_activation_try_count").getInt();
			if (count < 5) {
				canTry = true;
			} else {
				settings.get("settings_key_activation_lock_timestamp").set(Long.toString(System.currentTimeMillis()));
				settings.set("settings_key_activation_try_count", 0);
				settings.commit();
				canTry = false;
			}
		}
		if (canTry) {
			ActivationController controller = VippieApplication.getServices().getActivationController();
			controller.setListener(new SerialActivationCallback(serialInput));
			controller.trigger(ActivationEvent.ACTIVATION_PAGE, activationCode, operatorCode);
			serialInput.submitButton.setEnabled(false);
			serialInput.submitButton.setText(R.string.callback_status_connecting);
		} else {
			Toast.makeText(serialInput, R.string.toast_serial_limit_reached, Toast.LENGTH_SHORT).show();
		}
	}
}
