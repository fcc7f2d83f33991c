/*
 * Uri subclass whose scheme is always "xmpp" and which parcels exactly as its base class does;
 * CREATOR rebuilds it through XmppUriCreator.
 */
package com.mineren.guro.service.xmpp;

import android.os.Parcel;
import android.os.Parcelable;

import com.voipswitch.util.Uri;

public class XmppUri extends Uri {

	public static final Parcelable.Creator CREATOR = new XmppUriCreator();

	protected XmppUri() {
		super();
	}

	protected XmppUri(Parcel source) {
		super(source);
	}

	public XmppUri(String user, String host) {
		this(user, host, "");
	}

	/**
	 * Passes null as the third base argument and the service name as the fourth; the public
	 * two-argument form supplies an empty service name.
	 */
	private XmppUri(String user, String host, String serviceName) {
		super(user, host, null, serviceName);
	}

	@Override
	public final String getScheme() {
		return "xmpp";
	}

	public static XmppUri parse(final String uri) {
		if(uri == null) {
			return null;
		}

		// Takes an instance from Uri.obtain when that gives one, otherwise a new XmppUri, and lets
		// Uri.parseInto fill it; a null string returns null before this point.
		XmppUri old = (XmppUri) Uri.obtain(XmppUri.class);
		return (XmppUri) Uri.parseInto(uri, old == null ? new XmppUri() : old);
	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
}
