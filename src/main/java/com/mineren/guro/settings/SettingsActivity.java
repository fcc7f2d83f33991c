/*
 * Shows the application's preference screen and turns edits into SIP engine actions. onCreate
 * loads stored settings, inflates the screen, prunes preferences that are not offered and fills in
 * summaries. While the activity is resumed, it listens for preference changes and records whether
 * the engine must restart, the account must re-register or presence must be republished. onPause
 * saves the preferences, re-initializes codecs and then applies at most one of those actions.
 * Restart takes precedence over re-registration, and re-registration over presence.
 */
package com.mineren.guro.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.mineren.guro.R;
import com.mineren.guro.VippieApplication;
import com.mineren.guro.contacts.PresenceSubscriptions;
import com.voipswitch.audio.bluetooth.BluetoothSupport;
import com.voipswitch.sip.SipEngine;
import com.voipswitch.util.Logger;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener
{
	/**
	 * Set when a changed key affects transport, security, STUN, ICE or TURN, ports, QoS, video or
	 * the T1 timer; onPause then stops and restarts the SIP engine.
	 */
	private boolean restartNeeded;
	/**
	 * Set by a change to user name, password, server, port or display name; onPause re-registers
	 * unless a restart is already pending.
	 */
	private boolean accountChanged;
	/**
	 * Set by a change to presence type or status; onPause acts on it only when neither a restart
	 * nor a re-registration is pending.
	 */
	private boolean presenceChanged;

	/** Builds the settings screen and hides the preferences that are not used. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Hands the default shared preferences to the settings editor before the screen is built;
		// onPause later saves to the same store and commits.
		VippieApplication.getSettings().getPreferences().load(PreferenceManager.getDefaultSharedPreferences(this));

		super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.layout.settings);
        PreferenceScreen ps = getPreferenceScreen();

        removePreferenceFrom("settings_sms_key_ringtone", "settings_screen_audio", ps);

        removePreferenceFrom("settings_key_category_sip_server", "settings_screen_sip", ps);

        // Binary mask of the advanced SIP preferences to keep
        String advancedMask = "100000";
        // An empty mask skips the pruning and leaves every advanced preference in place.
        if(!"".equals(advancedMask)) {
        	try {
        		// Parsed in base 2, "100000" gives 32, so only OUTBOUND_PROXY (bit 32) passes the
        		// test and every other SettingsKey is removed from the advanced category.
        		int mask = Integer.parseInt(advancedMask, 2);
        		SettingsKey values[] = SettingsKey.values();

        		for(int i = 0; i < values.length; i++) {
        			SettingsKey key = values[i];
        			if((key.getBitmask() & mask) == 0) 
        				key.removeFromAdvanced(ps);
        		}
        	}
        	catch(NumberFormatException e) {
        		// A mask that is not a binary number is logged, and no advanced preference is
        		// removed.
        		Logger.error("SettingActivity Cannot convert binary to int", e);
        	}
        }

        removePreferenceFrom("settings_key_auto_answer_audio", "settings_screen_sip", ps); 

        removePreferenceFrom("settings_key_auto_answer_video", "settings_screen_sip", ps);

        // The whole XMPP sub-screen is removed from the top level when present.
        PreferenceScreen xmppPres = (PreferenceScreen)ps.findPreference("settings_screen_xmpp");
        if(xmppPres != null)
        	ps.removePreference(xmppPres);

        // The Bluetooth preference stays only when Bluetooth support is reported.
        if(!BluetoothSupport.isSupported()) {
        	if(ps != null) {
        		Preference bluetoothPres = ps.findPreference("settings_key_bluetooth");
        		if(bluetoothPres != null)
        			ps.removePreference(bluetoothPres);
        	}
        }

        // Clicks on the subscriptions screen go to onPreferenceClick, which opens the subscription
        // list.
        PreferenceScreen subscriptions = (PreferenceScreen)ps.findPreference("settings_screen_presence_subscriptions");
        if(subscriptions != null)
        	subscriptions.setOnPreferenceClickListener(this);

        // Both call-through preferences are removed from the system sub-screen when they are
        // present.
        PreferenceScreen presSystem = (PreferenceScreen)ps.findPreference("settings_screen_system");
        Preference pres; if(presSystem != null) {
        	if((pres = presSystem.findPreference("settings_key_callthru_enabled")) != null)
        		presSystem.removePreference(pres);

        	if((pres = presSystem.findPreference("settings_key_callthru_number")) != null)
        		presSystem.removePreference(pres);
        }

		// The summaries and the STUN server's enabled state are set once here and kept current by
		// onSharedPreferenceChanged.
		updateSummaries();
		updateStunState();

		// Cleared so that nothing is restarted or re-registered on pause unless a change arrives
		// after creation.
		restartNeeded = false;
		accountChanged = false;
	}

	@Override
	protected void onResume() {
		PreferenceScreen ps = getPreferenceScreen();
		SharedPreferences sp = ps.getSharedPreferences();
		// Registered here and unregistered at the end of onPause, so only changes made while the
		// activity is in front set the flags.
		sp.registerOnSharedPreferenceChangeListener(this);

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		SettingsEditor se = VippieApplication.getSettings().getPreferences();
		// Writes the screen's shared preferences back through the settings editor and commits them
		// before the engine is touched below.
		se.save(getPreferenceScreen().getSharedPreferences());
		se.commit();

		// Any failure while applying changes is logged at debug level, and the change listener is
		// still unregistered afterwards.
		try {
			SipEngine sm = VippieApplication.getSipEngine();

			try { 	
				// Codecs are re-initialized on every pause; a failure here is logged as a warning,
				// and the remaining steps still run.
				sm.getCodecManager().initCodecs(); 
			} 
			catch(Exception e) { 
				Logger.warn("SettingsActivity call initCodecs: " + e); 
			}

			if(restartNeeded) {
				// Stopping and starting the engine covers account and presence changes too, which
				// is why the other branches are skipped.
				sm.stop();
				sm.start();
			}
			else if(accountChanged) {
				Logger.debug("SettingsActivity onPause() reregistering");
				// Unregisters before registering again so that the new account details are used.
				VippieApplication.unregister();
				Logger.debug("Register triggered by settings activity close");
				VippieApplication.register();
			}
			else if(presenceChanged) {
				int type = VippieApplication.getSettings().getPresenceType();
				String status = VippieApplication.getSettings().getPresenceStatus();
				// Publishes the stored presence type and status through the engine's presence
				// manager.
				sm.getPresenceManager().publish(type, status);
			}
		} 
		catch(Exception e) { 
			Logger.debug(e); 
		}

		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	} 

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Sorts the changed key into one of the three flags; keys not listed set no flag but still
		// refresh the summaries.
		if(key.equals("settings_key_user_name") || key.equals("settings_key_password") ||  
				key.equals("settings_key_sip_server") || key.equals("settings_key_sip_port") ||
				key.equals("settings_key_display_name"))
			accountChanged = true;
		else if(key.equals("settings_key_outbound_proxy") || key.equals("settings_key_transport") ||  
				key.equals("settings_key_call_security_mode"))
			restartNeeded = true;
		else if(key.equals("settings_key_stun_mode")) {
			// A STUN mode change also re-evaluates whether the STUN server field can be edited.
			updateStunState();
			restartNeeded = true;
		}
		else if(key.equals("settings_key_stun_server") || key.equals("settings_key_enabled_ice") || 
				key.equals("settings_key_enabled_turn") || key.equals("settings_key_turn_realm") || 
				key.equals("settings_key_turn_server") || key.equals("settings_key_turn_username"))
			restartNeeded = true;
		else if(key.equals("settings_key_sip_presence_publish_method"))
			restartNeeded = true;
		else if(key.equals("settings_key_local_port"))
			restartNeeded = true;
		else if(key.equals("settings_key_enabled_qos"))
			restartNeeded = true;	
		else if(key.equals("settings_key_video_bps") || key.equals("settings_key_video_res") || key.equals("settings_key_video_fps"))
			restartNeeded = true;
		else if(key.equals("settings_key_sip_presence") || key.equals("settings_key_sip_presence_status"))
			presenceChanged = true;		
		else if(key.equals("settings_key_t1_timeout"))
			restartNeeded = true;

		updateSummaries();
	}

	/**
	 * Reads STUN mode as a string and parses it. If it is missing, empty or not a number, the
	 * parse throws, the error is logged and the mode counts as 0. For example, "2" enables the
	 * STUN server field, while "1" or "" disables it.
	 */
	private void updateStunState() {
		Preference p = getPreferenceScreen().findPreference("settings_key_stun_server");
		if(p != null) {
			int ival = 0;
			try {
				String ssval = getPreferenceScreen().getSharedPreferences().getString("settings_key_stun_mode", "");
				ival = Integer.parseInt(ssval);
			}
			catch(Exception e) { 
				Logger.debug(e); 
			}

			p.setEnabled(ival == 2);
		}
	}

	/**
	 * Text preferences show their stored value, or a hint from resources when the value is empty
	 * or missing. List preferences show the label of their selected entry.
	 */
	private void updateSummaries() {
		PreferenceScreen ps = getPreferenceScreen();
		SharedPreferences sp = ps.getSharedPreferences();

		// subscriber id
		String ssval = sp.getString("settings_key_user_name", "");
		Preference p = ps.findPreference("settings_key_user_name");
		if(p != null)
			p.setSummary(isEmpty(ssval) ? getString(R.string.settings_key_user_name_summary) : ssval);

		// display name
		ssval = sp.getString("settings_key_display_name", "");
		p = ps.findPreference("settings_key_display_name");
		if(p != null)
			p.setSummary(isEmpty(ssval) ? getString(R.string.settings_key_display_name_summary) : ssval);

		// server ip
		ssval = sp.getString("settings_key_sip_server", "");
		p = ps.findPreference("settings_key_sip_server");
		if(p != null)
			p.setSummary(isEmpty(ssval) ? getString(R.string.settings_key_server_summary) : ssval);

		// sip port
		ssval = sp.getString("settings_key_sip_port", "");
		p = ps.findPreference("settings_key_sip_port");
		if(p != null)
			p.setSummary(isEmpty(ssval) ? getString(R.string.settings_key_sip_port_summary) : ssval);

		// transport mode
		ListPreference list = (ListPreference)ps.findPreference("settings_key_transport");
		if(list != null)
			list.setSummary(list.getEntry());

		// secure transport
		list = (ListPreference)ps.findPreference("settings_key_call_security_mode");
		if(list != null)
			list.setSummary(list.getEntry());

		// dtmf mode
		ListPreference ldtmf = (ListPreference)ps.findPreference("settings_key_dtmf_mode");
		if(ldtmf != null)
			ldtmf.setSummary(ldtmf.getEntry());

		// message type
		ListPreference lmsg = (ListPreference)ps.findPreference("settings_key_message_type");
		if(lmsg != null)
			lmsg.setSummary(lmsg.getEntry());

		// auth user name
		ssval = sp.getString("settings_key_auth_user_name", "");
		p = ps.findPreference("settings_key_auth_user_name");
		if(p != null)
			p.setSummary(isEmpty(ssval) ? getString(R.string.settings_key_auth_user_name_summary) : ssval);

		// proxy ip
		ssval = sp.getString("settings_key_outbound_proxy", "203.0.113.76");
		p = ps.findPreference("settings_key_outbound_proxy");
		if(p != null)
			p.setSummary(isEmpty(ssval) ? getString(R.string.settings_key_outbound_proxy_summary) : ssval);

		// timer T1
		list = (ListPreference)ps.findPreference("settings_key_t1_timeout");
		if(list != null)
			list.setSummary(list.getEntry());

		// stun mode
		list = (ListPreference)ps.findPreference("settings_key_stun_mode");
		if(list != null)
			list.setSummary(list.getEntry());

		// stun server
		ssval = sp.getString("settings_key_stun_server", "");
		p = ps.findPreference("settings_key_stun_server");
		if(p != null)
			p.setSummary(isEmpty(ssval) ? getString(R.string.settings_key_stun_server_summary) : ssval);

		// local sip port
		ssval = sp.getString("settings_key_local_port", "");
		p = ps.findPreference("settings_key_local_port");
		if(p != null)
			p.setSummary(isEmpty(ssval) ? getString(R.string.settings_key_local_port_summary) : ssval);

		// turn server ip
		ssval = sp.getString("settings_key_turn_server", "");
		p = ps.findPreference("settings_key_turn_server");
		if(p != null)
			p.setSummary(isEmpty(ssval) ? getString(R.string.settings_key_turn_server_summary) : ssval);

		// turn realm
		ssval = sp.getString("settings_key_turn_realm", "");
		p = ps.findPreference("settings_key_turn_realm");
		if(p != null)
			p.setSummary(isEmpty(ssval) ? getString(R.string.settings_key_turn_realm_summary) : ssval);

		// turn user name
		ssval = sp.getString("settings_key_turn_username", "");
		p = ps.findPreference("settings_key_turn_username");
		if(p != null)
			p.setSummary(isEmpty(ssval) ? getString(R.string.settings_key_turn_user_summary) : ssval);

		// turn password
		ssval = sp.getString("settings_key_turn_password", "");
		p = ps.findPreference("settings_key_turn_password");
		if(p != null)
			p.setSummary(isEmpty(ssval) ? getString(R.string.settings_key_turn_pass_summary) : ssval);

		// presence type
		ListPreference lpres = (ListPreference)ps.findPreference("settings_key_sip_presence");
		if(lpres != null)
			lpres.setSummary(lpres.getEntry());

		// presence status
		ssval = sp.getString("settings_key_sip_presence_status", "");
		ps.findPreference("settings_key_sip_presence_status").setSummary(isEmpty(ssval) ? getString(R.string.settings_key_sip_presence_status_summary) : ssval);

		// presence publish method
		list = (ListPreference)ps.findPreference("settings_key_sip_presence_publish_method");
		if(list != null)
			list.setSummary(list.getEntry());

		// voice mail extension.
		ssval = sp.getString("settings_key_voice", "");
		p = ps.findPreference("settings_key_voice");
		if(p != null)
			p.setSummary(isEmpty(ssval) ? getString(R.string.settings_key_voice_summary) : ssval);

		// default call
		list = (ListPreference)ps.findPreference("settings_key_default_call");
		if(list != null)
			list.setSummary(list.getEntry());

		// video bitrate
		list = (ListPreference)ps.findPreference("settings_key_video_bps");
		if(list != null)
			list.setSummary(list.getEntry());

		// video resolution
		list = (ListPreference)ps.findPreference("settings_key_video_res");
		if(list != null)
			list.setSummary(list.getEntry());

		// video frame rate
		list = (ListPreference)ps.findPreference("settings_key_video_fps");
		if(list != null)
			list.setSummary(list.getEntry());

		// native call mode
		ListPreference nativeMode = (ListPreference)ps.findPreference("settings_key_native_call_mode");
		if(nativeMode != null)
			nativeMode.setSummary(nativeMode.getEntry());
	}

	/**
	 * Removes prefName from the sub-screen screenKey. Nothing happens if the screen or the sub-screen
	 * is absent.
	 */
	private static void removePreferenceFrom(String prefName, String screenKey, PreferenceScreen ps) {
		if(ps != null) {
			PreferenceScreen screen = (PreferenceScreen)ps.findPreference(screenKey);
			if(screen != null)
				screen.removePreference(ps.findPreference(prefName));
		}
	}

	/**
	 * Null and "" both count as empty; a string of spaces does not.
	 */
	private static boolean isEmpty(String value) {
		return value == null || value.equals("");
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String pk = preference.getKey();
		// Only the subscriptions screen is handled; any other key falls through.
		if("settings_screen_presence_subscriptions".equals(pk)) {
			Intent it = new Intent(this, PresenceSubscriptions.class);
			startActivity(it);
		}

		// Returning false leaves the click to the framework's default handling after the
		// subscriptions activity is started.
		return false;
	}
}
