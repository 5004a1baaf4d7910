package com.renretra.maze;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * A level of MazeActivity with the host's part done: the surface is created, frames are drawn by
 * calling the maze's onDraw on a bitmap canvas, and the player steers by swiping.
 */
final class Level {
	final ActivityController<MazeActivity> controller;
	final MazeActivity activity;
	final MazeView maze;
	final UpperLayout bar;
	private final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	private char steering = 's';

	Level() {
		Host.enableMedia();
		controller = Robolectric.buildActivity(MazeActivity.class).setup();
		activity = controller.get();
		maze = Host.find(activity.getWindow().getDecorView(), MazeView.class).get(0);
		bar = Host.find(activity.getWindow().getDecorView(), UpperLayout.class).get(0);
		// The host creates the surface once the view is attached; the drawing thread then ends,
		// as the test surface gives it no canvas, and the test draws the frames itself.
		for (SurfaceHolder.Callback callback : Shadows.shadowOf(maze).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(maze.getHolder());
		try {
			maze.getThread().join();
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** One frame on a fresh canvas, as the surface gives one each time it is locked. */
	void frame() {
		maze.onDraw(new Canvas(screen));
		Host.idle(16);
	}

	/** Draws the intro (overview scroll and zoom) until the countdown runs. */
	void untilReady() {
		for (int i = 0; i < 1000 && !maze.isReady(); i++)
			frame();
		if (!maze.isReady())
			throw new AssertionError("the maze never got ready");
	}

	int tile() {
		return maze.newWidth / maze.getSize();
	}

	/** The cell the droid stands on, or is moving to: {row, column}. */
	int[] heading() {
		Droid droid = maze.getDroid();
		return new int[]{cell(droid.playerY, droid.yv), cell(droid.playerX, droid.xv)};
	}

	private int cell(float position, float speed) {
		float at = position / tile();
		return (int) (speed > 0 ? Math.ceil(at) : speed < 0 ? Math.floor(at) : Math.round(at));
	}

	/** Positions {column, row, state} of one kind of item, as MazeView placed them. */
	List<int[]> items(String list) {
		return ReflectionHelpers.getField(maze, list);
	}

	/**
	 * Steers over open cells to the given cell (a door is entered only as the goal) and draws
	 * frames until the droid stands on it; false if it got nowhere in time.
	 */
	boolean walkTo(int row, int column) {
		for (int i = 0; i < 4000; i++) {
			int[] at = heading();
			Droid droid = maze.getDroid();
			boolean still = droid.playerX % tile() == 0 && droid.playerY % tile() == 0;
			if (at[0] == row && at[1] == column && still)
				return true;
			if (at[0] != row || at[1] != column)
				swipe(firstStep(at, row, column));
			frame();
		}
		return false;
	}

	/** Breadth-first search over open cells; the direction of the first step. */
	private char firstStep(int[] from, int row, int column) {
		int[][] grid = maze.getMaze();
		int n = grid.length;
		int[][] previous = new int[n * n][];
		ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
		queue.add(new int[]{row, column});
		previous[row * n + column] = new int[]{row, column};
		int[][] moves = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
		while (!queue.isEmpty()) {
			int[] cell = queue.poll();
			if (cell[0] == from[0] && cell[1] == from[1])
				break;
			for (int[] move : moves) {
				int r = cell[0] + move[0], c = cell[1] + move[1];
				if (r >= 0 && c >= 0 && r < n && c < n && grid[r][c] == 3 && previous[r * n + c] == null) {
					previous[r * n + c] = cell;
					queue.add(new int[]{r, c});
				}
			}
		}
		int[] next = previous[from[0] * n + from[1]];
		if (next == null)
			throw new AssertionError("no open way to " + row + "," + column);
		// The game's own letters: 'r' moves down, 'l' up, 'd' right and 'u' left.
		if (next[0] > from[0])
			return 'r';
		if (next[0] < from[0])
			return 'l';
		return next[1] > from[1] ? 'd' : 'u';
	}

	/** A swipe from the middle of the screen, as the swipe setting reads it. */
	void swipe(char direction) {
		if (direction == steering)
			return;
		steering = direction;
		int dx = direction == 'd' ? 60 : direction == 'u' ? -60 : 0;
		int dy = direction == 'r' ? 60 : direction == 'l' ? -60 : 0;
		touch(MotionEvent.ACTION_DOWN, 400, 240);
		touch(MotionEvent.ACTION_MOVE, 400 + dx, 240 + dy);
		touch(MotionEvent.ACTION_UP, 400 + dx, 240 + dy);
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** The cell of the first item still in play in the named list: {row, column}. */
	int[] first(String list) {
		for (int[] item : items(list))
			if (item[2] == 0)
				return new int[]{item[1], item[0]};
		throw new AssertionError("no " + list + " left");
	}

	/** The doors: {row, column} of each cell marked 12. */
	List<int[]> doors() {
		List<int[]> doors = new ArrayList<int[]>();
		int[][] grid = maze.getMaze();
		for (int r = 0; r < grid.length; r++)
			for (int c = 0; c < grid.length; c++)
				if (grid[r][c] == 12)
					doors.add(new int[]{r, c});
		return doors;
	}
}
