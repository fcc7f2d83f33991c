package com.mineren.guro.service.xmpp.core.callstate;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Phone call listener. Updates presence of the XMPP accounts in use: 5 while a call rings or is
 * active, 2 once the phone is idle again.
 */
final class PhoneCallListener extends PhoneStateListener {
    
    final CallStatePresenceController controller;
    
    PhoneCallListener(final CallStatePresenceController controller) {
        this.controller = controller;
    }
    
    @Override
    public final void onCallStateChanged(final int state, final String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        
        int presenceState;
        
        // Ringing and off-hook both map to 5 and idle maps to 2. Any other state returns without
        // touching presence.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE: {
                presenceState = 2;
                break;
            }
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING: {
                presenceState = 5;
                break;
            }
            default: {
                return;
            }
        }
        controller.updatePresence(presenceState);
    }
    
}
