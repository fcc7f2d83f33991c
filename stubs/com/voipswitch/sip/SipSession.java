/*
 * Stand-in for the maker's SIP session (com.voipswitch.sip.SipSession), which is not served: a type only.
 */
package com.voipswitch.sip;

public class SipSession {
}
