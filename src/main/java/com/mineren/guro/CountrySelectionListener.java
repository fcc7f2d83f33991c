/*
 * Keeps RegisterActivity.selectedCountry in step with the spinner and logs the prefix of each new
 * choice. When the selection disappears, the index falls back to the first entry.
 */
package com.mineren.guro;

import android.view.View;
import android.widget.AdapterView;

final class CountrySelectionListener implements AdapterView.OnItemSelectedListener {

	final RegisterActivity activity;

	CountrySelectionListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedCountry = position;
		RegisterActivity.logSelection(activity.getSelectedPrefix());

	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		activity.selectedCountry = 0;
	}
}
