package com.mineren.guro.contacts;

import android.app.Activity;

/**
 * Presence subscriptions screen, opened from the settings. Its title comes from the manifest.
 */
public class PresenceSubscriptions extends Activity {
}
