/*
 * Stand-in for the maker's SDK address class (com.voipswitch.util.Uri), which is not served: a
 * parcelable [scheme:]user@host[/service] address with an optional display name.
 */
package com.voipswitch.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public abstract class Uri implements Parcelable {
	protected String user;
	protected String host;
	protected String displayName;
	protected String serviceName;

	protected Uri() {
	}

	protected Uri(Parcel source) {
		user = source.readString();
		host = source.readString();
		displayName = source.readString();
		serviceName = source.readString();
	}

	protected Uri(String user, String host, String displayName, String serviceName) {
		this.user = user;
		this.host = host;
		this.displayName = displayName;
		this.serviceName = serviceName;
	}

	public abstract String getScheme();

	/**
	 * Instances are not pooled here, so there is never one to reuse.
	 */
	public static Uri obtain(Class type) {
		return null;
	}

	/**
	 * Reads "[scheme:]user@host[/service]" into target. Without "@" the whole address is the host.
	 */
	public static Uri parseInto(String uri, Uri target) {
		String rest = uri.trim();
		String prefix = target.getScheme() + ":";
		if (rest.startsWith(prefix)) {
			rest = rest.substring(prefix.length());
		}
		int at = rest.indexOf('@');
		target.user = at >= 0 ? rest.substring(0, at) : null;
		rest = rest.substring(at + 1);
		int slash = rest.indexOf('/');
		target.host = slash >= 0 ? rest.substring(0, slash) : rest;
		target.serviceName = slash >= 0 ? rest.substring(slash + 1) : "";
		target.displayName = null;
		return target;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(user);
		dest.writeString(host);
		dest.writeString(displayName);
		dest.writeString(serviceName);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		Uri other = (Uri) o;
		return Objects.equals(user, other.user) && Objects.equals(host, other.host)
				&& Objects.equals(displayName, other.displayName) && Objects.equals(serviceName, other.serviceName);
	}

	@Override
	public int hashCode() {
		return Objects.hash(getScheme(), user, host, displayName, serviceName);
	}

	@Override
	public String toString() {
		String service = serviceName == null || serviceName.equals("") ? "" : "/" + serviceName;
		return getScheme() + ":" + (user == null ? "" : user + "@") + host + service;
	}
}
