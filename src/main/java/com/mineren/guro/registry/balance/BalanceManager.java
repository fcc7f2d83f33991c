/*
 * Keeps the last known account balance and notifies listeners when it changes. refreshBalance
 * starts an asynchronous BalanceTask for the current username. That task writes balance and walks
 * the listeners directly, so getBalance returns null until the first successful reply.
 */
package com.mineren.guro.registry.balance;

import android.util.Log;

import com.mineren.guro.VippieApplication;
import com.mineren.guro.service.soap.request.BalanceEnquiryRequest;

import java.util.concurrent.CopyOnWriteArraySet;

public final class BalanceManager implements BalanceService {
	/** Stores a copy of latest balance value.
	 */
	String balance;
	/** Listeners notified when the balance changes.
	 */
	CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();

	public BalanceManager() {
		super();
	}

	@Override
	public final void addListener(BalanceListener listener) {
		// Null is ignored, and the set also drops duplicates. Its snapshot iteration lets
		// listeners register or leave during a notification.
		if (null != listener) {
			Log.d("TEST", "SOAP register new listener");

			this.listeners.add(listener);
		}
	}

	@Override
	public final void removeListener(BalanceListener listener) {
		if (null != listener) {
			Log.d("TEST", "SOAP UNregister new listener");

			this.listeners.remove(listener);
		}
	}

    @Override
    public final void refreshBalance() {
        Log.d("TEST", "SOAP checking balance");
        BalanceEnquiryRequest request = new BalanceEnquiryRequest(VippieApplication.getAccount().getUsername());
        Log.d("TEST", "SOAP balance username: " + VippieApplication.getAccount().getUsername());
        // Returns at once; the result arrives later through BalanceTask.
        new BalanceTask(this, request, VippieApplication.getContext()).execute();
    }

    @Override
    public final String getBalance() {
        Log.d("TEST", "SOAP returning value: " + this.balance);

        return this.balance;
    }
}
