/*
 * Declares RosterItem as a final class with no fields or methods.
 */
package com.mineren.guro.service.xmpp.core;

public final class RosterItem {
}
