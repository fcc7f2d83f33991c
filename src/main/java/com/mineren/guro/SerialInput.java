/*
 * Activation screen where the user enters an activation code and an operator code; Main opens it
 * while the app is not activated. SerialSubmitListener starts the attempt and disables the button,
 * SerialActivationCallback reports the result, and SerialInputHandler re-enables the button.
 */
package com.mineren.guro;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.mineren.guro.activation.ActivationCodeParser;

public class SerialInput extends Activity {

	EditText codeInput, operatorCodeInput;
	Button submitButton;
	private ActivationCodeParser activationLock = new ActivationCodeParser();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serial_input);

		codeInput = (EditText) findViewById(R.id.serial_activation_code);
		operatorCodeInput = (EditText) findViewById(R.id.seria_operator_code);
		findViewById(R.id.serial_input_desc);

		submitButton = (Button) findViewById(R.id.serial_input_button);

		submitButton.setOnClickListener(new SerialSubmitListener(this));

	}



	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Clears the listener that SerialSubmitListener registers on the shared activation
		// controller, pairing with its setListener call.
		VippieApplication.getServices().getActivationController().clearListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// the call key is swallowed on this screen
		if (keyCode == KeyEvent.KEYCODE_CALL) {
			return true;
		}
		return super.onKeyDown(keyCode, e);
	}




	/**
	 * Created with the activity and used by SerialActivationCallback to post the delayed button
	 * reset.
	 */
	Handler handler = new SerialInputHandler(this);

}
