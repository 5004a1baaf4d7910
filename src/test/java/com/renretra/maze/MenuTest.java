/*
 * Builds MyStart and clicks its MyButtons by position in the decor view: 0 is Play, 1 Resume, 2
 * Help and 3 Settings. The tests then assert what was stored in the obscured preferences and which
 * activity was started next. The Resume button's visibility follows the stored resume flag each
 * time the activity resumes.
 */
package com.renretra.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.renretra.maze.myutils.MyButton;
import com.renretra.maze.myutils.ObscuredSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 2: the menu's Play, Resume, Help and Settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
public class MenuTest {

	private static List<MyButton> buttons(MyStart menu) {
		return Host.find(menu.getWindow().getDecorView(), MyButton.class);
	}

	private static String started(MyStart menu) {
		// The intent is taken from the activity's own start queue and removed from it.
		Intent next = shadowOf(menu).getNextStartedActivity();
		return next.getComponent().getClassName();
	}

	/**
	 * Play replaces a stored run at level 7 with a fresh one: level 1, score 0, no coins, time 65
	 * and resume set. It also raises totalGames from 3 to 4.
	 */
	@Test
	public void playStoresAFreshRunAndStartsTheGame() {
		ObscuredSharedPreferences prefs = Host.prefs();
		prefs.edit().putInt("level", 7).putInt("score", 900).putInt("current_coins", 12).putInt("totalGames", 3)
				.putBoolean("resume", false).commit();
		MyStart menu = Robolectric.buildActivity(MyStart.class).setup().get();
		buttons(menu).get(0).performClick();
		assertEquals(MazeActivity.class.getName(), started(menu));
		assertEquals(1, prefs.getInt("level", 0));
		assertEquals(0, prefs.getInt("score", -1));
		assertEquals(0, prefs.getInt("current_coins", -1));
		assertEquals(65, prefs.getInt("time", 0));
		assertEquals(4, prefs.getInt("totalGames", 0));
		assertTrue(prefs.getBoolean("resume", false));
	}

	@Test
	public void resumeShowsOnlyWhileARunGoesOnAndRestoresItsLevel() {
		ObscuredSharedPreferences prefs = Host.prefs();
		prefs.edit().putBoolean("resume", false).commit();
		ActivityController<MyStart> controller = Robolectric.buildActivity(MyStart.class).setup();
		MyButton resume = buttons(controller.get()).get(1);
		assertEquals(View.GONE, resume.getVisibility());

		prefs.edit().putBoolean("resume", true).putInt("resume_level", 4).putInt("resume_score", 1200)
				.putInt("resume_flags", 2).putInt("resume_time", 80).putInt("level", 9).commit();
		controller.pause().resume();
		assertEquals(View.VISIBLE, resume.getVisibility());
		// Resume copies the resume_* values over the live ones, so the stored level 9 becomes 4.
		resume.performClick();
		assertEquals(MazeActivity.class.getName(), started(controller.get()));
		assertEquals(4, prefs.getInt("level", 0));
		assertEquals(1200, prefs.getInt("score", 0));
		assertEquals(2, prefs.getInt("num_of_flags", 0));
		assertEquals(80, prefs.getInt("time", 0));
	}

	@Test
	public void helpShowsThreePagesWithTheSwipeDemonstration() {
		MyStart menu = Robolectric.buildActivity(MyStart.class).setup().get();
		// Each page is turned with the first MyButton found on it, and the page counter text
		// changes in the same window.
		buttons(menu).get(2).performClick();
		HelpDialog help = (HelpDialog) Host.latestDialog();
		View page = Host.window(help);
		assertNotNull(Host.text(page, "1/3"));

		Host.find(page, MyButton.class).get(0).performClick();
		assertNotNull(Host.text(page, "2/3"));
		FingerView swipe = Host.find(page, FingerView.class).get(0);
		// The demonstration moves for about a second, then starts again in the next direction.
		Host.idle(1600);
		List<FingerView> fingers = Host.find(page, FingerView.class);
		assertEquals(1, fingers.size());
		assertNotSame(swipe, fingers.get(0));
		// The label's grandparent is the container whose first child is the pinned joystick's
		// demonstration.
		ViewGroup pinned = (ViewGroup) Host.text(page, "Pinned joystick").getParent().getParent();

		Host.find(page, MyButton.class).get(0).performClick();
		assertNotNull(Host.text(page, "3/3"));
		Host.find(page, MyButton.class).get(0).performClick();
		Host.idle(10);
		assertFalse(help.isShowing());
		// Once closed, the pinned joystick's demonstration is no longer rebuilt.
		View shown = pinned.getChildAt(0);
		Host.idle(3000);
		// The same child after 3000 ms shows that nothing was rebuilt after the dialog closed.
		assertSame(shown, pinned.getChildAt(0));
	}

	@Test
	public void settingsOpensThePreferences() {
		MyStart menu = Robolectric.buildActivity(MyStart.class).setup().get();
		buttons(menu).get(3).performClick();
		assertEquals(PreferencesActivity.class.getName(), started(menu));
	}
}
