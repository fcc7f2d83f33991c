/*
 * Forwards SIP call and session events to the controller's updatePresence. Ringing, connected and
 * session start send 5, call and session end send 2, and call creation sends nothing. Each event
 * sets a value instead of counting calls, so ending any one call or session sends 2 even while
 * another is still active.
 */
package com.mineren.guro.service.xmpp.core.callstate;

import com.voipswitch.sip.CallEventAdapter;
import com.voipswitch.sip.SipCall;
import com.voipswitch.sip.SipSession;

/**
 * SIP call listener. Updates presence of the XMPP accounts in use: 5 while a call is in progress,
 * 2 once it has ended.
 */
final class SipCallListener extends CallEventAdapter {
    
    final CallStatePresenceController controller;
    
    SipCallListener(final CallStatePresenceController controller) {
        this.controller = controller;
    }
    
    @Override
    public final void onCallCreated(final SipCall call) {
    }
    
    @Override
    public final void onCallRinging(final SipCall call) {
        controller.updatePresence(5);
    }
    
    @Override
    public final void onCallConnected(final SipCall call) {
        controller.updatePresence(5);
    }
    
    @Override
    public final void onCallEnded(final SipCall call) {
        controller.updatePresence(2);
    }
    
    @Override
    public final void onSessionStarted(final SipSession session) {
        controller.updatePresence(5);
    }
    
    @Override
    public final void onSessionEnded(final SipSession session) {
        controller.updatePresence(2);
    }
    
}
