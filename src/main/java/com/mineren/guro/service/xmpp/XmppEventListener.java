/*
 * Callbacks for events on one XMPP account, each passed the account it concerns. They cover the
 * connection lifecycle (connected, reconnecting, disconnected, errors), contacts added or removed,
 * the roster, presence, messages sent and received, typing and chat state, file requests and
 * receipts, and subscription requests.
 */
package com.mineren.guro.service.xmpp;

public interface XmppEventListener {
    void onAccountConnected(XmppAccount account);

    void onAccountError(XmppAccount account, int code, String message);

    void onContactAdded(XmppAccount account, XmppContact xmppContact);

    void onFileReceived(XmppAccount account, XmppFileInfo fileInfo, byte[] data);

    void onFileRequested(XmppAccount account, XmppFileInfo fileInfo);

    void onXmppError(XmppAccount account, XmppError error);

    void onMessageReceived(XmppAccount account, XmppMessage message);

    void onMessageSent(XmppAccount account, XmppMessage message);

    void onPresenceReceived(XmppAccount account, XmppPresence presence);

    void onRosterReceived(XmppAccount account, XmppRoster roster);

    void onTypingReceived(XmppAccount account, String from);

    void onChatStateChanged(XmppAccount account, String from, ChatState chatState);

    void onAccountReconnecting(XmppAccount account);

    void onAccountDisconnected(XmppAccount account);

    void onContactRemoved(XmppAccount account, XmppContact contact);

    void onSubscriptionRequested(XmppAccount account, String with);
}
