/*
 * Broadcast receiver that ConfirmSmsActivity registers while it is resumed. When an intent carries
 * a non-empty activation code extra, it shows the code in the input field and immediately sends it
 * for verification with ConfirmActivationTask, the same request the confirm button makes.
 */
package com.mineren.guro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mineren.guro.activation.ActivationCodeFromSmsBroadcastReceiver;
import com.mineren.guro.service.soap.request.MobileVerificationRequest;

final class SmsCodeReceiver extends BroadcastReceiver {
	final ConfirmSmsActivity activity;

	SmsCodeReceiver(ConfirmSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Log.d("TEST","on sms receive");
		String activationCode = intent.getStringExtra(ActivationCodeFromSmsBroadcastReceiver.ACTIVATION_CODE_EXTRA);
		if ((activationCode != null) && (!"".equals(activationCode))) {
			activity.codeInput.setText(activationCode);
			Log.d("TEST", "Activation CODE received");

			MobileVerificationRequest req = new MobileVerificationRequest(activity.phoneNumber, activationCode);
			new ConfirmActivationTask(activity, req, activity.context).execute();
		}
	}
}
