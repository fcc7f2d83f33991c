/*
 * Gives every XmppEventListener callback an empty body, so a listener can extend this class and
 * override only the events it cares about. Events it does not override are silently ignored. This
 * includes connection changes, contacts, messages, presence, roster, typing, chat state and
 * subscription callbacks.
 */
package com.mineren.guro.service.xmpp;

public class XmppEventAdapter implements XmppEventListener {

    @Override
    public void onAccountConnected(XmppAccount account) {
    }

    @Override
    public void onAccountError(XmppAccount account, int code, String message) {
    }

    @Override
    public void onContactAdded(XmppAccount account, XmppContact xmppContact) {
    }

    /**
     * Unlike the other callbacks this one is final, so subclasses cannot override it, and
     * listeners built on this adapter always ignore received files.
     */
    @Override
    public final void onFileReceived(XmppAccount account, XmppFileInfo fileInfo, byte[] data) {
    }

    @Override
    public void onFileRequested(XmppAccount account, XmppFileInfo fileInfo) {
    }

    @Override
    public void onXmppError(XmppAccount account, XmppError error) {
    }

    @Override
    public void onMessageReceived(XmppAccount account, XmppMessage message) {
    }

    @Override
    public void onMessageSent(XmppAccount account, XmppMessage message) {
    }

    @Override
    public void onPresenceReceived(XmppAccount account, XmppPresence presence) {
    }

    @Override
    public void onRosterReceived(XmppAccount account, XmppRoster roster) {
    }

    @Override
    public void onTypingReceived(XmppAccount account, String from) {
    }

    @Override
    public void onChatStateChanged(XmppAccount account, String from, ChatState chatState) {
    }

    @Override
    public void onAccountReconnecting(XmppAccount account) {
    }

    @Override
    public void onAccountDisconnected(XmppAccount account) {
    }

    @Override
    public void onContactRemoved(XmppAccount account, XmppContact contact) {
    }

    @Override
    public void onSubscriptionRequested(XmppAccount account, String with) {
    }
}
