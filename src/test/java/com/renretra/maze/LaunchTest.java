package com.renretra.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.Consumer;

/** Job 1: the splash, the first launch's sound prompt, and the way on to the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
public class LaunchTest {

	/** Runs the splash until the shine has swept and asked for the next step. */
	private static RenreTraActivity launch() {
		RenreTraActivity splash = Robolectric.buildActivity(RenreTraActivity.class).setup().get();
		Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		for (int frame = 0; frame < 80; frame++) {
			Host.draw(splash.getWindow().getDecorView(), screen);
			Host.idle(16);
		}
		return splash;
	}

	private static void assertStartsMenu(RenreTraActivity splash) {
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MyStart.class.getName(), next.getComponent().getClassName());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	private static SharedPreferences settings() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Runs the first launch, answers the sound prompt, and checks the stored choice and the menu. */
	private static void answer(Consumer<AlertDialog> choice, boolean sound) {
		RenreTraActivity splash = launch();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enable sound?", shadowOf(prompt).getTitle().toString());
		choice.accept(prompt);
		Host.idle(10);
		assertEquals(sound, settings().getBoolean("sound_effects", !sound));
		assertEquals(sound, settings().getBoolean("music", !sound));
		assertStartsMenu(splash);
	}

	@Test
	public void firstLaunchAsksForSoundAndYesEnablesIt() {
		answer(prompt -> prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick(), true);
	}

	@Test
	public void noDisablesSoundAndMusic() {
		answer(prompt -> prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(), false);
	}

	@Test
	public void dismissingThePromptEnablesBoth() {
		answer(AlertDialog::cancel, true);
	}

	@Test
	public void laterLaunchGoesStraightToTheMenu() {
		Robolectric.buildActivity(MyStart.class).setup();
		RenreTraActivity splash = launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertStartsMenu(splash);
	}
}
