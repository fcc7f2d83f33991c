/*
 * Owns one map of sessions and hands out that live map itself, so callers add and remove entries
 * on it directly.
 */
package com.mineren.guro.service.xmpp.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the open XMPP sessions: each account with the publisher of its presence.
 */
public final class XmppSessionManager {
    private final Map sessions = new HashMap();

    /**
     * XmppAccount keys, PresencePublisher values.
     */
    public final Map getSessions() {
        return sessions;
    }
}
