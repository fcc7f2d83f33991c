/*
 * Stand-in for the maker's SDK conversation (com.voipswitch.messaging.MessageThread), which is not
 * served: the messages exchanged with one address, oldest first.
 */
package com.voipswitch.messaging;

import java.util.List;

public class MessageThread {
	private final int type;
	private final String address;
	private final Object associatedObject;
	private final List<Message> messages;
	private final boolean unread;

	public MessageThread(int type, String address, Object associatedObject, List<Message> messages, boolean unread) {
		this.type = type;
		this.address = address;
		this.associatedObject = associatedObject;
		this.messages = messages;
		this.unread = unread;
	}

	public final int getType() {
		return type;
	}

	public final String getAddress() {
		return address;
	}

	public final Object getAssociatedObject() {
		return associatedObject;
	}

	public final int getMessageCount() {
		return messages.size();
	}

	public final Message getLastMessage() {
		return messages.get(messages.size() - 1);
	}

	public final boolean isUnread() {
		return unread;
	}
}
