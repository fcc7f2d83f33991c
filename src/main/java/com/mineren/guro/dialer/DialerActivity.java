/*
 * Home screen built from a single TextView that shows the balance. onCreate starts SipService only
 * when an account is stored and activation allows it. While the screen is in the foreground it
 * listens to the shared BalanceService and asks for a refresh. The menu leads to the settings
 * screen.
 */
package com.mineren.guro.dialer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.mineren.guro.R;
import com.mineren.guro.VippieApplication;
import com.mineren.guro.registry.balance.BalanceListener;
import com.mineren.guro.registry.balance.BalanceService;
import com.mineren.guro.settings.SettingsActivity;

/**
 * Home screen: shows the account balance and starts the SIP service.
 */
public class DialerActivity extends Activity implements BalanceListener {

	private TextView balanceText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		balanceText = new TextView(this);
		// Shows the balance string with an empty value until the first answer arrives.
		balanceText.setText(getString(R.string.balance, ""));
		setContentView(balanceText);

		if (VippieApplication.isAccountConfigured() && VippieApplication.canStartService()) {
			VippieApplication.startSipService();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		BalanceService balance = VippieApplication.getServices().getBalanceService();
		balance.addListener(this);
		// A balance cached from an earlier refresh is shown at once, before the new request
		// answers.
		if (balance.getBalance() != null) {
			onBalanceChanged(balance.getBalance());
		}
		balance.refreshBalance();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removing the listener here matches the addListener in onResume, so a paused screen gets
		// no updates and is not registered twice.
		VippieApplication.getServices().getBalanceService().removeListener(this);
	}

	@Override
	public void onBalanceChanged(String balance) {
		balanceText.setText(getString(R.string.balance, balance));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.settings);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item opens the settings, since onCreateOptionsMenu adds only one.
		startActivity(new Intent(this, SettingsActivity.class));
		return true;
	}
}
