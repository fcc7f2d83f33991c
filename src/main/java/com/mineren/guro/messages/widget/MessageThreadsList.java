/*
 * A ListView that builds and owns its own ThreadsAdapter in the constructor, so callers never set
 * an adapter themselves. Its public methods pass straight through to that adapter. When the view
 * leaves the window, it detaches its listeners and the adapter, then has the adapter drop its
 * references and forgets it.
 */
package com.mineren.guro.messages.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.mineren.guro.util.DateFormatter;
import com.voipswitch.messaging.MessageThread;

import java.util.Vector;

/**
 * Wrapper for message threads list view.
 */
public class MessageThreadsList extends ListView {
	private ThreadsAdapter adapter;
	
	public MessageThreadsList(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new ThreadsAdapter(getContext());
		setAdapter(adapter);
	}
	
	/**
	 * {@link ThreadsAdapter#updateThreads(int, java.util.Vector)}
	 */
	public final void insertThreads(int userId, Vector threads) {
		this.adapter.updateThreads(userId, threads);
	}
	
	/**
	 * {@link ThreadsAdapter#clearThreads()}
	 */
	public final void clearThreads() {
		this.adapter.clearThreads();
	}
	
	/**
	 * {@link ThreadsAdapter#getThreadCount()}
	 */
	public final int getThreadCount() {
		return this.adapter.getThreadCount();
	}
	
	/**
	 * {@link ThreadsAdapter#getItem(int)}
	 */
	public final MessageThread getThread(int index) {
		return (MessageThread) this.adapter.getItem(index);
	}
	
	/**
	 * {@link ThreadsAdapter#notifyDataSetChanged()}
	 */
	public final void refresh() {
		this.adapter.notifyDataSetChanged();
	}
	
	/**
	 * {@link ThreadsAdapter#setDateFormatter(com.mineren.guro.util.DateFormatter)}
	 */
	public final void setDateFormatter(DateFormatter dateFormatter) {
		// The adapter field is nulled in onDetachedFromWindow, so after detach this check turns
		// the call into a no-op.
		if(this.adapter != null) {
			adapter.setDateFormatter(dateFormatter);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Listeners are cleared first so no item callback can reach the list while it is being
		// torn down.
		setOnItemClickListener(null);
		setOnItemLongClickListener(null);
		setOnItemSelectedListener(null);
		
		// The list stops using the adapter before release() nulls the adapter's thread collection,
		// so no later layout pass reads from it.
		setAdapter(null);
		
		adapter.release();
		adapter = null;
		
		super.onDetachedFromWindow();
	}
}
