/*
 * Stand-in for the maker's SIP call (com.voipswitch.sip.SipCall), which is not served: a type only.
 */
package com.voipswitch.sip;

public class SipCall {
}
