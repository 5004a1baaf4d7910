/*
 * Opens the character store from a new Level and taps faces in its grid to reach their Buy,
 * Upgrade and Active actions. The coin store is reached through "More coins", and its tiles lead
 * to prompts and to VIEW intents for Facebook and Google Play pages. The tests check the coins,
 * owned flags, smiley value and facebook time stored in the obscured preferences after each step.
 */
package com.renretra.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renretra.maze.myutils.ObscuredSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 and 8: the character store and the coin store with its Facebook rewards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest {
	/**
	 * Grid positions of the three characters, counted row by row with four per row.
	 */
	private static final int RAN = 0, BELLA = 1, TIN = 2;

	/**
	 * JUnit makes a new instance for each test, so each one reads the preferences afresh.
	 */
	private final ObscuredSharedPreferences prefs = Host.prefs();
	private StoreDialog store;

	private void openStore() {
		new Level().activity.makeStore();
		store = (StoreDialog) Host.latestDialog();
	}

	/** Touches a face of the store's grid, as a finger does, which opens its details. */
	private View face(int index) {
		ViewGroup grid = Host.window(store).findViewById(123123);
		// index / 4 gives the row and index % 4 the column; BELLA at 1 is row 0, column 1.
		ViewGroup row = (ViewGroup) grid.getChildAt(index / 4);
		View inner = ((ViewGroup) row.getChildAt(index % 4)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at (5,5) make a tap; the face reacts to touch, not to
		// performClick.
		inner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		inner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		Host.idle(10);
		return Host.window(Host.latestDialog());
	}

	private View coinStore() {
		Host.clickLabel(Host.window(store), "More coins");
		return Host.window(Host.latestDialog());
	}

	private static void tile(View store, int res) {
		((View) Host.image(store, res).getParent()).performClick();
		Host.idle(10);
	}

	private static AlertDialog answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		Host.idle(10);
		return dialog;
	}

	/**
	 * Store links open from the application, so the intent is taken and removed from its queue and
	 * must be a VIEW.
	 */
	private static Intent browsed() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		return next;
	}

	/**
	 * Bella costs 100 to buy and 100 to upgrade, and the smiley value becomes 1, then 2.
	 * Activating Ran sets 0, and activating Bella again gives back 2. With only 50 coins, Buy on
	 * Tin opens the coin store and buys nothing.
	 */
	@Test
	public void charactersAreBoughtInOrderUpgradedAndActivated() {
		prefs.edit().putInt("coins", 100).commit();
		openStore();
		Host.clickLabel(face(BELLA), "Buy");
		assertEquals(0, prefs.getInt("coins", -1));
		assertTrue(prefs.getBoolean("Bella", false));
		assertEquals(1, prefs.getInt("smiley", 0));

		prefs.edit().putInt("coins", 120).commit();
		Host.clickLabel(face(BELLA), "Upgrade");
		assertEquals(20, prefs.getInt("coins", 0));
		assertTrue(prefs.getBoolean("Bella1", false));
		assertEquals(2, prefs.getInt("smiley", 0));

		Host.clickLabel(face(RAN), "Active");
		assertEquals(0, prefs.getInt("smiley", -1));
		Host.clickLabel(face(BELLA), "Active");
		assertEquals(2, prefs.getInt("smiley", 0));

		prefs.edit().putInt("coins", 50).commit();
		Host.clickLabel(face(TIN), "Buy");
		assertTrue(Host.latestDialog() instanceof MoneyStoreDialog);
		assertFalse(prefs.getBoolean("Tin", false));
	}

	/**
	 * Tin cannot be bought without Bella. Buying Bella takes 100 of the 5000 coins; once Bella's
	 * flag is cleared, Tin's upgrade is refused with the same toast, and the coins stay at 4900.
	 */
	@Test
	public void aCharacterIsRefusedWithoutTheOneBeforeIt() {
		prefs.edit().putInt("coins", 5000).commit();
		openStore();
		Host.clickLabel(face(TIN), "Buy");
		assertEquals("You must own Bella in order to buy Tin", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.getBoolean("Tin", false));

		// An owned character whose predecessor is missing can't be upgraded either.
		prefs.edit().putBoolean("Tin", true).commit();
		Host.clickLabel(face(BELLA), "Buy");
		prefs.edit().putBoolean("Bella", false).commit();
		// The toast is reset so the next check reads only the refusal from the upgrade.
		ShadowToast.reset();
		Host.clickLabel(face(TIN), "Upgrade");
		assertEquals("You must own Bella in order to buy Tin", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.getBoolean("Tin1", false));
		assertEquals(4900, prefs.getInt("coins", 0));
	}

	/**
	 * Confirming the like opens the page and adds 200 coins, 10 becoming 210. A second tap gives
	 * the sharing dialog and no credit, and the other tile's prompt opens that app's store page.
	 */
	@Test
	public void likeCreditsOnceAndBrainSquaresOpensItsStorePage() {
		prefs.edit().putInt("coins", 10).commit();
		openStore();
		View store = coinStore();
		tile(store, R.drawable.facebook);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("https://m.facebook.com/RenreTra", browsed().getDataString());
		assertEquals(210, prefs.getInt("coins", 0));

		tile(store, R.drawable.facebook);
		assertEquals("Facebook sharing", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(210, prefs.getInt("coins", 0));

		tile(store, R.drawable.squicon);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("https://play.google.com/store/apps/details?id=com.nir.squares", browsed().getDataString());
	}

	/**
	 * The neutral answer leads on to sharing. Confirming it opens the share page, credits 200 and
	 * stores the time in facebook. Reopening the store then shows the tile on the light
	 * background, and a tap gives the 48-hour message without credit.
	 */
	@Test
	public void facebookShareRewardsOnceIn48Hours() {
		prefs.edit().putInt("coins", 10).commit();
		openStore();
		tile(coinStore(), R.drawable.facebook);
		answer(DialogInterface.BUTTON_NEUTRAL);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(browsed().getDataString().startsWith("https://m.facebook.com/sharer.php?u=https%3A%2F%2Fplay.google.com"));
		assertEquals(210, prefs.getInt("coins", 0));
		assertTrue(System.currentTimeMillis() - prefs.getLong("facebook", 0) < 60000);

		openStore();
		View store = coinStore();
		View used = (View) Host.image(store, R.drawable.facebook).getParent();
		assertEquals(R.drawable.store_smileyback_light, shadowOf(used.getBackground()).getCreatedFromResId());
		tile(store, R.drawable.facebook);
		assertEquals("You can share on Facebook only once every 48 hours",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(210, prefs.getInt("coins", 0));
	}
}
