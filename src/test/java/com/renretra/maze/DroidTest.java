package com.renretra.maze;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Droid's movement, pick-ups and door rules on a small grid of 40 px cells. */
@RunWith(RobolectricTestRunner.class)
public class DroidTest {
	private final int[][] grid = {
			{3, 3, 1, 1, 1},
			{1, 3, 1, 1, 1},
			{1, 3, 3, 12, 1},
			{1, 1, 1, 1, 1}};
	private final ArrayList<int[]> coins = new ArrayList<int[]>();
	private final ArrayList<int[]> none = new ArrayList<int[]>();
	private final List<Integer> picked = new ArrayList<Integer>();
	private Droid droid;

	@Before
	public void placeTheDroid() {
		Context context = RuntimeEnvironment.getApplication();
		droid = new Droid(0, 0, 0, (WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		droid.setDimentions(40, 800, 480);
		droid.setWidgetDimentions(200, 160);
		droid.onExtraListener = type -> picked.add(type);
	}

	private void move(float xv, float yv, int updates) {
		droid.xv = xv;
		droid.yv = yv;
		for (int i = 0; i < updates; i++)
			droid.update(grid, 40, 40, 4, 5, coins, none, none, none, none, none, 0, false);
	}

	@Test
	public void movesOverOpenCellsOnlyAndStopsOnCellCorners() {
		// The top-left cell is open, but the maze ends there.
		move(-1, 0, 20);
		move(0, -1, 20);
		assertEquals("the left edge stops it", 0, droid.playerX, 0);
		assertEquals("the top edge stops it", 0, droid.playerY, 0);
		move(1, 0, 20);
		assertEquals("a wall stops it", 40, droid.playerX, 0);
		move(0, 1, 20);
		assertEquals(80, droid.playerY, 0);
		move(-1, 0, 20);
		assertEquals(40, droid.playerX, 0);
	}

	@Test
	public void anItemIsTakenOnce() {
		coins.add(new int[]{1, 1, 0});
		move(1, 0, 20);
		move(0, 1, 20);
		move(0, -1, 20);
		move(0, 1, 20);
		assertEquals(List.of(40), picked);
		assertArrayEquals(new int[]{1, 1, -1}, coins.get(0));
	}

	@Test
	public void aDoorOpensOnlyWithAKey() {
		move(1, 0, 20);
		move(0, 1, 20);
		move(1, 0, 20);
		assertEquals(80, droid.playerX, 0);
		move(1, 0, 20);
		assertFalse(droid.win);
		assertEquals(80, droid.playerX, 0);
		assertEquals(12, grid[2][3]);

		droid.flag = true;
		move(1, 0, 20);
		assertTrue(droid.win);
		assertEquals(3, grid[2][3]);
		assertEquals(120, droid.playerX, 0);
	}
}
