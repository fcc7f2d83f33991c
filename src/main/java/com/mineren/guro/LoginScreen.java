/*
 * Login form that stores the entered credentials and hands over to the dialer. It may be opened
 * with "user" and "password" extras, as ConfirmActivationTask does after verification, and these
 * prefill the fields. LoginClickListener and LoginEditorActionListener both call
 * saveSettingsAndContinue once both fields are filled, and CreateAccountListener switches to
 * registration.
 */
package com.mineren.guro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mineren.guro.settings.SettingsEditor;
import com.mineren.guro.util.StringUtils;

public class LoginScreen extends Activity{

	private String savedUser, savedPassword;
	private Button loginButton;
	private Button createAccountButton;
	EditText usernameInput;
	EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_screen);

		Intent intent = this.getIntent();
		savedUser = intent.getStringExtra("user");
		savedPassword = intent.getStringExtra("password");

		usernameInput = (EditText) findViewById(R.id.login_username);
		passwordInput = (EditText) findViewById(R.id.login_password);
		// Fields are prefilled only when both extras are present and non-empty.
		if(!StringUtils.isEmpty(savedUser) && !StringUtils.isEmpty(savedPassword)){
			usernameInput.setText(savedUser);
			passwordInput.setText(savedPassword);
		}


		passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));

		loginButton = (Button) findViewById(R.id.login_button_continue);
		loginButton.setOnClickListener(new LoginClickListener(this));

		createAccountButton = (Button) findViewById(R.id.login_create_account);
		createAccountButton.setVisibility(View.VISIBLE);
		createAccountButton.setOnClickListener(new CreateAccountListener(this));

	}


	/**
	 * The values are trimmed and committed together with first_run set to false before the dialer
	 * starts. The dialer is opened with CLEAR_TOP and the ACTION_NO_SPLASH action, and this screen
	 * finishes so Back does not return to it.
	 */
	final void saveSettingsAndContinue() {
		final SettingsEditor settings = VippieApplication.getSettings().edit();
		settings.get("settings_key_user_name").set(usernameInput.getText().toString().trim());
		settings.get("settings_key_password").set(passwordInput.getText().toString().trim());
		settings.get("settings_key_first_run").set(false);
		settings.commit();

		Intent intent = new Intent(this, com.mineren.guro.dialer.DialerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setAction("ACTION_NO_SPLASH");
		startActivity(intent);
		finish();
	}



	/**
	 * Back moves the whole task to the background instead of finishing this activity.
	 */
	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
	}


}
