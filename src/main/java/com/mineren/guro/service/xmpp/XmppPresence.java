/*
 * Final, empty class that has no state and no behaviour.
 */
package com.mineren.guro.service.xmpp;

public final class XmppPresence {
}
