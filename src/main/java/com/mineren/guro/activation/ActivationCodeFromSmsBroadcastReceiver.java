/*
 * Receives incoming SMS batches from the base receiver and pulls an activation code out of the
 * first message. A found code is stored through ActivationCodeParser and then rebroadcast inside
 * the app as an intent that carries the code.
 */
package com.mineren.guro.activation;

import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.mineren.guro.sms.SmsBroadcastReceiver;
import com.voipswitch.util.Logger;

public class ActivationCodeFromSmsBroadcastReceiver extends SmsBroadcastReceiver {
    private ActivationCodeParser codeParser = new ActivationCodeParser();
    public static String ACTIVATION_ACTION_NAME = "com.mineren.guro.activation.ACTIVATION_ACTION";
    public static String ACTIVATION_CODE_EXTRA = "activationCode";

    @Override
    protected final void onSmsReceived(Context context, SmsMessage[] smsMessages) {
        super.onSmsReceived(context, smsMessages);
        if (!"".equals("Verification Code: (\\S+)") && smsMessages != null) {
            // Only the first message is parsed, so a code in a later part of a multi-part SMS is
            // not seen.
            SmsMessage smsMessage = smsMessages[0];
            String code = ActivationCodeParser.extractCode(smsMessage.getDisplayMessageBody());
            Logger.debug(String.format("Found followed activation code:'%s'", code));
            if (code != null)
            {
                codeParser.saveCode(code);
                // Receivers listening for ACTIVATION_ACTION_NAME get the code under
                // ACTIVATION_CODE_EXTRA, and by then it is already persisted.
                Intent intent = new Intent(ACTIVATION_ACTION_NAME);
                intent.putExtra(ACTIVATION_CODE_EXTRA, code);
                context.sendBroadcast(intent);
            }
        }
    }
}
