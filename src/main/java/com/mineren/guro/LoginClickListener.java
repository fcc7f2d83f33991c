/*
 * Handles the login button. Only when both the username and the password contain non-blank text
 * does it let LoginScreen save them and continue.
 */
package com.mineren.guro;

import android.view.View;

import com.mineren.guro.util.StringUtils;

final class LoginClickListener implements View.OnClickListener {
	final LoginScreen loginScreen;

	LoginClickListener(LoginScreen loginScreen) {
		this.loginScreen = loginScreen;
	}

	@Override
	public final void onClick(View view) {
		if ((!StringUtils.isBlank(loginScreen.usernameInput.getText().toString())) &&
				(!StringUtils.isBlank(loginScreen.passwordInput.getText().toString())))
			loginScreen.saveSettingsAndContinue();
	}
}
