/*
 * SOAP task behind BalanceManager.refreshBalance. On a reply it reads the header code. For 000 or
 * 001, the balance is read from Details/AccountTypes/AccountType, stored in the owner and pushed
 * to every listener; other codes only log the server message. A failed call shows a long toast.
 */
package com.mineren.guro.registry.balance;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.mineren.guro.R;
import com.mineren.guro.service.soap.SoapAsyncTask;
import com.mineren.guro.service.soap.request.SoapRequest;
import com.mineren.guro.service.soap.request.SoapResult;

import org.ksoap2.serialization.SoapObject;

import java.util.Iterator;

final class BalanceTask extends SoapAsyncTask {

	/** Owner instance to communicate back with.
	 */
	final BalanceManager owner;

	public BalanceTask(BalanceManager owner, SoapRequest request, Context context) {
		super(request, context, false);

		this.owner = owner;
	}

	@Override
	protected final void onFailure() {
		Toast.makeText(context,
				R.string.regstate_server_error,
				Toast.LENGTH_LONG).show();
	}

    @Override
    protected final void onSuccess(SoapResult result) {
        String balance;

        // Codes other than these two are not treated as success, so the owner's stored balance
        // stays unchanged.
        if ( extractCode(result).equals("000") || extractCode(result).equals("001"))
        {
            Log.d("TEST", "BALANCE: " + result);
            balance = ((SoapObject) ((SoapObject) ((SoapObject) ((SoapObject) result.getData()).getProperty("Details")).getProperty("AccountTypes")).getProperty("AccountType")).getPrimitivePropertySafelyAsString("Balance");
            Log.d("TEST", "balance: " + balance);
            this.owner.balance = balance;
            Log.d("TEST", "SOAP onbalance " + this.owner.balance);
            // The balance is stored before the listeners run, so a listener that calls getBalance
            // sees the new value.
            Iterator iterator = this.owner.listeners.iterator();
            while (iterator.hasNext())
                ((BalanceListener) iterator.next()).onBalanceChanged(balance);
        } else {
            Log.d("TEST", "SOAP balance error: " + ((SoapObject) ((SoapObject) result.getData()).getProperty("Details")).getPrimitivePropertySafelyAsString("Message"));
		}
	}

    private static String extractCode(SoapResult result)
	{
        return ((SoapObject)((SoapObject)result.getData()).getProperty("Header")).getPrimitivePropertySafelyAsString("Code");
	}
}
