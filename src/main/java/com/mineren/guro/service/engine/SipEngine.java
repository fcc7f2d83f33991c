/*
 * Static facade that passes the initialized check, initialize, start and release on to the SIP
 * engine that VippieApplication holds. The service package can therefore reach that engine without
 * the application class. setService keeps the SipService in a static field.
 */
package com.mineren.guro.service.engine;

import android.content.Context;

import com.mineren.guro.VippieApplication;
import com.mineren.guro.service.SipService;

/**
 * Drives the application's SIP engine on behalf of SipService.
 */
public final class SipEngine {
	private static SipService service;

	public static void setService(SipService sipService) {
		service = sipService;
	}

	public static boolean isInitialized() {
		return VippieApplication.getSipEngine().isInitialized();
	}

	public static void initialize() throws SipEngineException {
		VippieApplication.getSipEngine().initialize();
	}

	public static void start(Context context) throws SipEngineException {
		VippieApplication.getSipEngine().start();
	}

	public static void release() throws SipEngineException {
		VippieApplication.getSipEngine().release();
	}
}
