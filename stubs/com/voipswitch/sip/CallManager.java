/*
 * Plain stand-in for the maker's call manager (com.voipswitch.sip.CallManager), which is not
 * served: it keeps the listeners that call events go to.
 */
package com.voipswitch.sip;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CallManager {
	private final List<CallEventAdapter> listeners = new CopyOnWriteArrayList<CallEventAdapter>();

	public void addListener(CallEventAdapter listener) {
		listeners.add(listener);
	}

	public void removeListener(CallEventAdapter listener) {
		listeners.remove(listener);
	}

	public List<CallEventAdapter> getListeners() {
		return listeners;
	}
}
