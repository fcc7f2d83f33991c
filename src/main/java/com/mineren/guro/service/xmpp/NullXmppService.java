/*
 * Stands in for a real XmppService. Every mutator and every listener registration does nothing,
 * each boolean query returns false, and each object query, getAccounts included, returns null.
 * getInstance hands out one shared instance, so callers can hold an XmppService without checking
 * for null, though they must still check the values it returns. storeMessage never throws the
 * XmppException that the interface allows.
 */
package com.mineren.guro.service.xmpp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mineren.guro.service.listener.ConnectionListener;
import com.mineren.guro.service.listener.StorageListener;
import com.mineren.guro.service.xmpp.core.RosterItem;

import java.util.List;

public final class NullXmppService implements XmppService {

    /**
     * Created when the class loads and returned by every call to getInstance.
     */
    private static final XmppService INSTANCE = new NullXmppService();
    private static final XmppAccount DEFAULT_ACCOUNT = new XmppAccount();

    public static XmppService getInstance() {
        return INSTANCE;
    }

    @Override
    public final void init() {
        // no-op
    }

    @Override
    public final void attach(Context context) {
        // no-op
    }

    @Override
    public final void setDatabase(SQLiteDatabase db) {
        // no-op
    }

    @Override
    public final void addStorageListener(StorageListener handler) {
        // no-op
    }

    @Override
    public final void addConnectionListener(ConnectionListener connectionListener) {
        // no-op
    }

    @Override
    public final void addEventListener(XmppEventListener eventListener) {
        // no-op
    }

    @Override
    public final void addContact(XmppAccount account, XmppContact contact) {
        // no-op
    }

    @Override
    public final void addPresence(XmppAccount account, XmppPresence presence) {
        // no-op
    }

    @Override
    public final void storeMessage(XmppMessage message, long id) {
        // no-op
    }

    /**
     * Returns false for any id, including ids passed to storeMessage before, since nothing is
     * kept.
     */
    @Override
    public final boolean isMessageStored(final long id) {
        return false;
    }

    @Override
    public final boolean isAccountActive(XmppAccount account) {
        return false;
    }

    @Override
    public final void removeConnectionListener(ConnectionListener listener) {
        // no-op
    }

    /**
     * Returns null rather than an empty list, so code that iterates the accounts must check for
     * null first.
     */
    @Override public final List getAccounts() {
        return null;
    }

    @Override
    public final boolean isAccountEnabled(XmppAccount account) {
        return false;
    }

    /**
     * No roster items exist here; getRosterItem, findRosterItem, getMessageBody and
     * getAccountError all return null for any argument.
     */
    @Override
    public final RosterItem getRosterItem(long threadId) {
        return null;
    }

    @Override
    public final void clear() {
        // no-op
    }

    @Override
    public final boolean isAccountOnline(XmppAccount account) {
        return false;
    }

    @Override
    public final String getMessageBody(long id) {
        return null;
    }

    @Override
    public final void release() {
        // no-op
    }

    @Override
    public final RosterItem findRosterItem(XmppAccount account) {
        return null;
    }

    @Override
    public final XmppError getAccountError(XmppAccount account) {
        return null;
    }
}
