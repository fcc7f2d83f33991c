/*
 * Settings contract beyond BaseSettings: the preference editor, version, sound URIs, log file, and
 * SIP and auto-answer flags.
 */
package com.mineren.guro.settings;

import android.content.Context;
import android.net.Uri;

import com.voipswitch.config.BaseSettings;

import java.io.File;

public interface SettingsHost extends BaseSettings {
	public SettingsEditor getPreferences();
	public void applySettings();
	public int getVersion();
	public Uri getSoundUri();
	public File getLogFile(Context ctx);
	public Uri getDefaultSoundUri();
	public boolean isSipEnabled();
	public boolean isAutoAnswer();
}
