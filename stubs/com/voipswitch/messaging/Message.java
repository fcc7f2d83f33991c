/*
 * Stand-in for the maker's SDK chat message (com.voipswitch.messaging.Message), which is not
 * served: one message with its direction (0 in, 1 out), type and status flags.
 */
package com.voipswitch.messaging;

import java.util.Date;

public class Message {
	private final long id;
	private final int direction;
	private final int type;
	private final String address;
	private final String text;
	private final Date date;
	private final int status;

	public Message(long id, int direction, int type, String address, String text, Date date, int status) {
		this.id = id;
		this.direction = direction;
		this.type = type;
		this.address = address;
		this.text = text;
		this.date = date;
		this.status = status;
	}

	public final long getId() {
		return id;
	}

	public final int getDirection() {
		return direction;
	}

	public final int getType() {
		return type;
	}

	public final String getAddress() {
		return address;
	}

	public final String getText() {
		return text;
	}

	public final Date getDate() {
		return date;
	}

	public final boolean hasStatus(int flag) {
		return (status & flag) != 0;
	}
}
