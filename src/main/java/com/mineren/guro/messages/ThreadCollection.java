/*
 * Holds one user id with a list of that user's threads. setThreads replaces both together, while
 * clear() empties the list but keeps the id.
 */
package com.mineren.guro.messages;

import java.util.Vector;

/**
 * The message threads of one user, as the threads list shows them.
 */
public final class ThreadCollection {
	private int userId;
	private final Vector threads = new Vector();

	/**
	 * Replaces the whole collection with the given user's threads.
	 */
	public final void setThreads(int userId, Vector threads) {
		this.userId = userId;
		this.threads.clear();
		// A null list still updates the user id and leaves the collection empty.
		if (threads != null) {
			this.threads.addAll(threads);
		}
	}

	public final int size() {
		return threads.size();
	}

	public final Object get(int index) {
		return threads.get(index);
	}

	public final void clear() {
		threads.clear();
	}
}
