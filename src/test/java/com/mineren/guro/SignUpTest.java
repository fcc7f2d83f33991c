/*
 * Drives the sign-up flow under Robolectric. register() fills and submits RegisterActivity, and
 * the app's SOAP requests reach the OperatorService that the StandIn rule starts before each test.
 * ConfirmSmsActivity is then built for the number that the service recorded its SMS under. The
 * screens make their SOAP calls in background tasks, so every check of a result first goes through
 * StandIn.await, which idles the main looper until the condition holds. The checks cover the
 * started intents, the SMS text the service recorded, toasts and the stored activation code.
 */
package com.mineren.guro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.telephony.GsmAlphabet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

	/**
	 * The rule starts a new OperatorService before each test and stops it after, so sent SMS and
	 * codes are never carried from one test to the next.
	 */
	@Rule
	public final StandIn standIn = new StandIn();

	private static RegisterActivity register(String mobile) {
		Context context = RuntimeEnvironment.getApplication();
		// With the SIM country set to "pl", the spinner is expected to select Poland, and a local
		// number gains the 48 prefix: "0601234567" is expected to go out as "48601234567".
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("pl");
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		screen.firstNameInput.setText("Ann");
		screen.lastNameInput.setText("Lee");
		screen.emailInput.setText("ann@example.org");
		screen.addressInput.setText("1 Main St");
		screen.mobileInput.setText(mobile);
		// Only the field check runs during the click; the request itself finishes later, so
		// callers must await before reading its results.
		screen.findViewById(R.id.register_register_button).performClick();
		return screen;
	}

	/**
	 * Signs up through the screen and returns what it opens.
	 */
	private static Intent signUp(String mobile) throws Exception {
		RegisterActivity screen = register(mobile);
		// peekNextStartedActivity leaves the intent queued, so the get that follows returns the
		// same intent.
		StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	private static ConfirmSmsActivity confirmation(String number) {
		return Robolectric.buildActivity(ConfirmSmsActivity.class, new Intent().putExtra("number", number)).setup().get();
	}

	@Test
	public void signUpOpensConfirmationForNumber() throws Exception {
		RegisterActivity screen = register("0601234567");
		assertEquals("Poland (+48) [PL]", screen.countrySpinner.getSelectedItem());
		ImageView flag = screen.countryAdapter.getView(0, null, null).findViewById(R.id.flag);
		assertNotNull(flag.getDrawable());

		StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ConfirmSmsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("48601234567", next.getStringExtra("number"));
		// sentCode strips the "Verification Code: " prefix from this same recorded text to get the
		// code that later tests type in.
		assertTrue(StandIn.server.getSentSms("48601234567").startsWith("Verification Code: "));
	}

	@Test
	public void confirmedCodeOpensLoginWithNewAccount() throws Exception {
		// The leading "+" is expected to be dropped, so the service keys the SMS under
		// "48601000001", which is the number the confirmation screen is built with.
		signUp("+48601000001");
		ConfirmSmsActivity screen = confirmation("48601000001");
		assertEquals("Enter the code sent by SMS to 48601000001.", ((TextView) screen.findViewById(R.id.confirmation_body)).getText().toString());

		// Typing the code the service really sent makes the confirmation succeed, and the new
		// account's password travels in the login intent for LoginScreen to fill in.
		screen.codeInput.setText(StandIn.sentCode("48601000001"));
		screen.findViewById(R.id.confirmation_confirm_button).performClick();

		StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent login = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginScreen.class.getName(), login.getComponent().getClassName());
		assertEquals("48601000001", login.getStringExtra("user"));
		LoginScreen loginScreen = Robolectric.buildActivity(LoginScreen.class, login).setup().get();
		assertEquals(login.getStringExtra("password"), loginScreen.passwordInput.getText().toString());
	}

	@Test
	public void smsCodeIsFilledInAndConfirmed() throws Exception {
		signUp("48601000002");
		ConfirmSmsActivity screen = confirmation("48601000002");

		// The body copies the service's SMS format, so the receiver can extract the code, fill the
		// field, store it under settings_key_sms_activation_code and confirm without a click.
		receiveSms("Verification Code: " + StandIn.sentCode("48601000002"));

		assertEquals(StandIn.sentCode("48601000002"), screen.codeInput.getText().toString());
		assertEquals(StandIn.sentCode("48601000002"), VippieApplication.getAccount().getSettings().get("settings_key_sms_activation_code").getString());
		StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals("48601000002", shadowOf(screen).getNextStartedActivity().getStringExtra("user"));
	}

	@Test
	public void smsWithoutCodeChangesNothing() throws Exception {
		ConfirmSmsActivity screen = confirmation("48601000003");
		// A body without the "Verification Code: " prefix must leave both the field and the stored
		// code untouched.
		receiveSms("See you at 5");

		assertEquals("", screen.codeInput.getText().toString());
		assertNull(VippieApplication.getAccount().getSettings().get("settings_key_sms_activation_code").getString());
	}

	@Test
	public void emptyCodeSendsNothing() throws Exception {
		ConfirmSmsActivity screen = confirmation("48601000004");
		screen.findViewById(R.id.confirmation_confirm_button).performClick();
		// A condition that is already true idles the looper exactly once, so any task the click
		// had queued has run before the checks.
		StandIn.await(() -> true);

		assertNull(shadowOf(screen).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void missingFieldIsRefusedBeforeSending() throws Exception {
		RegisterActivity screen = register("");
		assertEquals("All fields are required.", ShadowToast.getTextOfLatestToast());
		// getSentSms returns null when nothing was sent to that key, so this shows that no request
		// left the screen.
		assertNull(StandIn.server.getSentSms("48"));
	}

	@Test
	public void refusedRequestsToastTheServiceMessage() throws Exception {
		// "60-12" passes the screen's non-empty check but is refused by the service, and the app
		// toasts the service's message unchanged.
		register("60-12");
		StandIn.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Invalid mobile number", ShadowToast.getTextOfLatestToast());

		signUp("601000005");
		ConfirmSmsActivity screen = confirmation("48601000005");
		// The "x" prefix keeps the code non-empty, so the request is still sent, but the service
		// refuses it as wrong.
		screen.codeInput.setText("x" + StandIn.sentCode("48601000005"));
		screen.findViewById(R.id.confirmation_confirm_button).performClick();
		StandIn.await(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void noAnswerToastsServerError() throws Exception {
		// With the service stopped, the request cannot connect. The finally block restarts the
		// service so that the rule's after() still has a running server to stop.
		StandIn.stop();
		try {
			RegisterActivity screen = register("601000006");
			StandIn.await(() -> ShadowToast.getLatestToast() != null);
			assertEquals("Cannot reach the server.", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(screen).getNextStartedActivity());
		} finally {
			StandIn.start();
		}
	}

	/**
	 * Delivers an SMS from +48601000009 the way the platform broadcasts it.
	 */
	private static void receiveSms(String body) throws Exception {
		// The body is packed into GSM 7-bit octets and appended after the fixed header bytes, so
		// the PDU is the header followed by the packed text.
		byte[] text = GsmAlphabet.stringToGsm7BitPacked(body);
		byte[] header = { 0x00, 0x04, 0x0b, (byte) 0x91, (byte) 0x84, 0x06, 0x01, 0x00, 0x00, (byte) 0xf9,
				0x00, 0x00, 0x62, 0x21, 0x51, 0x21, 0x43, 0x00, 0x00 };
		byte[] pdu = new byte[header.length + text.length];
		System.arraycopy(header, 0, pdu, 0, header.length);
		System.arraycopy(text, 0, pdu, header.length, text.length);
		// The SMS_RECEIVED broadcast carries an array of PDUs under "pdus" and their encoding
		// under "format"; one PDU holds the whole short body here.
		Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
				.putExtra("pdus", new Object[] { pdu }).putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		// One looper idle lets the registered SMS receiver handle the broadcast before the caller
		// checks its effects.
		StandIn.await(() -> true);
	}
}
