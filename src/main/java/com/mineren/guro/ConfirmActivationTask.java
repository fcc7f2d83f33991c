/*
 * Runs the SMS verification request in the background through SoapAsyncTask and reacts to the
 * server's reply for ConfirmSmsActivity. A Header Code of "000" opens LoginScreen with the
 * returned user and password and closes the confirmation screen. Any other code shows the server's
 * Details Message, and a failed call shows a generic server error toast.
 */
package com.mineren.guro;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.mineren.guro.service.soap.SoapAsyncTask;
import com.mineren.guro.service.soap.request.SoapRequest;
import com.mineren.guro.service.soap.request.SoapResult;

import org.ksoap2.serialization.SoapObject;

final class ConfirmActivationTask extends SoapAsyncTask {

	final ConfirmSmsActivity activity;

	public ConfirmActivationTask(ConfirmSmsActivity activity, SoapRequest request, Context context) {
		super(request, context, true);
		this.activity = activity;
	}

	@Override
	protected final void onFailure() {
		Toast.makeText(context, R.string.regstate_server_error, Toast.LENGTH_LONG).show();
	}

	@Override
	protected final void onSuccess(SoapResult result) {
		SoapObject details = (SoapObject) result.getData();
		String responseCode = ((SoapObject) details.getProperty("Header")).getPrimitivePropertySafelyAsString("Code");
		// Only this exact code counts as success. The "user" and "password" extras are the ones
		// LoginScreen reads to prefill its fields.
		if (responseCode.equals("000")) {
			Intent intent = new Intent(activity, LoginScreen.class);
			intent.putExtra("user", ((SoapObject)details.getProperty("Details")).getPrimitivePropertySafelyAsString("User"));
			intent.putExtra("password", ((SoapObject)details.getProperty("Details")).getPrimitivePropertySafelyAsString("Password"));
			activity.startActivity(intent);
			activity.finish();
		} else {
			Toast.makeText(context, ((SoapObject)details.getProperty("Details")).getPrimitivePropertySafelyAsString("Message"), Toast.LENGTH_LONG).show();
		}
	}
}
