/*
 * Runs SettingsActivity under Robolectric. Values are stored through the settings editor, the
 * preference screen is opened, changed and paused, and the test checks summaries, enabled states,
 * the stored values and the action each changed key triggers on the SIP engine. Edits and their
 * actions take effect only when the screen pauses. It also checks that the advanced SIP category
 * is pruned to its masked keys and that the subscriptions entry opens PresenceSubscriptions.
 */
package com.mineren.guro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.mineren.guro.VippieApplication;
import com.mineren.guro.contacts.PresenceSubscriptions;
import com.voipswitch.sip.SipEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * Committing at once makes the value visible to a screen built afterwards.
	 */
	private static void store(String key, Object value) {
		SettingsEditor settings = VippieApplication.getSettings().edit();
		settings.set(key, value);
		settings.commit();
	}

	private static void change(PreferenceScreen screen, String key, String value) {
		Preference preference = screen.findPreference(key);
		// Only list and edit-text preferences are handled; any other kind fails the cast.
		if (preference instanceof ListPreference) {
			((ListPreference) preference).setValue(value);
		} else {
			((EditTextPreference) preference).setText(value);
		}
	}

	/**
	 * Opens the screen, changes key to value as the user would, and leaves the screen.
	 */
	private static SettingsActivity edit(String key, String value) {
		ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
		change(screen.get().getPreferenceScreen(), key, value);
		screen.pause();
		return screen.get();
	}

	@Test
	public void showsStoredValuesAndSavesEditsOnLeaving() {
		store("settings_key_user_name", "alice");
		// Stun mode "2" shows "Use the STUN server" and keeps the server entry enabled. Changing
		// it to "1" shows "Automatic" and disables that entry, before anything is saved.
		store("settings_key_stun_mode", "2");
		SipEngine engine = VippieApplication.getSipEngine();

		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		PreferenceScreen screen = controller.get().getPreferenceScreen();
		assertEquals("alice", screen.findPreference("settings_key_user_name").getSummary());
		// Keys with no stored value show a fixed summary text instead of a value.
		assertEquals("STUN server address", screen.findPreference("settings_key_stun_server").getSummary());
		assertEquals("TURN realm", screen.findPreference("settings_key_turn_realm").getSummary());
		assertEquals("Use the STUN server", screen.findPreference("settings_key_stun_mode").getSummary());
		assertTrue(screen.findPreference("settings_key_stun_server").isEnabled());

		change(screen, "settings_key_stun_mode", "1");
		assertFalse(screen.findPreference("settings_key_stun_server").isEnabled());
		assertEquals("Automatic", screen.findPreference("settings_key_stun_mode").getSummary());

		controller.pause();
		assertEquals("1", VippieApplication.getSettings().edit().get("settings_key_stun_mode").getString());
		// Leaving after a STUN mode change saves "1" and leaves the engine started.
		assertTrue(engine.isStarted());
	}

	@Test
	public void leavingRunsTheActionTheChangedKeyNeeds() {
		SipEngine engine = VippieApplication.getSipEngine();
		engine.initialize();
		engine.register("alice", "pw");

		// After a display-name edit, the engine is left not started and no presence status is
		// published.
		edit("settings_key_display_name", "Alice");
		assertFalse(engine.isStarted());
		assertEquals(null, engine.getPresenceManager().getPublishedStatus());

		edit("settings_key_user_name", "bob");
		assertEquals("bob", engine.getRegisteredUser());
		assertFalse(engine.isStarted());

		// The stored presence type 3 is published together with the edited status text when the
		// screen is left.
		store("settings_key_sip_presence", "3");
		edit("settings_key_sip_presence_status", "Away");
		assertEquals(3, engine.getPresenceManager().getPublishedType());
		assertEquals("Away", engine.getPresenceManager().getPublishedStatus());
		assertFalse(engine.isStarted());

		// Only this outbound proxy edit, among these, leaves the engine started again.
		edit("settings_key_outbound_proxy", "proxy.example.org");
		assertTrue(engine.isStarted());
	}

	@Test
	public void advancedCategoryKeepsOnlyMaskedKeysAndSubscriptionsOpen() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		PreferenceScreen screen = activity.getPreferenceScreen();
		PreferenceCategory advanced = (PreferenceCategory) screen.findPreference("settings_key_category_sip_advanced");
		// The advanced SIP category keeps only the outbound proxy entry, and the XMPP screen is
		// removed altogether.
		assertEquals(1, advanced.getPreferenceCount());
		assertEquals("settings_key_outbound_proxy", advanced.getPreference(0).getKey());
		assertNull(screen.findPreference("settings_screen_xmpp"));

		Preference subscriptions = screen.findPreference("settings_screen_presence_subscriptions");
		// The click listener is called directly, which should start the PresenceSubscriptions
		// activity.
		subscriptions.getOnPreferenceClickListener().onPreferenceClick(subscriptions);
		assertEquals(PresenceSubscriptions.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
