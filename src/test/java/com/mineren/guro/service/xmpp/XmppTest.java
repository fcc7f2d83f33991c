/*
 * Checks the plain XMPP model pieces: provider lookup by domain, stored account defaults and
 * equality, URI parsing and contact parceling, and the null service. It then builds an
 * XmppSessionManager with three publishers and drives phone and SIP call events at
 * CallStatePresenceController, recording each publisher's presence after every event. After
 * stop(), later events must no longer change presence.
 */
package com.mineren.guro.service.xmpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Parcel;
import android.telephony.TelephonyManager;

import com.mineren.guro.VippieApplication;
import com.mineren.guro.service.xmpp.core.PresencePublisher;
import com.mineren.guro.service.xmpp.core.XmppProviderRegistry;
import com.mineren.guro.service.xmpp.core.XmppSessionManager;
import com.mineren.guro.service.xmpp.core.callstate.CallStatePresenceController;
import com.voipswitch.sip.CallEventAdapter;
import com.voipswitch.sip.CallManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class XmppTest {

	private static String server(String domain) {
		// Only the domain varies; the port and the last argument stay fixed at 0 and null.
		return XmppProviderRegistry.create("ann", domain, 0, null).getServer();
	}

	@Test
	public void providersByDomainFallingBackToDefault() {
		assertEquals("gmail.com@gmail.com", XmppProviderRegistry.create("ann", "gmail.com", 0, null).getDomain());
		// A null domain falls back to the jabber.org server; the known domains map to their own
		// chat servers.
		assertEquals("talk.google.com chat.facebook.com jabber.org ", server("gmail.com") + " " + server("facebook.com") + " "
				+ server("jabber.org") + " " + server(null));
	}

	@Test
	public void accountDefaultsAreStored() {
		XmppAccount google = XmppAccount.forType(AccountType.GOOGLE);
		google.setLogin("ann");
		ContentValues v = google.toContentValues();
		// The GOOGLE defaults expected are type 0, host gmail.com, port 5222, presence 2 and SSL
		// stored as 1.
		assertEquals("0 ann gmail.com 5222 2 1", v.get("account_type") + " " + v.get("login") + " " + v.get("host") + " " + v.get("port")
				+ " " + v.get("presence") + " " + v.get("ssl_enabled"));
		XmppAccount facebook = XmppAccount.forType(AccountType.FACEBOOK);
		assertEquals("facebook.com false jabber.org", facebook.getHost() + " " + facebook.isSslEnabled() + " "
				+ XmppAccount.forType(AccountType.PREDEFINED).getHost());
		// An account equal by host, id, login and password is found in a hashed set whatever its port or token.
		XmppAccount moved = XmppAccount.forType(AccountType.GOOGLE);
		moved.setLogin("ann");
		moved.setPort(443);
		moved.setToken("t");
		assertTrue(new HashSet<>(Collections.singleton(google)).contains(moved));
	}

	@Test
	public void urisAndContactsSurviveParcels() {
		XmppUri work = XmppUri.parse("xmpp:bob@example.org/work");
		// A URI with a resource part never equals the bare one, while parsing without a resource
		// matches the two-argument constructor.
		assertEquals(new XmppUri("bob", "example.org"), XmppUri.parse("xmpp:bob@example.org"));
		assertFalse(work.equals(new XmppUri("bob", "example.org")));
		assertNull(XmppUri.parse(null));

		Parcel parcel = Parcel.obtain();
		new XmppContact(work, "Bob").writeToParcel(parcel, 0);
		// Rewinding to position 0 lets CREATOR read back what writeToParcel wrote.
		parcel.setDataPosition(0);
		XmppContact copy = (XmppContact) XmppContact.CREATOR.createFromParcel(parcel);
		assertEquals(work, copy.getUri());
		// A contact written without a group is expected to come back with an empty group.
		assertEquals("Bob ", copy.getName() + " " + copy.getGroup());
	}

	@Test
	public void nullServiceAnswersNothing() {
		XmppService none = NullXmppService.getInstance();
		XmppAccount a = XmppAccount.forType(AccountType.GOOGLE);
		assertFalse(none.isAccountOnline(a) || none.isMessageStored(1));
		assertTrue(none.getAccounts() == null && none.getAccountError(a) == null);
	}

	/**
	 * Setting the id as well as the presence makes the PREDEFINED accounts, which share host and
	 * login, distinct keys in the session map.
	 */
	private static PresencePublisher session(XmppSessionManager sessions, int setting) {
		XmppAccount account = XmppAccount.forType(AccountType.PREDEFINED);
		account.setId(setting);
		account.setPresence(setting);
		PresencePublisher publisher = new PresencePublisher();
		sessions.getSessions().put(account, publisher);
		return publisher;
	}

	@Test
	public void presenceFollowsCallsUntilStoppedForSettingsTwoAndThree() {
		XmppSessionManager sessions = new XmppSessionManager();
		PresencePublisher available = session(sessions, 2), away = session(sessions, 3), other = session(sessions, 4);
		CallStatePresenceController controller = new CallStatePresenceController(sessions);
		CallManager calls = VippieApplication.getSipEngine().getCallManager();
		// The controller is expected to have added itself as the first listener on the SIP call
		// manager, and it is driven through that listener.
		CallEventAdapter sip = calls.getListeners().get(0);
		ShadowTelephonyManager phone = shadowOf(VippieApplication.getContext().getSystemService(TelephonyManager.class));
		StringBuilder seen = new StringBuilder();
		for (Runnable event : new Runnable[] { () -> phone.setCallState(TelephonyManager.CALL_STATE_RINGING),
				() -> phone.setCallState(TelephonyManager.CALL_STATE_IDLE), () -> phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK),
				() -> sip.onCallEnded(null), () -> sip.onCallRinging(null), () -> sip.onSessionEnded(null), () -> sip.onCallConnected(null),
				() -> phone.setCallState(TelephonyManager.CALL_STATE_IDLE), () -> sip.onSessionStarted(null) }) {
			event.run();
			seen.append(available.getPresence()).append(away.getPresence()).append(other.getPresence()).append(' ');
		}
		// Each group reads setting 2, setting 3 and setting 4 in order. Any ringing, off-hook,
		// connected or session start puts 5 on settings 2 and 3. Every idle or end, phone or SIP,
		// sets both to 2, even while the other source may still be in a call. Setting 4 stays -1
		// throughout.
		assertEquals("55-1 22-1 55-1 22-1 55-1 22-1 55-1 22-1 55-1 ", seen.toString());

		controller.stop();
		// stop() removes the SIP listener and also stops the phone listening, so the idle state
		// that follows leaves presence at 5.
		assertTrue(calls.getListeners().isEmpty());
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(5, available.getPresence());
	}
}
