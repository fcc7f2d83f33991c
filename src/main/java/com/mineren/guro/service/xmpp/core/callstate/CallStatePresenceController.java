/*
 * Keeps XMPP presence in step with calls. The constructor registers a SIP listener with the call
 * manager and a call-state listener with the telephony service. Both listeners call updatePresence
 * with the new state. stop removes both registrations, so presence keeps following calls until it
 * is called.
 */
package com.mineren.guro.service.xmpp.core.callstate;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.mineren.guro.VippieApplication;
import com.mineren.guro.service.xmpp.XmppAccount;
import com.mineren.guro.service.xmpp.XmppException;
import com.mineren.guro.service.xmpp.core.PresencePublisher;
import com.mineren.guro.service.xmpp.core.XmppSessionManager;
import com.voipswitch.sip.CallManager;
import com.voipswitch.util.Logger;

import java.util.Map;
import java.util.Set;

/**
 * Change presence upon calls initiated (android and sip).
 */
public final class CallStatePresenceController {
    
    private final XmppSessionManager sessionManager;
    
    private CallManager sipManager;
    
    private TelephonyManager telephonyManager;
    
    private SipCallListener sipListener = null;
    
    private PhoneCallListener phoneListener = null;
    
    public CallStatePresenceController(final XmppSessionManager sessionManager) {
        this.sessionManager = sessionManager;
        
        // Register SIP call listener.
        sipListener = new SipCallListener(this);
        sipManager = VippieApplication.getSipEngine().getCallManager();
        sipManager.addListener(sipListener);
        
        // Register phone call listener.
        telephonyManager = (TelephonyManager) VippieApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        phoneListener = new PhoneCallListener(this);
        // LISTEN_CALL_STATE makes the telephony service deliver call-state changes to
        // phoneListener until stop passes LISTEN_NONE.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
    
    /**
     * Walks every session in the session manager's map, keyed by account with a presence publisher
     * as value, and sends presenceState only for accounts whose presence setting is 2 or 3; any
     * other setting leaves that account untouched.
     */
    final void updatePresence(final int presenceState) {
        for (final Map.Entry session : (Set<Map.Entry>) sessionManager.getSessions().entrySet()) {
            final PresencePublisher presence = (PresencePublisher) session.getValue();
            
            final XmppAccount account = (XmppAccount) session.getKey();
            final int presenceSettingsValue = account.getPresence();
            // Only accounts with these presence settings follow the call state.
            switch (presenceSettingsValue) {
                case 2:
                case 3: {
                    // A failed send is logged, and the loop goes on to the remaining sessions.
                    try {
                        presence.sendPresence(presenceState, null);
                    } catch (XmppException e) {
                        Logger.error("XmppOnPhoneStateListeners.changeMyPresenceOn Problem with sending presence", e);
                    }
                    break;
                }
            }
        }
    }
    
    public final void stop() {
        // Stop listening SIP calls.
        sipManager.removeListener(sipListener);
        
        // Stop listening native calls.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }
    
}
