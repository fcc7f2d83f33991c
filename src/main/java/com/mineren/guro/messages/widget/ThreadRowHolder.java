package com.mineren.guro.messages.widget;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A holder data structure for {@link ThreadsAdapter}.
 */
final class ThreadRowHolder {
	/**
	 * Views are looked up once per inflated row and reused through the row tag.
	 */
	public ImageView avatar;
	public ImageView statusIcon;
	public TextView addressText;
	public TextView thumbnailText;
	public TextView dateText;
}
