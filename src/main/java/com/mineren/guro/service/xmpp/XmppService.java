/*
 * Interface for the XMPP service layer. It covers lifecycle calls (init, attaching a Context,
 * setDatabase, clear, release) and the registration of storage, connection and event listeners. It
 * also covers writes of contacts, presence and messages, and queries about accounts, stored
 * messages and roster items. NullXmppService implements every method as a no-op.
 */
package com.mineren.guro.service.xmpp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mineren.guro.service.listener.ConnectionListener;
import com.mineren.guro.service.listener.StorageListener;
import com.mineren.guro.service.xmpp.core.RosterItem;

import java.util.List;

public interface XmppService {

    void init();

    void attach(Context context);

    void setDatabase(SQLiteDatabase db);

    void addStorageListener(StorageListener handler);

    void addConnectionListener(ConnectionListener connectionListener);

    void addEventListener(XmppEventListener eventListener);

    void addContact(XmppAccount account, XmppContact contact);

    void addPresence(XmppAccount account, XmppPresence presence);

    /**
     * The only method here declared to throw, and it reports failure as an XmppException carrying
     * an XmppError.
     */
    void storeMessage(XmppMessage message, long id) throws XmppException;

    boolean isMessageStored(long id);

    boolean isAccountActive(XmppAccount account);

    void removeConnectionListener(ConnectionListener listener);

    List getAccounts();

    boolean isAccountEnabled(XmppAccount account);

    RosterItem getRosterItem(long threadId);

    void clear();

    boolean isAccountOnline(XmppAccount account);

    String getMessageBody(long id);

    void release();

    RosterItem findRosterItem(XmppAccount account);

    XmppError getAccountError(XmppAccount account);

}
