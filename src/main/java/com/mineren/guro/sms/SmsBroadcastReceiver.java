/*
 * Converts an incoming SMS broadcast into SmsMessage objects with the platform Telephony helper
 * and passes the array to onSmsReceived. That method does nothing in this class, so subclasses
 * supply the handling.
 */
package com.mineren.guro.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Turns an incoming SMS broadcast into its messages. Subclasses override onSmsReceived.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		onSmsReceived(context, Telephony.Sms.Intents.getMessagesFromIntent(intent));
	}

	/**
	 * smsMessages is null when the broadcast carries no messages.
	 */
	protected void onSmsReceived(Context context, SmsMessage[] smsMessages) {
	}
}
