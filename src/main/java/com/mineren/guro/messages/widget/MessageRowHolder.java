package com.mineren.guro.messages.widget;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A holder data structure for {@link MessagesAdapter}.
 */
final class MessageRowHolder {
	/**
	 * Views are looked up once per inflated row and reused through the row tag.
	 */
	public ImageView icon;
	public TextView address;
	public TextView text;
	public TextView date;
}
