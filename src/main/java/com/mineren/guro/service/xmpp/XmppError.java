/*
 * Wraps an integer error code; toString renders code 7, for example, as "XmppError: 7".
 */
package com.mineren.guro.service.xmpp;

public final class XmppError {

	private int code;

	public XmppError(int code) {
		this.code = code;
	}

	public final int getCode() {
		return code;
	}

	@Override
	public final String toString() {
		return String.format("XmppError: %d", code);
	}
}
