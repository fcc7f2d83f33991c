/*
 * Runs SipService under Robolectric and checks, mostly through the broadcasts it sends, its start,
 * repeat start, deinit, bind and destroy paths, plus the boot receiver. The account is set up
 * through the VippieApplication settings editor. Results are read from
 * VippieApplication.isServiceRunning and the SIP engine. Because init and deinit finish
 * asynchronously, await idles the main looper until the wanted broadcast or state shows up.
 */
package com.mineren.guro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;

import com.mineren.guro.VippieApplication;
import com.mineren.guro.settings.SettingsActivity;
import com.mineren.guro.settings.SettingsEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SipServiceTest {

	/**
	 * Gives up after 500 passes, about 5 seconds of sleeping plus idle time. A condition that is
	 * already true returns at once without idling.
	 */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("timed out", i < 500);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/**
	 * Robolectric keeps every broadcast sent so far, so this also finds one sent before the call.
	 */
	private static boolean broadcast(String action) {
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startInitsOnceAndDeinitIntentStopsAfterItsDelay() throws Exception {
		SettingsEditor settings = VippieApplication.getSettings().edit();
		settings.set("settings_key_user_name", "alice");
		settings.set("settings_key_password", "pw");
		settings.commit();
		// Credentials are committed before the first start command, so the init registers "alice".
		ServiceController<SipService> controller = Robolectric.buildService(SipService.class).create().startCommand(0, 1);
		await(() -> broadcast("com.mineren.guro.SERVICE_INITED"));
		assertTrue(VippieApplication.isServiceRunning());
		assertEquals("alice", VippieApplication.getSipEngine().getRegisteredUser());
		assertTrue(VippieApplication.getSipEngine().isStarted());

		// A second start command on a running service is expected to report that it is already
		// inited instead of initing again.
		controller.startCommand(0, 2);
		await(() -> broadcast("com.mineren.guro.SERVICE_ALREADY_INITED"));

		RuntimeEnvironment.getApplication().sendBroadcast(SipService.createDeinitIntent());
		// The deinit waits about a second of looper time: after 900 ms the service still runs, and
		// after another 100 ms it stops itself. The real sleep gives background work time to act
		// early if it were going to.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		Thread.sleep(100);
		assertTrue(VippieApplication.isServiceRunning());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		await(() -> shadowOf(controller.get()).isStoppedBySelf());
		assertFalse(VippieApplication.isServiceRunning());
		assertFalse(VippieApplication.getSipEngine().isStarted());
	}

	@Test
	public void bindGivesBinderAndDestroyDeinits() throws Exception {
		ServiceController<SipService> controller = Robolectric.buildService(SipService.class).create().startCommand(0, 1);
		await(() -> broadcast("com.mineren.guro.SERVICE_INITED"));
		assertTrue(controller.get().onBind(new Intent()) instanceof com.mineren.guro.service.engine.SipServiceBinder);

		// destroy() deinits at once; the running flag is already false with no waiting.
		controller.destroy();
		assertFalse(VippieApplication.isServiceRunning());
	}

	@Test
	public void bootStartsServiceOnlyForConfiguredAccountWithAutostartOn() {
		Application app = RuntimeEnvironment.getApplication();
		// Without stored credentials, a boot broadcast starts no service.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());

		SettingsEditor settings = VippieApplication.getSettings().edit();
		settings.set("settings_key_user_name", "alice");
		settings.set("settings_key_password", "pw");
		settings.commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SipService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Autostart is on by default. Unchecking it and pausing the screen saves it, after which a
		// boot starts nothing even with credentials stored.
		ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
		CheckBoxPreference autostart = (CheckBoxPreference) screen.get().getPreferenceScreen().findPreference("settings_key_autostart");
		assertTrue(autostart.isChecked());
		autostart.setChecked(false);
		screen.pause();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
	}
}
