/*
 * Sends the activation code typed on ConfirmSmsActivity for verification. A non-empty code is
 * paired with the activity's phone number in a MobileVerificationRequest and run by a new
 * ConfirmActivationTask, while an empty field is silently ignored.
 */
package com.mineren.guro;

import android.util.Log;
import android.view.View;

import com.mineren.guro.service.soap.request.MobileVerificationRequest;
import com.mineren.guro.util.StringUtils;

final class ConfirmButtonListener implements View.OnClickListener {
	final ConfirmSmsActivity activity;

	ConfirmButtonListener(ConfirmSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String code = activity.codeInput.getText().toString();
		if (!StringUtils.isEmpty(code)) {
			Log.d("TEST", "Activation CODE received");
			MobileVerificationRequest req = new MobileVerificationRequest(activity.phoneNumber, code);
			new ConfirmActivationTask(activity, req, activity.context).execute();
		}
	}
}
