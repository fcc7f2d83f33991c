/*
 * Lets the keyboard's action key on the password field act like the login button. It always hides
 * the soft keyboard first, then saves and continues only if neither field is blank.
 */
package com.mineren.guro;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mineren.guro.util.StringUtils;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {

	final LoginScreen loginScreen;

	LoginEditorActionListener(LoginScreen loginScreen) {
		this.loginScreen = loginScreen;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		InputMethodManager inputMethodManager = (InputMethodManager)loginScreen.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(loginScreen.passwordInput.getWindowToken(), 0);
		if ((!StringUtils.isBlank(loginScreen.usernameInput.getText().toString())) &&
				(!StringUtils.isBlank(loginScreen.passwordInput.getText().toString())))
			loginScreen.saveSettingsAndContinue();
		// Returning false leaves the event unconsumed, so the platform's default handling for the
		// action still runs.
		return false;
	}
}
