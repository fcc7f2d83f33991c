/*
 * Binds MessageThread entries from a ThreadCollection to thread rows in MessageThreadsList,
 * reusing a ThreadRowHolder kept in each row's tag. For each row, getView sets an avatar, the
 * address with its message count, bold text for unread threads, the last message cut to 32
 * characters, and a time or a day depending on whether that message is from today. updateThreads
 * replaces the collection contents and notifies the list. release nulls every reference, after
 * which only getCount and getItem guard against the null collection.
 */
package com.mineren.guro.messages.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mineren.guro.R;
import com.mineren.guro.VippieApplication;
import com.mineren.guro.messages.ThreadCollection;
import com.mineren.guro.util.DateFormatter;
import com.voipswitch.contacts.Contact;
import com.voipswitch.messaging.MessageThread;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Adapter for {@link MessageThreadsList} widget
 */
public final class ThreadsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The collection is created here and replaced only by release(), which sets it to null.
	 */
	private ThreadCollection threads = new ThreadCollection();
	private final DateFormat dayFormat = new SimpleDateFormat("MM-dd");
	private final DateFormat timeFormat = new SimpleDateFormat("HH:mm");

	/**
	 * This value is passed to the contact manager's getPhoto; while it is null, no photo lookup
	 * happens at all.
	 */
	private DateFormatter dateFormatter;
	private Context context;
	
	/**
	 * @param context
	 */
	public ThreadsAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final int getCount() {
		return this.threads != null ? this.threads.size() : 0;
	}
	
	@Override
	public final Object getItem(int index) {
		return this.threads != null ? this.threads.get(index) : null;
	}

	@Override
	public final long getItemId(int index) {
		// The id is just the row position, so it does not follow a thread when the collection
		// order changes.
		return index;
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {
		MessageThread threadItem = (MessageThread) this.getItem(index);
		ThreadRowHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.messages_threads_list_row, null);
			holder = new ThreadRowHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.messages_threads_list_row_icon);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.contacts_row_status_icon);
			holder.addressText = (TextView) convertView.findViewById(R.id.messages_threads_list_row_address);
			holder.thumbnailText = (TextView) convertView.findViewById(R.id.messages_threads_list_row_thumbnail);
			holder.dateText = (TextView) convertView.findViewById(R.id.messages_threads_list_row_date);
			convertView.setTag(holder);
		} else {
			holder = (ThreadRowHolder) convertView.getTag();
		}
		
		{
			ImageView avatarView = holder.avatar;
			// The default icon is set before any lookup so a recycled row never keeps another
			// thread's photo when no bitmap is found.
			avatarView.setImageResource(R.drawable.ic_list_contact);
			switch (threadItem.getType()) {
			case 0:
				// try to get avatar for this contact
				if (dateFormatter != null) {
					Contact contact = null;
					
					// extract contact for this thread
					Object associatedObject = threadItem.getAssociatedObject();
					// A Contact attached to the thread is used directly; otherwise the contact
					// manager searches by the thread address with its flag set to true.
					if(associatedObject instanceof Contact){
						contact = (Contact) associatedObject;
					} else{
						contact = VippieApplication.getContactManager().findContact(threadItem.getAddress(), true);
					}
					
					if (contact != null) {
						Bitmap bitmap = VippieApplication.getContactManager().getPhoto(contact, dateFormatter);
						if (bitmap != null) {
							avatarView.setImageBitmap(bitmap);
						}
					}
				}
				break;
			}
		}
		
		{
			// The status icon is hidden on every row.
			holder.statusIcon.setVisibility(View.GONE);
		}
		
		// addressText
		{
			TextView addressView = holder.addressText;
			
			String addressText;
			
			// Only type 0 threads that carry a Contact get a display name; types 1 and all others
			// show the raw address.
			switch (threadItem.getType()) {
			case 0:
				Object associatedObject = threadItem.getAssociatedObject();
				if(associatedObject instanceof Contact){
					//Get pretty address from contact
					addressText = VippieApplication.getDisplayName((Contact)associatedObject, threadItem.getAddress());
				} else{
					addressText = threadItem.getAddress();
				}
				break;
			case 1:
				addressText = threadItem.getAddress();
				break;
			default:
				addressText = threadItem.getAddress();
				break;
			}

			// The message count is appended in parentheses, so an address with three messages
			// renders as "<address> (3)".
			addressView.setText(addressText + " (" + threadItem.getMessageCount() + ")");
			
			Typeface old = holder.addressText.getTypeface();
			// Bold if the thread is unread
			if (threadItem.isUnread())
				holder.addressText.setTypeface(old, Typeface.BOLD);
			else
				holder.addressText.setTypeface(Typeface.create(old, Typeface.NORMAL));
		}

		{
			TextView textView = holder.thumbnailText;
			String messageText = threadItem.getLastMessage().getText();
			// Text longer than 32 characters is cut: a 40-character text becomes its first 32
			// characters plus "...". Text of exactly 32 characters, or null text, passes through
			// unchanged.
			if (messageText != null && messageText.length() > 32) {
				messageText = messageText.substring(0, 32) + "...";
			}
			textView.setText(messageText);
		}
		
		{
			TextView dateView = holder.dateText;
			
			// change date format depending on when the message arrived
			Date messageDate = threadItem.getLastMessage().getDate();
			Date now = Calendar.getInstance().getTime();
			// Today's messages show only "HH:mm", and older ones show only "MM-dd" with no time.
			if (messageDate.getYear() == now.getYear() && messageDate.getMonth() == now.getMonth()
					&& messageDate.getDate() == now.getDate()) {
				// today: use time
				dateView.setText(timeFormat.format(messageDate));
			}
			else {
				// another day: use date
				dateView.setText(dayFormat.format(messageDate));
			}
		}
		
		return convertView;
	}
	
	/**
	 * Updates this adapter with list of threads.
	 * 
	 * @param userId
	 * @param threads
	 */
	public final void updateThreads(int userId, Vector threads) {
		this.threads.setThreads(userId, threads);
		// Notifying here redraws the list at once with the new contents.
		this.notifyDataSetChanged();
	}
	
	/**
	 * Returns number of threads inside this collection.
	 * 
	 * @return Number of threads.
	 */
	public final int getThreadCount() {
		return this.threads.size();
	}
	
	/**
	 * Removes all threads from this adapter.
	 */
	public final void clearThreads() {
		// Unlike updateThreads, this does not notify the list; call refresh on MessageThreadsList
		// to redraw it.
		this.threads.clear();
	}
	
	/**
	 * Sets date formatter used for contact photos.
	 * 
	 * @param shortDate
	 */
	public final void setDateFormatter(DateFormatter shortDate) {
		this.dateFormatter = shortDate;
	}
	
	/**
	 * Clears all references kept by this adapter.
	 */
	public final void release() {
		// After release, getView and the count and clear methods would reach null fields, so the
		// adapter must be detached from its list first, as MessageThreadsList does.
		this.threads = null;
		this.context = null;
		this.inflater = null;
		this.dateFormatter = null;
	}
}
