/*
 * Checks how the message widgets render rows. MessageThreadsList rows show the sender with a
 * message count, the newest text cut to length and the day, and unread rows are bold.
 * MessagesAdapter rows show the sender or "Me", the text and a date with the outgoing status. Rows
 * are read back as "|"-joined strings through texts(). A final test runs the adapter's setters on
 * another thread and expects them to be refused, leaving its items unchanged.
 */
package com.mineren.guro.messages.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mineren.guro.R;
import com.voipswitch.contacts.Contact;
import com.voipswitch.messaging.Message;
import com.voipswitch.messaging.MessageThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class MessageRowsTest {
	private static final Date NOW = new Date();
	/**
	 * Built with the deprecated Date constructor: TODAY is today at 12:34, so rows show only the
	 * time, while OTHER_DAY is a fixed day in another year (year offset from 1900, month from
	 * zero) that rows show as "03-17".
	 */
	private static final Date TODAY = new Date(NOW.getYear(), NOW.getMonth(), NOW.getDate(), 12, 34);
	private static final Date OTHER_DAY = new Date(120, 2, 17, 10, 5);

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static String texts(View row, int... ids) {
		StringBuilder texts = new StringBuilder();
		for (int id : ids) {
			texts.append(((TextView) row.findViewById(id)).getText()).append('|');
		}
		return texts.toString();
	}

	private static String shownRows(ViewGroup list) {
		// Idling first lets any layout the list posted run, so the children read below match the
		// current threads.
		shadowOf(Looper.getMainLooper()).idle();
		String rows = "";
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView address = list.getChildAt(i).findViewById(R.id.messages_threads_list_row_address);
			ImageView icon = list.getChildAt(i).findViewById(R.id.messages_threads_list_row_icon);
			assertEquals(R.drawable.ic_list_contact, shadowOf(icon.getDrawable()).getCreatedFromResId());
			// Each row becomes address|thumbnail|date| followed by "bold" when the address
			// typeface is bold; e.g. carol's row reads "carol (1)|see you|03-17|".
			rows += texts(list.getChildAt(i), R.id.messages_threads_list_row_address, R.id.messages_threads_list_row_thumbnail,
					R.id.messages_threads_list_row_date) + (address.getTypeface().getStyle() == Typeface.BOLD ? "bold\n" : "\n");
		}
		return rows;
	}

	@Test
	public void threadRowsShowCountUnreadCutTextAndDay() {
		MessageThreadsList list = new MessageThreadsList(activity, null);
		activity.setContentView(list);
		// The text is 40 characters long, and the row is expected to show its first 32 followed by
		// "...".
		String text = "0123456789".repeat(4);
		// bob's thread holds two messages, so it shows "(2)". The newer message is from TODAY, so
		// the date shows "12:34". Only bob's thread passes true as its last argument, and only its
		// row is bold.
		MessageThread bob = new MessageThread(1, "bob", null, Arrays.asList(new Message(1, 1, 0, "bob", "hi", OTHER_DAY, 0),
				new Message(2, 0, 0, "bob", text, TODAY, 0)), true);
		MessageThread carol = new MessageThread(0, "carol", null, Arrays.asList(new Message(3, 0, 0, "carol", "see you", OTHER_DAY, 0)), false);
		list.insertThreads(7, new Vector<>(Arrays.asList(bob, carol)));
		String bobRow = "bob (2)|" + text.substring(0, 32) + "...|12:34|bold\n", carolRow = "carol (1)|see you|03-17|\n";
		assertEquals(bobRow + carolRow, shownRows(list));
		// The shown rows are reused for the new order.
		list.insertThreads(7, new Vector<>(Arrays.asList(carol, bob)));
		assertEquals(carolRow + bobRow, shownRows(list));

		// After clearThreads the count is 0. The adapter kept in a local is then checked to be
		// detached and emptied once the list leaves the window.
		list.clearThreads();
		assertEquals(0, list.getThreadCount());
		ThreadsAdapter adapter = (ThreadsAdapter) list.getAdapter();
		list.insertThreads(7, new Vector<>(Arrays.asList(bob)));
		activity.setContentView(new View(activity));
		assertNull(list.getAdapter());
		assertEquals(0, adapter.getCount());
	}

	private static String rows(MessagesAdapter adapter) {
		String rows = "";
		for (int i = 0; i < adapter.getCount(); i++) {
			rows += texts(adapter.getView(i, null, null), R.id.messages_list_row_address, R.id.messages_list_row_text, R.id.messages_list_row_date) + "\n";
		}
		return rows;
	}

	@Test
	public void conversationRowsShowSenderAndStatus() {
		MessagesAdapter adapter = new MessagesAdapter(activity);
		adapter.setContact(new Contact("Ann"));
		Vector<Message> items = new Vector<>();
		items.add(new Message(1, 0, 0, "555", "hi", TODAY, 0));
		items.add(new Message(2, 0, 1, "555", "note", OTHER_DAY, 0));
		// Each flag set maps to the label its highest bit selects: 16|8|4|32 gives "Read", 8|4|32
		// "Delivered", 4|32 "Sent", 32 "Not sent" and 0 "Sending".
		int[] flags = { 16 | 8 | 4 | 32, 8 | 4 | 32, 4 | 32, 32, 0 };
		for (int i = 0; i < flags.length; i++) {
			items.add(new Message(3 + i, 1, 0, "555", "out", OTHER_DAY, flags[i]));
		}
		adapter.setItems(items);
		// Outgoing rows show "Me", the status and the date. Incoming rows show the contact's name
		// "Ann" and "Today" for today's messages. The message with 1 as its third argument shows
		// an empty address.
		String day = " 03-17 10:05|\nMe|out|";
		assertEquals("Ann|hi|Today 12:34|\n|note|03-17 10:05|\nMe|out|Read" + day + "Delivered" + day + "Sent" + day + "Not sent" + day
				+ "Sending 03-17 10:05|\n", rows(adapter));

		adapter.setContact(null);
		// updateItem replaces the row with id 5, the fifth row, turning "Sent" into "Delivered".
		// With the contact cleared, incoming rows fall back to the number "555".
		adapter.updateItem(new Message(5, 1, 0, "555", "out", OTHER_DAY, 8));
		String[] shown = rows(adapter).split("\n");
		assertEquals("555|hi|Today 12:34| Me|out|Delivered 03-17 10:05|", shown[0] + " " + shown[4]);
	}

	@Test
	public void conversationChangesOffMainThreadAreRefused() throws Exception {
		MessagesAdapter adapter = new MessagesAdapter(activity);
		Message first = new Message(1, 0, 0, "555", "hi", TODAY, 0);
		adapter.setItems(new Vector<>(Arrays.asList(first)));
		for (Runnable change : new Runnable[] { () -> adapter.setItems(new Vector()),
				() -> adapter.updateItem(new Message(1, 0, 0, "555", "edited", TODAY, 0)) }) {
			// runAsync runs the change on a pool thread; the IllegalStateException the adapter
			// throws there reaches the caller wrapped in ExecutionException from get().
			ExecutionException refused = assertThrows(ExecutionException.class, () -> CompletableFuture.runAsync(change).get());
			assertTrue(refused.getCause() instanceof IllegalStateException);
		}
		assertEquals(first, adapter.getItem(0));
	}
}
