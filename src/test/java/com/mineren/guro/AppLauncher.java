/*
 * Runs the app without a display: it launches Main with a launcher intent, then builds each
 * activity the previous screen started, until a screen starts nothing. It then walks that last
 * window's view tree depth-first and prints every visible text.
 */
package com.mineren.guro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as the launcher would, follows the screens it opens and prints
 * the last one's name and visible texts. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity screen = Robolectric.buildActivity(Main.class, intent).setup().get();
		// Each screen's next started intent is taken only once, so the loop ends when the newest
		// screen has launched nothing.
		while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
			// The class named in the intent's component is loaded by name and checked to be an
			// Activity before it is built.
			Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(next, intent).setup().get();
		}
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden or gone view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field prints its hint in brackets, so a hint "Password" prints
			// "[Password]". With no hint this becomes "[null]", which is then dropped.
			String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
			if (!shown.equals("[null]")) {
				System.out.println("  " + shown);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
