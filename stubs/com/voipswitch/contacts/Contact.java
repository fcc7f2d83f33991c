/*
 * Stand-in for the maker's SDK contact (com.voipswitch.contacts.Contact), which is not served: a
 * contact with the name it is shown under.
 */
package com.voipswitch.contacts;

public class Contact {
	private final String displayName;

	public Contact(String displayName) {
		this.displayName = displayName;
	}

	public final String getDisplayName() {
		return displayName;
	}
}
