/*
 * Robolectric tests of the balance flow. Each test signs a number up through StandIn, commits the
 * returned user and password to the settings, then drives BalanceService either through
 * DialerActivity or directly with a listener. StandIn.await waits for the asynchronous refresh to
 * deliver. Listeners are removed in finally blocks so that a failing test does not leave one on
 * the registry's shared service.
 */
package com.mineren.guro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.mineren.guro.dialer.DialerActivity;
import com.mineren.guro.registry.ServiceRegistry;
import com.mineren.guro.registry.balance.BalanceListener;
import com.mineren.guro.registry.balance.BalanceService;
import com.mineren.guro.service.SipService;
import com.mineren.guro.settings.SettingsActivity;
import com.mineren.guro.settings.SettingsEditor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

	/**
	 * As a JUnit rule, StandIn is applied around each test method.
	 */
	@Rule
	public final StandIn standIn = new StandIn();

	/**
	 * Signs a new number up with the stand-in and stores its account as the login screen does.
	 */
	private static String signIn(String mobile) throws Exception {
		SoapObject details = StandIn.signUp("48", mobile);
		// The user and password both come from the sign-up answer's properties.
		storeUser(details.getPrimitivePropertySafelyAsString("User"), details.getPrimitivePropertySafelyAsString("Password"));
		return details.getPrimitivePropertySafelyAsString("User");
	}

	private static void storeUser(String user, String password) {
		SettingsEditor settings = VippieApplication.getSettings().edit();
		settings.set("settings_key_user_name", user);
		settings.set("settings_key_password", password);
		// The commit is needed because Account and Entry read only committed values, and an
		// uncommitted name would leave the account looking unconfigured.
		settings.commit();
	}

	@Test
	public void homeShowsBalanceStartsServiceAndOpensSettings() throws Exception {
		String user = signIn("602000001");
		// The balance is set before the screen opens, so the refresh made in onResume returns it.
		StandIn.server.setBalance(user, "12.50");

		DialerActivity home = Robolectric.buildActivity(DialerActivity.class).setup().get();
		TextView balance = (TextView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
		// The text is the balance string filled with the value. It is awaited because the refresh
		// answers later than setup returns.
		StandIn.await(() -> balance.getText().toString().equals("Balance: 12.50"));

		// This start happens only if onCreate found an account stored and activation allowed it.
		assertEquals(SipService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		// The menu holds a single item, and selecting it opens the settings.
		shadowOf(home).clickMenuItem(0);
		assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refreshHandsBalanceToListeners() throws Exception {
		signIn("602000002");
		BalanceService service = ServiceRegistry.getInstance().getBalanceService();
		// A thread-safe list, because await reads it while the listener's callback adds to it.
		List<String> seen = new CopyOnWriteArrayList<String>();
		BalanceListener listener = seen::add;
		service.addListener(listener);
		try {
			service.refreshBalance();
			StandIn.await(() -> !seen.isEmpty());
			// A newly signed-up account reports "0.00", both to the listener and as the cached
			// balance.
			assertEquals("0.00", seen.get(0));
			assertEquals("0.00", service.getBalance());
		} finally {
			service.removeListener(listener);
		}
	}

	@Test
	public void unknownSubscriberIsNotHandedOn() throws Exception {
		BalanceService service = ServiceRegistry.getInstance().getBalanceService();
		List<String> seen = new CopyOnWriteArrayList<String>();
		BalanceListener listener = seen::add;
		service.addListener(listener);
		try {
			storeUser("nobody", "pw");
			service.refreshBalance();
			String user = signIn("602000003");
			StandIn.server.setBalance(user, "5.00");
			service.refreshBalance();
			// The tasks run in order, so the unknown subscriber's answer came first.
			StandIn.await(() -> !seen.isEmpty());
			// Exactly one value shows that the answer for "nobody" reached no listener.
			assertEquals("[5.00]", seen.toString());
		} finally {
			service.removeListener(listener);
		}
	}
}
