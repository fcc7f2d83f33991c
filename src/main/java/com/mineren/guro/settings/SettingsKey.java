/*
 * Pairs each advanced SIP preference key with one bit of a mask. Every bit is a distinct power of
 * two from 1 to 256. SettingsActivity removes each key whose bit is clear in its parsed mask.
 */
package com.mineren.guro.settings;

import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

public enum SettingsKey {
	TRANSPORT(1, "settings_key_transport"),
	SECURE_TRANSPORT(2, "settings_key_call_security_mode"),
	DTMF_MODE(4, "settings_key_dtmf_mode"),
	MESSAGE_TYPE(8, "settings_key_message_type"),
	AUTH_USER_NAME(16, "settings_key_auth_user_name"),
	OUTBOUND_PROXY(32, "settings_key_outbound_proxy"),
	ALLOW_CONTACT_REWRITE(64, "settings_key_allow_contact_rewrite"),
	ALLOW_VIA_REWRITE(128, "settings_key_allow_via_rewrite"),
	T1_TIMEOUT(256, "settings_key_t1_timeout");

	private String key;
	private int bit;

	private SettingsKey(int bit, String key) {
		this.key = key;
		this.bit = bit;
	}

	public final int getBitmask() {
		return bit;
	}

	public final void removeFromAdvanced(PreferenceScreen ps) {
		// Nothing is removed if the advanced category is not on the given screen.
		PreferenceCategory pcat = (PreferenceCategory)ps.findPreference("settings_key_category_sip_advanced");
		if(pcat != null)
			pcat.removePreference(ps.findPreference(key));
	}
}
