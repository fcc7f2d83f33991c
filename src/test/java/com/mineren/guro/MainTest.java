/*
 * Robolectric tests of Main's routing. With no stored user name it opens LoginScreen and finishes,
 * and with one it opens DialerActivity and passes the launch extras on.
 */
package com.mineren.guro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mineren.guro.dialer.DialerActivity;
import com.mineren.guro.settings.SettingsEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void freshStoreOpensLoginScreen() {
		// Only create() runs, since the routing decision happens there.
		Main main = Robolectric.buildActivity(Main.class).create().get();

		assertEquals(LoginScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void storedUserOpensHomeWithLaunchExtras() {
		SettingsEditor settings = VippieApplication.getSettings().edit();
		settings.set("settings_key_user_name", "alice");
		// Main reads committed settings only, so the commit must come before the launch.
		settings.commit();

		Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("number", "4812345");
		Main main = Robolectric.buildActivity(Main.class, launch).create().get();

		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(DialerActivity.class.getName(), next.getComponent().getClassName());
		// The "number" extra from the launch intent is carried over unchanged.
		assertEquals("4812345", next.getStringExtra("number"));
	}
}
