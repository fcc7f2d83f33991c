/*
 * Validates the registration form and starts server registration. All five text fields must be
 * non-empty, otherwise a mandatory-fields toast is shown. The mobile number is then normalised
 * against the selected country prefix and sent with the other fields in a RegisterRequest run by
 * RegisterTask.
 */
package com.mineren.guro;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mineren.guro.service.soap.request.RegisterRequest;

final class RegisterClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!activity.firstNameInput.getText().toString().equals("") &&
				!activity.lastNameInput.getText().toString().equals("") &&
				!activity.emailInput.getText().toString().equals("") &&
				!activity.mobileInput.getText().toString().equals("") &&
				!activity.addressInput.getText().toString().equals("")) {

			// The parenthesised prefix without its leading plus, so "+49" becomes "49".
			final String mobileCountry = (CountryAdapter.extractParenPrefix((String) activity.countrySpinner.getSelectedItem())).substring(1);
			Log.d("TEST", mobileCountry);

			String mobileNumber = activity.mobileInput.getText().toString();
			// Strips at most one national or international prefix, checked in this order:
			// "0151...", "49151..." and "+49151..." all become "151...". RegisterTask repeats the
			// same steps.
			if (mobileNumber.startsWith("0")) {
				mobileNumber = mobileNumber.substring(1);
			} else if (mobileNumber.startsWith(mobileCountry)) {
				mobileNumber = mobileNumber.substring(mobileCountry.length());
			} else if (mobileNumber.startsWith("+" + mobileCountry)) {
				mobileNumber = mobileNumber.substring(1 + mobileCountry.length());
			}

			RegisterRequest request = new RegisterRequest(activity.firstNameInput.getText().toString(),
					activity.lastNameInput.getText().toString(),
					mobileCountry,
					mobileNumber,
					activity.emailInput.getText().toString(),
					activity.addressInput.getText().toString());

			new RegisterTask(activity, request, activity.context).execute();
		} else {
			Toast.makeText(activity.context, R.string.register_mandatory, Toast.LENGTH_LONG).show();
		}
	}
}
