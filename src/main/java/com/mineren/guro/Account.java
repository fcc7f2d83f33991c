/*
 * Reads the user's name and password from the shared settings editor on every call, so a value
 * committed later is seen without building a new Account.
 */
package com.mineren.guro;

import com.mineren.guro.settings.SettingsEditor;

/**
 * The SIP account the user signed in with, kept in the settings store.
 */
public final class Account {
	private final SettingsEditor settings;

	Account(SettingsEditor settings) {
		this.settings = settings;
	}

	public final SettingsEditor getSettings() {
		return settings;
	}

	public final String getUsername() {
		return settings.get("settings_key_user_name").getString();
	}

	final String getPassword() {
		return settings.get("settings_key_password").getString();
	}
}
