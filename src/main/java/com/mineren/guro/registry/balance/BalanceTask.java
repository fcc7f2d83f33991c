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

	public BalanceTask(BalanceManager owner, SoapRequest paramSoapRequest, Context paramContext) {
		super(paramSoapRequest, paramContext, false);

		this.owner = owner;
	}

	@Override
	protected final void onFailure() {
		Toast.makeText(context,
				R.string.regstate_server_error,
				Toast.LENGTH_LONG).show();
	}

    @Override
    protected final void onSuccess(SoapResult paramSoapResult) {
        String str;

        if ( extractCode(paramSoapResult).equals("000") || extractCode(paramSoapResult).equals("001"))
        {
            Log.d("TEST", "BALANCE: " + paramSoapResult);
            str = ((SoapObject) ((SoapObject) ((SoapObject) ((SoapObject) paramSoapResult.getData()).getProperty("Details")).getProperty("AccountTypes")).getProperty("AccountType")).getPrimitivePropertySafelyAsString("Balance");
            Log.d("TEST", "balance: " + str);
            this.owner.balance = str;
            Log.d("TEST", "SOAP onbalance " + this.owner.balance);
            Iterator localIterator = this.owner.listeners.iterator();
            while (localIterator.hasNext())
                ((BalanceListener) localIterator.next()).onBalanceChanged(str);
        } else {
            Log.d("TEST", "SOAP balance error: " + ((SoapObject) ((SoapObject) paramSoapResult.getData()).getProperty("Details")).getPrimitivePropertySafelyAsString("Message"));
		}
	}

    private static String extractCode(SoapResult paramSoapResult)
	{
        return ((SoapObject)((SoapObject)paramSoapResult.getData()).getProperty("Header")).getPrimitivePropertySafelyAsString("Code");
	}
}
