/*
 * Typed reads over the settings store. Text values go through the shared SettingsEditor, which
 * also supplies its defaults, while the autostart and camera flags read the preferences directly.
 * edit() and getPreferences() return the same editor, so all callers share its pending writes.
 * Every read sees committed values only.
 */
package com.mineren.guro.settings;

import android.content.SharedPreferences;

import com.mineren.guro.util.StringUtils;

/**
 * The application's settings, read from its own store.
 */
public final class Settings {
	private final SharedPreferences store;
	private final SettingsEditor editor;

	public Settings(SharedPreferences store) {
		this.store = store;
		this.editor = new SettingsEditor(store);
	}

	public final SettingsEditor edit() {
		return editor;
	}

	public final SettingsEditor getPreferences() {
		return editor;
	}

	public final boolean isUserNameNotSet() {
		return StringUtils.isEmpty(editor.get("settings_key_user_name").getString());
	}

	/**
	 * The presence type chosen on the settings screen, 0 when none is.
	 */
	public final int getPresenceType() {
		String type = editor.get("settings_key_sip_presence").getString();
		// Empty text gives 0, and "2" gives 2. Text that is not a number throws
		// NumberFormatException.
		return StringUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
	}

	public final String getPresenceStatus() {
		return editor.get("settings_key_sip_presence_status").getString();
	}

	public final boolean isAutoStartEnabled() {
		// Autostart is on until the key has been stored as false.
		return store.getBoolean("settings_key_autostart", true);
	}

	public final boolean isFrontCameraFlipped() {
		return store.getBoolean("settings_key_front_camera_flipped", false);
	}
}
