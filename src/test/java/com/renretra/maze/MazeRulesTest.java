/*
 * Tests MazeBuilder and MazeView directly, without an activity. The grids use 1 for a wall, 3 for
 * a path and 12 for a door, as the assertions treat them. The first test checks twenty built mazes
 * for closed borders, reachable paths and dead-end doors. The second lays a fixed pattern over a
 * built grid to check which cells share tile bitmaps. The third places items and checks that only
 * their lists keep them.
 */
package com.renretra.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayDeque;

/** The rules the level rests on: MazeBuilder's maze and tiles, and MazeView's item placement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MazeRulesTest {

	/**
	 * Counts the cells equal to value across the whole grid; an empty grid gives 0.
	 */
	private static int count(int[][] grid, int value) {
		int n = 0;
		for (int[] row : grid)
			for (int cell : row)
				if (cell == value)
					n++;
		return n;
	}

	@Test
	public void mazeHasClosedBordersReachablePathsAndAtMostTheDoorsAsked() {
		for (int run = 0; run < 20; run++) {
			int[][] grid = new MazeBuilder().buildMaze(13, 2);
			int n = grid.length;
			// The last row and column are all walls, as is the first column from row 1 and the
			// first row from column 2. This leaves (0,0) and (0,1) as the open entry.
			for (int k = 0; k < n; k++) {
				assertEquals(1, grid[n - 1][k]);
				assertEquals(1, grid[k][n - 1]);
				if (k > 0)
					assertEquals(1, grid[k][0]);
				if (k > 1)
					assertEquals(1, grid[0][k]);
			}
			assertEquals(3, grid[0][0]);
			assertEquals(3, grid[0][1]);
			int doors = count(grid, 12);
			assertTrue(doors >= 1 && doors <= 2);

			// A breadth-first search from (0,0) over every non-wall cell; neighbours outside the
			// grid are skipped, not counted as walls.
			boolean[][] seen = new boolean[n][n];
			ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
			queue.add(new int[]{0, 0});
			seen[0][0] = true;
			int reached = 0;
			while (!queue.isEmpty()) {
				int[] cell = queue.poll();
				reached++;
				int walls = 0;
				for (int[] move : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
					int r = cell[0] + move[0], c = cell[1] + move[1];
					if (r < 0 || c < 0 || r >= n || c >= n)
						continue;
					if (grid[r][c] == 1)
						walls++;
					else if (!seen[r][c]) {
						seen[r][c] = true;
						queue.add(new int[]{r, c});
					}
				}
				// A door must have exactly three wall neighbours inside the grid, leaving one way
				// in.
				if (grid[cell[0]][cell[1]] == 12)
					assertEquals("a door is a dead end", 3, walls);
			}
			// reached includes every cell visited, so this equality also proves the grid holds no
			// values other than 1, 3 and 12.
			assertEquals("every path cell is reachable", count(grid, 3) + doors, reached);
		}
	}

	@Test
	public void levelTilesFollowTheWallsAroundEachPathCell() {
		MazeBuilder builder = new MazeBuilder();
		// buildMaze only provides a 5×5 grid; its cells are then overwritten with the fixed
		// pattern.
		int[][] grid = builder.buildMaze(5, 0);
		int[][] pattern = {
				{3, 3, 1, 1, 1},
				{1, 3, 3, 3, 1},
				{1, 3, 1, 3, 1},
				{1, 3, 1, 3, 1},
				{1, 1, 1, 1, 1}};
		for (int i = 0; i < 5; i++)
			System.arraycopy(pattern[i], 0, grid[i], 0, 5);
		Bitmap[] tiles = new Bitmap[25];
		Bitmap[] overview = new Bitmap[25];
		// tiles and overview are output arrays, one entry per cell, filled by buildLevel.
		builder.buildLevel(grid, 200, 150, 5, RuntimeEnvironment.getApplication().getResources(), tiles, overview);

		// Index j * 5 + i holds row i, column j.
		assertSame("wall on the left only", tiles[5 + 1], tiles[3 * 5 + 2]);
		assertSame("walls on the left and above left", tiles[5 + 2], tiles[5 + 3]);
		assertSame(tiles[5 + 2], tiles[3 * 5 + 3]);
		// Cells with different wall surroundings must get distinct bitmaps, while equal
		// surroundings share one object.
		assertNotSame(tiles[5 + 1], tiles[5 + 2]);
		assertNotSame(tiles[5 + 1], tiles[2 * 5 + 1]);
		assertNotSame(tiles[2 * 5 + 1], tiles[3 * 5 + 1]);
		for (int k = 0; k < 25; k++) {
			assertEquals(41, tiles[k].getWidth());
			assertEquals("overview tile " + k, 30, overview[k].getWidth());
		}
	}

	/**
	 * Builds a MazeView for an 800×480 screen and a 13-size maze. setExtras places the given count
	 * of a value on path cells and returns null for a count of 0. finishLoadExtras then turns
	 * those cells back into path while leaving doors as they were.
	 */
	@Test
	public void itemsGoOnPathCellsBelowTheFirstRowAndLeaveOnlyTheirLists() {
		Context context = RuntimeEnvironment.getApplication();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		MazeView view = new MazeView(context, 11, 11, new UpperLayout(context, 800, 88), 800, 480, wm);
		int[][] grid = new MazeBuilder().buildMaze(13, 2);
		int open = count(grid, 3), doors = count(grid, 12);
		view.setMaze(grid, null, null);

		assertNotNull(view.setExtras(40, 5));
		assertNotNull(view.setExtras(60, 2));
		assertNull(view.setExtras(20, 0));
		assertEquals(5, count(grid, 40));
		assertEquals(2, count(grid, 60));
		for (int k = 0; k < 13; k++)
			assertTrue(grid[0][k] == 1 || grid[0][k] == 3);
		// 5 + 2 = 7 path cells were taken by the two placements.
		assertEquals(open - 7, count(grid, 3));

		view.finishLoadExtras();
		assertEquals(open, count(grid, 3));
		assertEquals(doors, count(grid, 12));
	}
}
