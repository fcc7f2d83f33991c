/*
 * Wraps a settings store with one long-lived Editor. set() and save() queue their writes on it
 * until commit(), while Entry reads always go to the committed store and then fall back to
 * DEFAULTS. put() chooses the stored type: null removes the key, Boolean and Integer keep their
 * type, and anything else is written as its text. load() copies the committed store out into other
 * preferences, such as those a settings screen edits, and save() brings them back.
 */
package com.mineren.guro.settings;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes the application's own settings store. Writes are kept until commit(). Values
 * keep their type: String, Boolean or Integer.
 */
public final class SettingsEditor {
	/**
	 * Values read before anything has written them.
	 */
	private static final Map<String, Object> DEFAULTS = new HashMap<String, Object>();

	static {
		// The timestamps default to the text "0" and the try count to the integer 0. This matches
		// how they are read: timestamps as text parsed to a long, the count through getInt.
		DEFAULTS.put("settings_key_activation_lock_timestamp", "0");
		DEFAULTS.put("settings_key_activation_timestamp", "0");
		DEFAULTS.put("settings_key_activation_try_count", 0);
	}

	private final SharedPreferences store;
	private final SharedPreferences.Editor pending;

	public SettingsEditor(SharedPreferences store) {
		this.store = store;
		// The one Editor lives as long as this object, so writes from every caller pile up until
		// one commit() writes them all.
		this.pending = store.edit();
	}

	public final Entry get(String key) {
		return new Entry(key);
	}

	public final void set(String key, Object value) {
		put(pending, key, value);
	}

	public final void commit() {
		// Writes every queued change to the store synchronously, and from then on get() sees them.
		pending.commit();
	}

	/**
	 * Copies the whole store into preferences, such as the ones a settings screen edits.
	 */
	public final void load(SharedPreferences preferences) {
		SharedPreferences.Editor editor = preferences.edit();
		// Only keys in the store are written. Keys present only in the target preferences keep
		// their values.
		for (Map.Entry<String, ?> e : store.getAll().entrySet()) {
			put(editor, e.getKey(), e.getValue());
		}
		editor.commit();
	}

	/**
	 * Copies preferences back into the store, to be written by the next commit().
	 */
	public final void save(SharedPreferences preferences) {
		for (Map.Entry<String, ?> e : preferences.getAll().entrySet()) {
			put(pending, e.getKey(), e.getValue());
		}
	}

	private static void put(SharedPreferences.Editor editor, String key, Object value) {
		// A null value deletes the key, so a later read falls back to DEFAULTS or gives null.
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else {
			// Other types, such as Long or Float, are stored as text: a Long 5 is read back as the
			// string "5".
			editor.putString(key, value.toString());
		}
	}

	/**
	 * One stored value, read from what has been committed.
	 */
	public final class Entry {
		private final String key;

		Entry(String key) {
			this.key = key;
		}

		public final void set(Object value) {
			SettingsEditor.this.set(key, value);
		}

		/**
		 * The value as text, or null when none is stored.
		 */
		public final String getString() {
			Object value = value();
			return value == null ? null : value.toString();
		}

		/**
		 * A stored number, or the number a stored text holds.
		 */
		public final int getInt() {
			Object value = value();
			// An Integer 7 and the text "7" both give 7. A key with no stored value and no default
			// throws NullPointerException here.
			return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
		}

		private Object value() {
			// Reads the committed store, not the pending editor. A set("k", "x") without commit()
			// therefore still reads the old value.
			Object value = store.getAll().get(key);
			return value != null ? value : DEFAULTS.get(key);
		}
	}
}
