/*
 * Renders message rows for a ListView from a list the caller supplies with setItems. Each row
 * reuses a MessageRowHolder stored in the row view's tag. The direction value picks the address
 * label, and for direction 0 with type 1 the label is empty. For direction 0 the date line shows
 * only a timestamp. Otherwise it shows a status label chosen from the status flags in a fixed
 * priority, followed by the timestamp. setItems and updateItem must run on the main thread, and
 * neither one notifies the list of a change.
 */
package com.mineren.guro.messages.widget;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mineren.guro.R;
import com.mineren.guro.VippieApplication;
import com.voipswitch.contacts.Contact;
import com.voipswitch.messaging.Message;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public final class MessagesAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * The list is held by reference as given to setItems, and it is null until then; getCount
	 * reports 0 and getItem returns null for as long as it stays null.
	 */
	private List items;
	/**
	 * dayFormat and timeFormat are joined in formatTimestamp to produce "MM-dd HH:mm" for other
	 * days, or the today label plus "HH:mm" for today.
	 */
	private final DateFormat dayFormat = new SimpleDateFormat("MM-dd");
	private final DateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private final Context context;
	
	/**
	 * Contact used to display the address of incoming messages
	 */
	private Contact contact;
	
	public MessagesAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public final Object getItem(int index) {
		return this.items != null ? this.items.get(index) : null;
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {
		MessageRowHolder holder;
		// A recycled row already carries its holder in the tag, so only new rows are inflated and
		// looked up.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.messages_list_row, null);
			holder = new MessageRowHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.messages_list_row_icon);
			holder.address = (TextView) convertView.findViewById(R.id.messages_list_row_address);
			holder.text = (TextView) convertView.findViewById(R.id.messages_list_row_text);
			holder.date = (TextView) convertView.findViewById(R.id.messages_list_row_date);
			convertView.setTag(holder);
		} else {
			holder = (MessageRowHolder) convertView.getTag();
		}
		
		Message message = (Message) getItem(index);
		
		// The icon is reset on every bind so a recycled row always shows the default contact icon.
		holder.icon.setImageResource(R.drawable.ic_list_contact);
		
		
		TextView addressView = holder.address;
		String addressString;
		
		switch (message.getDirection()) {
		// For direction 0, a message of type 1 gets an empty address, and any other type gets a
		// display name built from the adapter's contact and the message address.
		case 0:
			if(message.getType() == 1){
				addressString = "";
			}else{
				addressString = VippieApplication.getDisplayName(contact, message.getAddress());
			}
			
			break;
		case 1:
			addressString = context.getString(R.string.messages_me);
			break;
		// Any direction other than 0 or 1 sets null text on the address view.
		default:
			addressString = null;
			break;
		}
		
		addressView.setText(addressString);
		holder.text.setText(message.getText());
		
		String statusText;
		// Only direction 0 rows show a bare timestamp; every other direction gets a status label
		// in front of it.
		if (message.getDirection() == 0) {
			statusText = formatTimestamp(message.getDate());
		}		
		else {
			// Flags are tested in the order 16, 8, 4, 32, and the first one set wins; a message
			// with both 4 and 16 set shows the messages_displayed label, and one with no tested
			// flag shows messages_sending.
			if (message.hasStatus(16)) {
				statusText = formatStatus(R.string.messages_displayed, message.getDate());
			}
			else if (message.hasStatus(8)) {
				statusText = formatStatus(R.string.messages_delivered, message.getDate());
			}
			else if (message.hasStatus(4)) {
				statusText = formatStatus(R.string.messages_sent, message.getDate());
			}
			else if (message.hasStatus(32)) {
				statusText = formatStatus(R.string.send_error, message.getDate());
			}
			else {
				statusText = formatStatus(R.string.messages_sending, message.getDate());
			}
		}
		holder.date.setText(statusText);
		
		return convertView;
	}
	
	private String formatStatus(int resourceId, Date date) {
		String time = formatTimestamp(date);
		// For example, a message with flag 4 sent today at 09:30 becomes the messages_sent string,
		// a space, the date_today string, a space and "09:30".
		return String.format("%s %s", context.getString(resourceId), time);
	}
	
	private String formatTimestamp(Date date) {
		Date now = Calendar.getInstance().getTime();
		// Year, month and day are compared in the default time zone, so "today" means the same
		// calendar day on the device.
		if (date.getYear() == now.getYear() && date.getMonth() == now.getMonth()
				&& date.getDate() == now.getDate()) {
			return context.getString(R.string.date_today) + " " + timeFormat.format(date);
		}
		else {
			return dayFormat.format(date) + " " + timeFormat.format(date);
		}
	}

	/**
	 * The vector is stored as given, not copied, and the list is not notified; the caller must
	 * call notifyDataSetChanged afterwards.
	 */
	public final void setItems(Vector items) {
		checkMainThread();
		this.items = items;
	}
	
	/**
	 * The contact is only read while binding direction-0 rows, so a change shows up on the next
	 * redraw.
	 */
	public final void setContact(Contact c){
		this.contact = c;
	}
	
	/**
	 * Updates item at given id (if id exists).
	 * @param item
	 */
	public final void updateItem(Message item) {
		// Replaces the first item whose id matches the given message, in place; if nothing
		// matches, or items is null, nothing changes, and no change notification is sent.
		checkMainThread();
		
		if (this.items != null) {
			for (int i = 0; i < this.items.size(); i++) {
				if (((Message) this.items.get(i)).getId() == item.getId()) {
					this.items.set(i, item);
					break;
				}
			}
		}
	}
	
	// check if all operations are performed on the main thread
	private static void checkMainThread() {
		// Compares the main looper's thread with the calling thread and throws on a mismatch.
		if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
			throw new IllegalStateException("Access from non-main thread!");
		}
	}
}
