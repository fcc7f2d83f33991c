/*
 * Callbacks for roster changes: list updates, a single presence change, and items updated in or
 * removed from a given roster.
 */
package com.mineren.guro.service.xmpp;

import java.util.Collection;

public interface RosterListener {

	void onListUpdated(Collection updated);
	
	void onPresenceUpdated(XmppPresence presence);
	
	void onRosterUpdated(final XmppRoster roster, final Collection updated);
	
	void onRosterRemoved(final XmppRoster roster, final Collection removed);
}
