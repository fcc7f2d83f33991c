/*
 * Launcher entry point that routes the user elsewhere and then always finishes itself. An
 * unactivated install goes to SerialInput. Otherwise, after triggering ON_APP_START when the
 * service is not running, a missing user name leads to LoginScreen and a set one leads to
 * DialerActivity, with the launching intent's extras copied.
 */
package com.mineren.guro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mineren.guro.activation.ActivationController;
import com.mineren.guro.activation.ActivationEvent;
import com.mineren.guro.dialer.DialerActivity;
import com.mineren.guro.util.IntentUtils;

public class Main extends Activity {

	private ActivationController activationManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean done = false;
		try {
			if (activationManager == null) {
				activationManager = VippieApplication.getServices().getActivationController();
			}

			if (activationManager.isActivated()) {
				if (VippieApplication.isServiceRunning()) {
					done = false;
				} else {
					activationManager.trigger(ActivationEvent.ON_APP_START);
					done = false;
				}
			} else {
				// trigger SerialInput
				startActivity(new Intent(Main.this, SerialInput.class));
				done = true;
			}
			if (done) return;


			boolean userNameNotSet = VippieApplication.getSettings().isUserNameNotSet();

			if (userNameNotSet) {
				Intent intent = new Intent(this, LoginScreen.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

				done = true;
			}
			if (done) return;

			Intent intent = new Intent(this, DialerActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			IntentUtils.copyExtras(getIntent(), intent);
			startActivity(intent);
		} finally {
			finish();
		}
	}
}
