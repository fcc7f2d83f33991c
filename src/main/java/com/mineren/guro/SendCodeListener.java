/*
 * Click listener bound to ConfirmSmsActivity that reads the typed code. When the code is not
 * empty, it builds a MobileVerificationRequest for the activity's phone number and that code.
 */
package com.mineren.guro;

import android.view.View;

import com.mineren.guro.service.soap.request.MobileVerificationRequest;
import com.mineren.guro.util.StringUtils;

final class SendCodeListener implements View.OnClickListener {

	final ConfirmSmsActivity activity;

	SendCodeListener(ConfirmSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String code = activity.codeInput.getText().toString();
		if (!StringUtils.isEmpty(code)) {
			MobileVerificationRequest req = new MobileVerificationRequest(activity.phoneNumber, code);
		}
	}
}
