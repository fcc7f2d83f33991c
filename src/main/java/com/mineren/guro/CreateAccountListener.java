/*
 * Moves from the login screen to registration and finishes LoginScreen so it is not left on the
 * back stack. RegisterActivity starts it again when the user presses Back.
 */
package com.mineren.guro;

import android.content.Intent;
import android.view.View;

final class CreateAccountListener implements View.OnClickListener {

	final LoginScreen loginScreen;

	CreateAccountListener(LoginScreen loginScreen) {
		this.loginScreen = loginScreen;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(loginScreen, RegisterActivity.class);
		loginScreen.startActivity(intent);
		loginScreen.finish();
	}
}
