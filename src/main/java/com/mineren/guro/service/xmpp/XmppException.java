/*
 * Checked exception that wraps an XmppError; its toString is the error's text, so code 7 shows as
 * "XmppError: 7".
 */
package com.mineren.guro.service.xmpp;

public final class XmppException extends Exception {

	private XmppError error;

	public XmppException(XmppError error) {
		this.error = error;
	}

	public final XmppError getError() {
		return error;
	}

	@Override
	public final String toString() {
		return error.toString();
	}
}
