/*
 * Broadcast receiver that, on each delivery, triggers the registry's activation controller with
 * ON_SCHEDULED_RUNTIME and no arguments.
 */
package com.mineren.guro.activation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mineren.guro.VippieApplication;
import com.voipswitch.util.Logger;

public class OperatorCodeActivationHandler$RefreshActivationAlarm extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("OperatorCodeActivationHandler RefreshActivation");
        // The empty array keeps args non-null for controllers that read it.
        VippieApplication.getServices().getActivationController().trigger(ActivationEvent.ON_SCHEDULED_RUNTIME, new String[0]);
    }
}
