/*
 * Stand-in for the maker's call event adapter (com.voipswitch.sip.CallEventAdapter), which is not
 * served: empty bodies for the call and session events.
 */
package com.voipswitch.sip;

public class CallEventAdapter {
	public void onCallCreated(SipCall call) {
	}

	public void onCallRinging(SipCall call) {
	}

	public void onCallConnected(SipCall call) {
	}

	public void onCallEnded(SipCall call) {
	}

	public void onSessionStarted(SipSession session) {
	}

	public void onSessionEnded(SipSession session) {
	}
}
