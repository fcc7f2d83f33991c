/*
 * Robolectric tests of SerialInput activation. A submit with the codes "A1B2" and "77" either goes
 * ahead, with the button disabled and showing "Connecting…", or is refused by the try lock, with
 * the button still enabled and a toast shown. Five counted tries set a lock timestamp and reset
 * the count, and the lock lasts fifteen minutes. A broadcast to the refresh alarm receiver is
 * expected to log its run under the tag "Guro".
 */
package com.mineren.guro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mineren.guro.activation.OperatorCodeActivationHandler$RefreshActivationAlarm;
import com.mineren.guro.settings.SettingsEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SerialInputTest {

	/**
	 * Each call builds a new screen, so state carries between submits only through the settings
	 * store.
	 */
	private static SerialInput submit() {
		SerialInput screen = Robolectric.buildActivity(SerialInput.class).setup().get();
		screen.codeInput.setText("A1B2");
		screen.operatorCodeInput.setText("77");
		screen.submitButton.performClick();
		return screen;
	}

	@Test
	public void submitHandsCodesToController() {
		SerialInput screen = submit();

		assertFalse(screen.submitButton.isEnabled());
		assertEquals("Connecting…", screen.submitButton.getText().toString());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void fiveCountedTriesLockForFifteenMinutes() {
		SettingsEditor settings = VippieApplication.getSettings().edit();
		// The count is stored as an Integer, so getInt reads it directly.
		settings.set("settings_key_activation_try_count", 5);
		settings.commit();

		long before = System.currentTimeMillis();
		assertTrue(submit().submitButton.isEnabled());
		assertEquals("Too many tries. Try again in 15 minutes.", ShadowToast.getTextOfLatestToast());
		// Once locked, the count is set back to 0 and the lock time is stored as text.
		assertEquals(0, settings.get("settings_key_activation_try_count").getInt());
		long lockedAt = Long.parseLong(settings.get("settings_key_activation_lock_timestamp").getString());
		assertTrue(lockedAt >= before);

		ShadowToast.reset();
		// A second submit while the lock holds is refused in the same way.
		assertTrue(submit().submitButton.isEnabled());
		assertEquals("Too many tries. Try again in 15 minutes.", ShadowToast.getTextOfLatestToast());

		// 900001 ms is 15 × 60 × 1000 plus 1, so moving the lock time back by that makes the lock
		// 1 ms past expiry, and the next submit goes ahead.
		settings.set("settings_key_activation_lock_timestamp", Long.toString(lockedAt - 900001L));
		settings.commit();
		assertFalse(submit().submitButton.isEnabled());
	}

	@Test
	public void refreshAlarmReachesConfiguredController() {
		// An explicit intent that targets the alarm receiver class directly.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), OperatorCodeActivationHandler$RefreshActivationAlarm.class));
		// Idling the main looper delivers the broadcast, so onReceive runs before the log is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("OperatorCodeActivationHandler RefreshActivation", ShadowLog.getLogsForTag("Guro").get(0).msg);
	}
}
