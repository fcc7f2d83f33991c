/*
 * Robolectric tests of LoginScreen. Continue and the keyboard's done action both check the fields,
 * store the trimmed name and the password, start DialerActivity and finish. A blank field stops
 * everything before any store or start. Launch extras fill in the fields, and the create-account
 * link opens RegisterActivity.
 */
package com.mineren.guro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.mineren.guro.dialer.DialerActivity;
import com.mineren.guro.settings.SettingsEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

	private static LoginScreen open(Intent intent) {
		return Robolectric.buildActivity(LoginScreen.class, intent).setup().get();
	}

	@Test
	public void continueStoresAccountAndOpensHome() {
		LoginScreen screen = open(new Intent());
		screen.usernameInput.setText(" alice ");
		screen.passwordInput.setText("secret");
		screen.findViewById(R.id.login_button_continue).performClick();

		SettingsEditor settings = VippieApplication.getSettings().edit();
		// The surrounding spaces are trimmed: " alice " is stored as "alice".
		assertEquals("alice", settings.get("settings_key_user_name").getString());
		assertEquals("secret", settings.get("settings_key_password").getString());
		// getString gives "false" for a stored Boolean false or for the text "false", so either
		// stored type passes.
		assertEquals("false", settings.get("settings_key_first_run").getString());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(DialerActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void blankFieldStopsContinue() {
		LoginScreen screen = open(new Intent());
		screen.usernameInput.setText("alice");
		// A password of spaces alone counts as blank.
		screen.passwordInput.setText("  ");
		screen.findViewById(R.id.login_button_continue).performClick();
		// The keyboard's action key applies the same check.
		screen.passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE);

		assertNull(shadowOf(screen).getNextStartedActivity());
		// The name stays unset, which shows that nothing was written to the store.
		assertTrue(VippieApplication.getSettings().isUserNameNotSet());
	}

	@Test
	public void doneActionPrefilledByExtrasContinues() {
		// The "user" and "password" extras fill in the inputs, so the done action can continue
		// with no typing.
		LoginScreen screen = open(new Intent().putExtra("user", "bob").putExtra("password", "pw"));
		assertEquals("bob", screen.usernameInput.getText().toString());

		screen.passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE);

		// The name is read through Account, which shares the settings editor the screen wrote to.
		assertEquals("bob", VippieApplication.getAccount().getUsername());
		assertEquals(DialerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void createAccountOpensSignUpAndBackLeavesTask() {
		LoginScreen screen = open(new Intent());
		screen.findViewById(R.id.login_create_account).performClick();
		assertEquals(RegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// A fresh screen is used because the first one has already started another activity. Back
		// moves the whole task to the background.
		LoginScreen other = open(new Intent());
		other.onBackPressed();
		assertTrue(shadowOf(other).isTaskMovedToBack());
	}
}
