/*
 * Drives MazeActivity through the Level and Host helpers. Each test seeds the obscured preferences
 * before building a Level, because the level reads them when it starts. The tests then play
 * frames, walk the droid, click views and assert on stored values, started intents and the views
 * on screen. loseWith gives a level one unit of time and plays until the top bar leaves the view
 * tree, which these tests treat as a lost level.
 */
package com.renretra.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretra.maze.myutils.MyButton;
import com.renretra.maze.myutils.ObscuredSharedPreferences;
import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.PostScoreOverlayActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 3 to 6, 9, 10 and 13: a level, its pause, its win and lose screens and the awards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MazeActivityTest {

	/**
	 * The decor view is the root of the whole window, so searches from it also find views laid
	 * over the level, such as the pause overlay and the end screens.
	 */
	private static View screen(Level level) {
		return level.activity.getWindow().getDecorView();
	}

	private static String started(Level level) {
		// getNextStartedActivity removes the intent it returns and gives null once the queue is
		// empty, so each call here must follow a new start or getComponent throws.
		Intent next = shadowOf(level.activity).getNextStartedActivity();
		return next.getComponent().getClassName();
	}

	/** Plays with the given stored values until the time runs out. */
	private static Level loseWith(int level, int score) {
		// joystickfirst false skips the help screen so untilReady can finish, and time 1 lets the
		// clock run out after a few frames.
		Host.prefs().edit().putBoolean("joystickfirst", false).putInt("level", level).putInt("score", score)
				.putInt("time", 1).commit();
		Level game = new Level();
		game.untilReady();
		// The 2000-frame cap keeps a level that never ends from hanging the test; the loop stops
		// as soon as the bar is detached.
		for (int i = 0; i < 2000 && game.bar.getParent() != null; i++)
			game.frame();
		// This check tells a real loss apart from the loop giving up at the cap.
		assertNull("the level was not lost", game.bar.getParent());
		return game;
	}

	/**
	 * Starts without joystickfirst stored, so the help screen appears. The test then checks the
	 * grid and item lists, taps through the help, and walks to a coin, the key and a door.
	 */
	@Test
	public void swipesWalkOverCoinAndKeyToTheDoor() {
		ObscuredSharedPreferences prefs = Host.prefs();
		Level level = new Level();
		int[][] grid = level.maze.getMaze();
		assertEquals(13, grid.length);
		// The grid holds only walls (1), path (3) and doors (12), while the items are kept in
		// their own lists.
		for (int[] row : grid)
			for (int cell : row)
				assertTrue(cell == 1 || cell == 3 || cell == 12);
		// The first level asks for 2 oil clouds, 3 coins, 1 key, no light, 1 clock and no diamond.
		assertEquals(2, level.items("stage_oils").size());
		assertEquals(3, level.items("stage_coins").size());
		assertEquals(1, level.items("stage_flags").size());
		assertEquals(0, level.items("stage_lights").size());
		assertEquals(1, level.items("stage_clocks").size());
		assertEquals(0, level.items("stage_diamonds").size());
		assertFalse(level.doors().isEmpty());

		// The first game shows the joystick help; a tap on its start area shows the maze.
		ImageView help = Host.image(screen(level), R.drawable.joystickexp);
		long now = SystemClock.uptimeMillis();
		// Only a down event is sent, at 120 by 100 from the help image's corner; that alone clears
		// joystickfirst.
		help.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, help.getLeft() + 120, help.getTop() + 100, 0));
		assertFalse(prefs.getBoolean("joystickfirst", true));
		// untilReady must come before the frames, or the clock would not be running yet and the
		// time check at the end of the loop would fail.
		level.untilReady();
		int time = level.bar.time;
		for (int i = 0; i < 120; i++)
			level.frame();
		assertTrue(level.bar.time < time);

		// walkTo returns true once the droid reaches the cell. The extra frame lets the pickup
		// take effect, and the count is at least 1 because the path may cross other coins.
		int[] coin = level.first("stage_coins");
		assertTrue(level.walkTo(coin[0], coin[1]));
		level.frame();
		assertTrue(level.bar.coins >= 1);
		// Prefs start empty here, so the stored coin total must equal the bar's count exactly.
		assertEquals(level.bar.coins, prefs.getInt("coins", 0));

		// A key on the way to the coin may already have been taken.
		if (level.bar.flags_count == 0) {
			int[] key = level.first("stage_flags");
			assertTrue(level.walkTo(key[0], key[1]));
			level.frame();
		}
		// The first level has exactly one key, so after either branch the count is 1 and the droid
		// carries it.
		assertEquals(1, level.bar.flags_count);
		assertTrue(level.maze.getDroid().flag);

		// Reaching any door with the key wins on the next frame and stores level 2 at once, before
		// any win screen is shown.
		int[] door = level.doors().get(0);
		assertTrue(level.walkTo(door[0], door[1]));
		level.frame();
		assertTrue(level.maze.getDroid().win);
		assertEquals(2, prefs.getInt("level", 0));
	}

	/**
	 * The first MyButton in the top bar pauses the game. The test then switches sound and music
	 * off in the default preferences, which releases the music player, resumes, and pauses again
	 * to leave through the confirm dialog.
	 */
	@Test
	public void pauseOverlayTogglesSoundAndMusicResumesAndAsksBeforeLeaving() {
		Host.prefs().edit().putBoolean("joystickfirst", false).commit();
		Level level = new Level();
		Host.find(level.bar, MyButton.class).get(0).performClick();
		assertTrue(Host.prefs().getBoolean("pause", false));
		ImageView sound = Host.image(screen(level), R.drawable.sound_fx);
		ImageView music = Host.image(screen(level), R.drawable.music);
		sound.performClick();
		music.performClick();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(level.activity).getBoolean("sound_effects", true));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(level.activity).getBoolean("music", true));
		assertNull(MusicManager.player);

		Host.image(screen(level), R.drawable.play_up).performClick();
		assertFalse(Host.prefs().getBoolean("pause", true));
		// After resuming, the overlay is gone, so its exit image can no longer be found.
		assertNull(Host.image(screen(level), R.drawable.exit_up));

		Host.find(level.bar, MyButton.class).get(0).performClick();
		Host.image(screen(level), R.drawable.exit_up).performClick();
		AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Leave current game?", shadowOf(leave).getMessage().toString());
		leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The activity finishes only once the posted work runs, hence the idle after the positive
		// click.
		Host.idle(10);
		assertTrue(level.activity.isFinishing());
	}

	/**
	 * Puts an already achieved Achievement into achievementrun2; with it in place, the cloud bonus
	 * is checked to be 2 and then back to 0 after 5000 ms, with onCloud cleared.
	 */
	@Test
	public void anOilCloudWearsOffToTheSpeedBeforeIt() throws InterruptedException {
		Host.prefs().edit().putBoolean("joystickfirst", false).commit();
		Level level = new Level();
		Achievement superRunner = new Achievement();
		superRunner.achieve();
		ReflectionHelpers.setField(level.maze, "achievementrun2", superRunner);
		// The drawing thread takes the cloud; its bonus is worked out on the UI thread.
		Thread drawing = new Thread(level.maze::incSpeed);
		// join makes sure incSpeed has finished on its own thread before the idle runs the work it
		// posted to the UI thread.
		drawing.start();
		drawing.join();
		Host.idle(10);
		assertEquals(2, (int) ReflectionHelpers.getField(level.maze, "addSpeed"));
		Host.idle(5000);
		assertEquals(0, (int) ReflectionHelpers.getField(level.maze, "addSpeed"));
		assertFalse(ReflectionHelpers.getField(level.maze, "onCloud"));
	}

	/**
	 * Level 3 with score 300 and one key already counted. The test walks to a coin and then the
	 * door, and the 12000 ms idle lets the win screen finish counting.
	 */
	@Test
	public void winScreenCountsTheLevelAndStartsTheNext() {
		ObscuredSharedPreferences prefs = Host.prefs();
		prefs.edit().putBoolean("joystickfirst", false).putInt("level", 3).putInt("score", 300)
				.putInt("num_of_flags", 1).commit();
		Level level = new Level();
		level.untilReady();
		int[] coin = level.first("stage_coins");
		assertTrue(level.walkTo(coin[0], coin[1]));
		int[] door = level.doors().get(0);
		assertTrue(level.walkTo(door[0], door[1]));
		level.frame();
		Host.idle(12000);

		int coins = level.bar.coins, keys = level.bar.flags_count;
		assertTrue(coins >= 1);
		assertEquals(4, prefs.getInt("level", 0));
		// Worked example: with addCoins at 1, one coin and one key, the total is 300 + 1 × (100 +
		// 268) + 1 × (108 + 70) = 846.
		int total = 300 + coins * ((int) (100 * prefs.getFloat("addCoins", 1)) + 4 * 67) + keys * (4 * 27 + 70);
		assertEquals(total, prefs.getInt("score", 0));
		assertNotNull(Host.text(screen(level), String.valueOf(total)));
		assertNotNull(Host.text(screen(level), "Level 3 Completed!"));

		// A click on the view with id 268 starts MazeActivity again for the next level.
		screen(level).findViewById(268).performClick();
		assertEquals(MazeActivity.class.getName(), started(level));
	}

	/**
	 * current_coins 5 shows as "X   5". The stored maxScore of 100 is below the 500 reached, so
	 * maxScore rises to 500 and the new-highscore image appears. The lose screen clears resume,
	 * and play_button then stores a fresh run and sets resume again.
	 */
	@Test
	public void loseScreenCountsTheScoreAndPlayAgainStartsAFreshRun() {
		ObscuredSharedPreferences prefs = Host.prefs();
		prefs.edit().putInt("current_coins", 5).putInt("current_keys", 2).putInt("maxScore", 100).commit();
		Level level = loseWith(2, 500);
		Host.idle(3000);
		assertNotNull(Host.text(screen(level), "Level 2"));
		assertNotNull(Host.text(screen(level), "X   5"));
		assertEquals(500, prefs.getInt("maxScore", 0));
		assertNotNull(Host.image(screen(level), R.drawable.new_highscore));
		assertTrue(Host.find(screen(level), TextView.class).stream().anyMatch(t -> t.getText().toString().equals("500")));
		assertFalse(prefs.getBoolean("resume", true));

		Host.image(screen(level), R.drawable.play_button).performClick();
		assertEquals(MazeActivity.class.getName(), started(level));
		assertEquals(1, prefs.getInt("level", 0));
		assertEquals(0, prefs.getInt("score", -1));
		assertEquals(0, prefs.getInt("current_coins", -1));
		assertTrue(prefs.getBoolean("resume", false));
	}

	@Test
	public void lostScoreReachesTheLeaderboardAndCanBeShared() {
		// A level-1 loss with 1435 is followed by a toast saying the score made the top 10.
		Level level = loseWith(1, 1435);
		Host.idle(100);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("top 10"));

		Host.image(screen(level), R.drawable.share).performClick();
		Intent share = shadowOf(level.activity).getNextStartedActivity();
		assertEquals(PostScoreOverlayActivity.class.getName(), share.getComponent().getClassName());
		// The share intent is launched by hand so the overlay's own text can be read back.
		View shared = Robolectric.buildActivity(PostScoreOverlayActivity.class, share).setup().get().getWindow().getDecorView();
		assertNotNull(Host.text(shared, "Your score: 1435"));

		Host.image(screen(level), R.drawable.highscores_button).performClick();
		Intent board = shadowOf(level.activity).getNextStartedActivity();
		assertEquals(LeaderboardsScreenActivity.class.getName(), board.getComponent().getClassName());
		View list = Robolectric.buildActivity(LeaderboardsScreenActivity.class, board).setup().get().getWindow().getDecorView();
		// (?s) lets .* cross line breaks, so the score may sit on any line of the list, written as
		// a rank, a dot and 1435.
		assertTrue(Host.find(list, TextView.class).get(0).getText().toString().matches("(?s).*\\n\\d+\\. 1435\\n.*"));
		assertTrue(level.activity.isFinishing());
	}

	/**
	 * Four stored keys plus the one picked up make five. That unlocks the keymaker achievement,
	 * and the door count on the same static builder object goes from 2 to 3 for the next maze.
	 */
	@Test
	public void fiveKeysEarnTheKeyAwardAndTheNextMazeAnExtraDoor() {
		Host.prefs().edit().putBoolean("joystickfirst", false).putInt("num_of_flags", 4).commit();
		Level level = new Level();
		// The builder is read once, before the key is taken; the later check reads the same
		// object, so its field must change in place.
		Object builder = ReflectionHelpers.getStaticField(MazeActivity.class, "mazeBuilder");
		assertEquals(2, (int) ReflectionHelpers.getField(builder, "numOfDoors"));
		assertFalse(ScoreloopManagerSingleton.get().getAchievement("com.example.keymaker").isAchieved());
		level.untilReady();
		int[] key = level.first("stage_flags");
		assertTrue(level.walkTo(key[0], key[1]));
		level.frame();
		assertEquals(5, level.bar.flags_count);
		assertTrue(ScoreloopManagerSingleton.get().getAchievement("com.example.keymaker").isAchieved());

		new Level();
		assertEquals(3, (int) ReflectionHelpers.getField(builder, "numOfDoors"));
	}

	/**
	 * Opens the coin store from the character store and taps the tile holding money_lite. The
	 * billing service records the product request, but the stored coins stay at 40 because nothing
	 * was paid.
	 */
	@Test
	public void coinPackAsksBillingAndCreditsNothingUnpaid() {
		Host.prefs().edit().putInt("coins", 40).commit();
		Level level = new Level();
		level.activity.makeStore();
		Host.clickLabel(Host.window(Host.latestDialog()), "More coins");
		View coinStore = Host.window(Host.latestDialog());
		((View) Host.image(coinStore, R.drawable.money_lite).getParent()).performClick();
		Host.idle(10);
		assertTrue(Constants.mBillingService.getRequestedProducts().contains("1000_coins2"));
		assertEquals(40, Host.prefs().getInt("coins", 0));
	}
}
