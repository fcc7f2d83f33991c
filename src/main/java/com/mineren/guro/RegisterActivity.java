/*
 * Registration form that collects name, email, mobile number and address, with a country spinner
 * supplying the dialling prefix. The initial country is picked from the SIM's country code.
 * RegisterClickListener validates and sends the data, and CountrySelectionListener keeps
 * selectedCountry current.
 */
package com.mineren.guro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.voipswitch.util.Logger;

public class RegisterActivity extends Activity{

	private Button registerButton;
	EditText firstNameInput;
	EditText lastNameInput;
	EditText emailInput;
	EditText mobileInput;
	EditText addressInput;
	Context context;
	Spinner countrySpinner;
	CountryAdapter countryAdapter;


	/**
	 * Index into CountryAdapter. 0, the first entry, is the default when the SIM code matches
	 * nothing or nothing is selected.
	 */
	protected int selectedCountry = 0;

	private View.OnClickListener registerListener = new RegisterClickListener(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_screen);

		context = this;

		firstNameInput = (EditText) findViewById(R.id.register_first_name);
		lastNameInput = (EditText) findViewById(R.id.register_last_name);
		emailInput = (EditText) findViewById(R.id.register_email);
		mobileInput = (EditText) findViewById(R.id.register_mobile_number);
		addressInput = (EditText) findViewById(R.id.register_address);

		registerButton = (Button) findViewById(R.id.register_register_button);
		registerButton.setOnClickListener(registerListener);

		countrySpinner = (Spinner) findViewById(R.id.register_mobile_spinner);
		countryAdapter = new CountryAdapter(this);
		countrySpinner.setAdapter(countryAdapter);
		final TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		final String countryIso = telMgr.getSimCountryIso();
		Logger.debug("Recieved countryIso: " + countryIso);
		selectedCountry = findCountryIndex(countryIso);
		countrySpinner.setSelection(selectedCountry);
		countrySpinner.setOnItemSelectedListener(new CountrySelectionListener(this));
	}

	/**
	 * Back returns to the login screen, which CreateAccountListener finished on the way here.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, LoginScreen.class));
		finish();
	}



	/**
	 * Returns the first entry whose text contains the code uppercased in square brackets, so a SIM
	 * code of "xl" matches "[XL]". An empty code or no match gives 0.
	 */
	private int findCountryIndex(String code) {
		int index = 0;
		if (!code.equals("")) {
			for (int i = 0; i < countryAdapter.getCount(); i++) {
				if (countryAdapter.getItem(i).toString()
						.contains("[" + code.toUpperCase() + "]")) {
					index = i;
					break;
				}
			}
		}
		return index;
	}


	protected static void logSelection(String code) {
		Log.d("TEST","Selected " +code);

	}

	/**
	 * Takes the text between "(+" and the next ")", so "Xland (+49) [XL]" gives "49". The selected
	 * entry must contain both markers.
	 */
	protected final String getSelectedPrefix() {
		String fullText = countryAdapter.getItem(selectedCountry).toString();
		int openIndex = fullText.indexOf("(+") + 2;
		int closeIndex = fullText.indexOf(")", openIndex);
		return fullText.substring(openIndex, closeIndex);
	}

}
