/*
 * Plain stand-in for the maker's SIP engine (com.voipswitch.sip.SipEngine), which is not served and
 * is not rebuilt here: it places no calls and reaches no server. It keeps the state it is given:
 * initialized, started, the registered account and the last published presence.
 */
package com.voipswitch.sip;

public final class SipEngine {
	private final CodecManager codecManager = new CodecManager();
	private final PresenceManager presenceManager = new PresenceManager();
	private final CallManager callManager = new CallManager();
	private boolean initialized;
	private boolean started;
	private String registeredUser;

	public synchronized void initialize() {
		initialized = true;
	}

	public synchronized void release() {
		stop();
		initialized = false;
	}

	public synchronized boolean isInitialized() {
		return initialized;
	}

	public synchronized void start() {
		started = true;
	}

	public synchronized void stop() {
		unregister();
		started = false;
	}

	public synchronized boolean isStarted() {
		return started;
	}

	public synchronized void register(String user, String password) {
		registeredUser = user;
	}

	public synchronized void unregister() {
		registeredUser = null;
	}

	public synchronized String getRegisteredUser() {
		return registeredUser;
	}

	public CodecManager getCodecManager() {
		return codecManager;
	}

	public PresenceManager getPresenceManager() {
		return presenceManager;
	}

	public CallManager getCallManager() {
		return callManager;
	}

	public static final class CodecManager {
		public void initCodecs() {
		}
	}

	public static final class PresenceManager {
		private int type = -1;
		private String status;

		public synchronized void publish(int type, String status) {
			this.type = type;
			this.status = status;
		}

		public synchronized int getPublishedType() {
			return type;
		}

		public synchronized String getPublishedStatus() {
			return status;
		}
	}
}
