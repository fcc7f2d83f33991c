/*
 * Plain stand-in for the maker's SDK address book (com.voipswitch.contacts.ContactManager), which
 * is not served: it holds no contacts and no photos, so the callers' fallbacks apply.
 */
package com.voipswitch.contacts;

import android.graphics.Bitmap;

import com.mineren.guro.util.DateFormatter;

public final class ContactManager {
	public Contact findContact(String address, boolean strict) {
		return null;
	}

	public Bitmap getPhoto(Contact contact, DateFormatter dateFormatter) {
		return null;
	}
}
