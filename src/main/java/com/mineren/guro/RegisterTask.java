/*
 * Runs the registration request in the background and reacts to the reply for RegisterActivity.
 * Header Codes "000" and "001" both continue to ConfirmSmsActivity with the full number. Any other
 * code shows the server's Details Message, and a failed call shows a generic server error toast.
 */
package com.mineren.guro;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.mineren.guro.service.soap.SoapAsyncTask;
import com.mineren.guro.service.soap.request.SoapRequest;
import com.mineren.guro.service.soap.request.SoapResult;

import org.ksoap2.serialization.SoapObject;

final class RegisterTask extends SoapAsyncTask {

	final RegisterActivity activity;

	public RegisterTask(RegisterActivity activity, SoapRequest request, Context context) {
		super(request, context, true);
		this.activity = activity;

	}

	@Override
	protected final void onFailure() {
		Toast.makeText(context, R.string.regstate_server_error, Toast.LENGTH_LONG).show();
	}

	@Override
	protected final void onSuccess(SoapResult result) {
		SoapObject details = (SoapObject)result.getData();
		if ((getResponseCode(result).equals("000")) || (getResponseCode(result).equals("001"))) {
			// The number is re-read from the form, normalised the same way as in
			// RegisterClickListener, and then joined to the prefix. Prefix "49" and input
			// "0151..." give "49151...", the number extra that ConfirmSmsActivity displays and
			// verifies.
			String number = activity.mobileInput.getText().toString();
			String mobileCountry = (CountryAdapter.extractParenPrefix((String) activity.countrySpinner.getSelectedItem())).substring(1);

			if (number.startsWith("0")) {
				number = number.substring(1);
			} else if (number.startsWith(mobileCountry)) {
				number = number.substring(mobileCountry.length());
			} else if (number.startsWith("+" + mobileCountry)) {
				number = number.substring(1 + mobileCountry.length());
			}

			Intent intent = new Intent(activity, ConfirmSmsActivity.class);
			intent.putExtra("number", mobileCountry + number);

			activity.startActivity(intent);
			activity.finish();
		} else {
			Toast.makeText(context, ((SoapObject)details.getProperty("Details")).getPrimitivePropertySafelyAsString("Message"), Toast.LENGTH_LONG).show();
		}
	}

	private static String getResponseCode(SoapResult result) {
		return ((SoapObject)((SoapObject)result.getData()).getProperty("Header")).getPrimitivePropertySafelyAsString("Code");
	}
}
