/*
 * Records the presence code and text given to the last sendPresence call. getPresence returns -1
 * until sendPresence is first called.
 */
package com.mineren.guro.service.xmpp.core;

import com.mineren.guro.service.xmpp.XmppException;

/**
 * Publishes the presence of one XMPP session and keeps the last one sent.
 */
public class PresencePublisher {
    private int presence = -1;
    private String text;

    public void sendPresence(final int presence, final String text) throws XmppException {
        this.presence = presence;
        this.text = text;
    }

    public final int getPresence() {
        return presence;
    }
}
