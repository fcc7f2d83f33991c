/*
 * Starts the SIP service after the boot broadcast, and only when auto-start is enabled, an account
 * is configured and the application allows the service to start.
 */
package com.mineren.guro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mineren.guro.VippieApplication;
import com.voipswitch.util.Logger;

/**
 * Broadcast receiver run after phone boot, which allows the Svc to autostart if configured
 * so.
 */
public class ServiceAutoStarter extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.verbose("ServiceAutoStarter.onReceive()");
		
		// The three checks are joined with &&, so the later ones run only when the earlier ones
		// pass.
		if (VippieApplication.getSettings().isAutoStartEnabled()
				&& VippieApplication.isAccountConfigured()
				&& VippieApplication.canStartService())
		{
			Logger.verbose("Register triggered after phone boot");
			// The boot flag is set before the start request so that it is already in place when
			// the service starts.
			VippieApplication.setStartedOnBoot(true);
			VippieApplication.startSipService();
		}
		else
		{
			Logger.verbose("ServiceAutoStarter - Service service start skipped");
		}
	}
}
