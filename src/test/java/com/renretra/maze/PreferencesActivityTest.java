/*
 * Builds PreferencesActivity and changes its settings the way its dialogs would. Choosing the
 * movement method also writes the gestures flag and switches the joystick and continues options on
 * or off. The summaries follow the chosen values, and turning music off releases the music player.
 */
package com.renretra.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11: the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

	/** A choice made in the preference's dialog: the listener first, then the stored value. */
	private static void choose(Preference preference, Object value) {
		// A false answer from the listener stores nothing. Values must be a String for a
		// ListPreference and a Boolean otherwise, or the casts throw.
		if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
			if (preference instanceof ListPreference)
				((ListPreference) preference).setValue((String) value);
			else
				((CheckBoxPreference) preference).setChecked((Boolean) value);
		}
	}

	@Test
	public void movementJoystickAndMusicSettings() {
		// Media must be on before the activity starts, since the check near the end expects its
		// music already playing.
		Host.enableMedia();
		PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(settings);
		Preference movement = settings.findPreference("movement_method");
		ListPreference joystick = (ListPreference) settings.findPreference("joystick");
		Preference continues = settings.findPreference("continues");
		// By default, swipe is the movement method and both joystick-only options are off.
		assertEquals("Swipe to move", movement.getSummary());
		assertFalse(joystick.isEnabled());
		assertFalse(continues.isEnabled());

		choose(movement, "joystick");
		assertFalse(stored.getBoolean("gestures", true));
		assertEquals("joystick", stored.getString("movement_method", ""));
		assertEquals("Use joystick", movement.getSummary());
		assertTrue(joystick.isEnabled());
		assertTrue(continues.isEnabled());

		assertEquals("Joystick is on the right side", joystick.getSummary());
		choose(joystick, "left");
		assertEquals("Joystick is on the left side", joystick.getSummary());
		assertEquals("left", stored.getString("joystick", ""));

		choose(movement, "swipe");
		assertTrue(stored.getBoolean("gestures", false));
		assertFalse(joystick.isEnabled());

		// Music has been playing since the settings screen opened; switching it off releases the
		// player and stores false.
		assertTrue(MusicManager.player.isPlaying());
		choose(settings.findPreference("music"), false);
		assertNull(MusicManager.player);
		assertFalse(stored.getBoolean("music", true));
	}
}
