/*
 * Chat contact identified by its XmppUri, with an optional name, a group and a numeric id, and
 * passable between Android components as a Parcelable. equals and hashCode depend only on the uri,
 * so two contacts with the same uri but different names or ids are equal. writeToParcel writes id,
 * uri, name and group in the same order that the parcel constructor reads them back, and
 * XmppContactCreator calls that constructor.
 */
package com.mineren.guro.service.xmpp;

import android.os.Parcel;
import android.os.Parcelable;

public class XmppContact implements Parcelable, Cloneable {
	/**
	 * -1 is the id the shorter constructors pass when none is given.
	 */
	private long id = -1;
	private XmppUri uri;
	private String name;
	private String group;

	public XmppContact(XmppUri uri) {
		this(uri, null);
	}
	
	public XmppContact(XmppUri uri, String name) {
		// The group defaults to an empty string, and the name may stay null.
		this(-1L, uri, name, "");
	}

	public XmppContact(long id, XmppUri uri, String name, String group) {
		// A null uri is rejected here because equals, hashCode and writeToParcel all dereference
		// it.
		if(uri == null) {
			throw new NullPointerException();
		}

		this.id = id;
		this.uri = uri;
		this.name = name;
		this.group = group;
	}

	public XmppContact(Parcel source) {
		this.id = source.readLong();
		this.uri = new XmppUri(source);
		this.name = source.readString();
		this.group = source.readString();
	}

	public final XmppUri getUri() {
		return uri;
	}
	
	public final String getName() {
		return name;
	}
	
	public final String getGroup() {
		return group;
	}

	@Override
	public boolean equals(Object o) {
		if(o == null) {
			return false;
		}

		if(!(o instanceof XmppContact)) {
			return false;
		}

		if(o == this) {
			return true;
		}

		XmppContact contact = (XmppContact) o;
		return this.uri.equals(contact.uri);
	}

	@Override
	public int hashCode() {
		return uri.hashCode();
	}

	@Override
	public String toString() {
		return String.format("jid: %s name: %s", uri, name);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		uri.writeToParcel(dest, flags);
		dest.writeString(name);
		dest.writeString(group);
	}

	public static final Parcelable.Creator CREATOR = new XmppContactCreator();
}
