/*
 * Screen where the user confirms the phone number by entering the SMS activation code. The number
 * arrives as the "number" extra from RegisterTask and is shown in the body text. The code can be
 * typed and sent with the confirm button, or delivered automatically by SmsCodeReceiver, and both
 * paths end in ConfirmActivationTask.
 */
package com.mineren.guro;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mineren.guro.activation.ActivationCodeFromSmsBroadcastReceiver;
import com.mineren.guro.util.StringUtils;
import com.voipswitch.util.Logger;

public class ConfirmSmsActivity extends Activity {

	private SmsCodeReceiver smsReceiver;
	protected Context context;
	String phoneNumber;
	private TextView bodyText;
	EditText codeInput;
	private Button confirmButton;


	private View.OnClickListener clickListener = new SendCodeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.confirmation_screen);

		// Kept as a field because the listener, receiver and task classes in this package read
		// activity.context.
		context = this;

		phoneNumber = getIntent().getStringExtra("number");
		bodyText = (TextView) findViewById(R.id.confirmation_body);

		codeInput = (EditText) findViewById(R.id.confirmation_code);

		confirmButton = (Button) findViewById(R.id.confirmation_confirm_button);
		confirmButton.setOnClickListener(new ConfirmButtonListener(this));

		// Without a number, the layout's default body text is left unchanged.
		if (!StringUtils.isEmpty(phoneNumber)) {
			bodyText.setText(String.format(getText(R.string.confirmation_body).toString(), phoneNumber));
		}

	}


	@Override
	protected void onResume() {
		super.onResume();

		try {
			// The receiver is registered here and removed in onPause, so SMS codes are only
			// applied while this screen is in the foreground. A fresh receiver is created on each
			// resume.
			IntentFilter filter = new IntentFilter(ActivationCodeFromSmsBroadcastReceiver.ACTIVATION_ACTION_NAME);
			smsReceiver = new SmsCodeReceiver(this);
			registerReceiver(smsReceiver, filter);
		} catch (Exception e) {
			Logger.error("HFProxyActivationCodeInputActivity: Error registering ActivationCode request receiver");
		}
	}


	@Override
	protected void onPause() {
		super.onPause();

		try {
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		} catch (Exception e) {
			Logger.error("HFProxyActivationCodeInputActivity: Error unregistering ActivationCode request receiver");
		}
	}
}
