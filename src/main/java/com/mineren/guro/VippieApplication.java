/*
 * Keeps process-wide objects in static fields, filled in attachBaseContext: the settings over the
 * private "settings" preferences, an Account over that same editor, the SIP engine and the contact
 * manager. The static helpers read these fields, so they depend on the application context having
 * been attached first. register() either hands the stored name and password to an initialized
 * engine or starts SipService instead, and onServiceInit() goes back through register(). Whether
 * the service may start comes from the activation controller in the service registry.
 */
package com.mineren.guro;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

import com.mineren.guro.registry.Registry;
import com.mineren.guro.registry.ServiceRegistry;
import com.mineren.guro.service.SipService;
import com.mineren.guro.settings.Settings;
import com.mineren.guro.util.StringUtils;
import com.voipswitch.contacts.Contact;
import com.voipswitch.contacts.ContactManager;
import com.voipswitch.sip.SipEngine;
import com.voipswitch.util.Logger;

/**
 * Application entry: holds the settings, the account, the SIP engine and the contacts, and starts
 * the SIP service.
 */
public class VippieApplication extends Application {

	private static VippieApplication instance;
	private static Settings settings;
	private static Account account;
	private static SipEngine sipEngine;
	private static ContactManager contactManager;
	private static boolean startedOnBoot;

	/**
	 * Sets up here rather than in onCreate: the host may create the manifest's receivers, which read
	 * the account, before onCreate runs.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		instance = this;
		settings = new Settings(getSharedPreferences("settings", Context.MODE_PRIVATE));
		// settings.edit() always returns the one editor Settings built, so the Account and every
		// other caller share its pending writes.
		account = new Account(settings.edit());
		sipEngine = new SipEngine();
		contactManager = new ContactManager();
	}

	public static VippieApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public static Settings getSettings() {
		return settings;
	}

	public static Account getAccount() {
		return account;
	}

	public static Registry getServices() {
		return ServiceRegistry.getInstance();
	}

	public static SipEngine getSipEngine() {
		return sipEngine;
	}

	public static ContactManager getContactManager() {
		return contactManager;
	}

	/**
	 * The phone's device id, or null when the platform does not give it. Not named getDeviceId,
	 * which Context has taken since API 34.
	 */
	public static String getTelephonyDeviceId() {
		// Without the phone permission the platform throws SecurityException, which is a
		// RuntimeException, so that case ends here and gives null.
		try {
			TelephonyManager telephony = (TelephonyManager) instance.getSystemService(Context.TELEPHONY_SERVICE);
			return telephony.getDeviceId();
		} catch (RuntimeException e) {
			Logger.debug("VippieApplication no device id: " + e);
			return null;
		}
	}

	/**
	 * The contact's name, or the address when there is no named contact.
	 */
	public static String getDisplayName(Contact contact, String address) {
		// A contact whose display name is empty falls through as well. For example, a contact
		// named "" with address "4812345" gives "4812345".
		if (contact != null && !StringUtils.isEmpty(contact.getDisplayName())) {
			return contact.getDisplayName();
		}
		return address;
	}

	public static boolean isServiceRunning() {
		return sipEngine.isInitialized();
	}

	public static boolean isAccountConfigured() {
		// Both values are read from committed settings, so a name and password that were set but
		// not yet committed still count as not configured.
		return !StringUtils.isEmpty(account.getUsername()) && !StringUtils.isEmpty(account.getPassword());
	}

	public static boolean canStartService() {
		return getServices().getActivationController().isActivated();
	}

	public static void setStartedOnBoot(boolean onBoot) {
		startedOnBoot = onBoot;
	}

	public static void startSipService() {
		instance.startService(new Intent(instance, SipService.class));
	}

	/**
	 * Registers the stored account with the engine, or starts the service that will.
	 */
	public static void register() {
		// When the engine is not up yet, the registration waits for the service. onServiceInit
		// runs this same check again, so a call made after initialization reaches the engine.
		if (sipEngine.isInitialized()) {
			sipEngine.register(account.getUsername(), account.getPassword());
		} else {
			startSipService();
		}
	}

	public static void unregister() {
		sipEngine.unregister();
	}

	public static void onServiceInit() {
		register();
	}

	public final boolean isTablet() {
		// The mask keeps only the size bits. LARGE and XLARGE are the two values at or above
		// LARGE, so both count as a tablet, while SMALL and NORMAL do not.
		int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public final boolean isFrontCameraFlipped() {
		return settings.isFrontCameraFlipped();
	}
}
