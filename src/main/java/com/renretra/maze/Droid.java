/*
 * Moves a player through a grid maze of w-by-h cells and tracks the camera and background offsets
 * that follow it. Construction scales the step count by display density, setDimentions and
 * setWidgetDimentions supply the view sizes, and update is then called with the maze and the item
 * lists. In update, extras_touch marks items under the player and reports them through OnExtra,
 * and makeWin clears a target cell once flag is set.
 */
package com.renretra.maze;

import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;

public class Droid {
	private int totalWidth;
	private int totalHeight;
	private int widgetWidth;
	private int widgetHeight;

	private double lcdSpeed = 0;

	private int width;

	private int speed = 0;
	float xv = 0;
	float yv = 0;
	float screenX = 0;
	float screenY = 0;
	boolean win = false;
	boolean flag = false;
	float playerX;
	float playerY;
	float rollX;
	float rollY;
	OnExtra onExtraListener;

	public Droid(int xv, int yv, int speed, WindowManager wm) {
		DisplayMetrics displaymetrics = new DisplayMetrics();

		wm.getDefaultDisplay().getMetrics(displaymetrics);
		// At 240 dpi lcdSpeed stays 0, so update uses addSpeed unscaled; at 320 dpi it becomes
		// 1.333.
		if (displaymetrics.densityDpi != 240) {
			lcdSpeed = (double)displaymetrics.densityDpi / 240;
		}

		this.xv = xv;
		this.yv = yv;
		playerX = 0;
		playerY = 0;
		rollX = 0;
		rollY = 0;
		win = false;
		this.speed = speed;
	}

	public void update(int [][] maze, int w, int h, int rows, int cols, ArrayList<int[]> stage_coins, ArrayList<int[]> stage_clocks, ArrayList<int[]> stage_flags, ArrayList<int[]> stage_lights, ArrayList<int[]> stage_oils, ArrayList<int[]> stage_diamonds, int addSpeed, Boolean onCloud) {
		// x indexes rows (vertical), y indexes columns (horizontal)
		int y1 = (int) Math.floor((playerX + xv) / w);
		int x1 = (int) Math.floor((playerY + yv) / h);
		int y2 = (int) Math.floor((int) (playerX + xv + w - 1) / w);
		int x2 = (int) Math.floor((int) (playerY + yv + h - 1) / h);

		// Nothing moves if any corner of the next position falls outside the grid.
		if ((x1 >= 0) && (y1 >= 0) && (x1 < rows) && (y1 < cols) && (x2 >= 0) && (y2 >= 0) && (x2 < rows) && (y2 < cols)) {
			// With flag set, the first corner found on a 12 cell wins and only that cell is
			// cleared.
			if (flag) { // arriving to target? (for extra)
				if (maze[x1][y1] == 12)
					makeWin(x1, y1, maze);
				else if (maze[x1][y2] == 12)
					makeWin(x1, y2, maze);
				else if (maze[x2][y1] == 12)
					makeWin(x2, y1, maze);
				else if (maze[x2][y2] == 12)
					makeWin(x2, y2, maze);
			}

			// Movement and pickups happen only when all four corner cells are 3.
			if ((maze[x1][y1] == 3) && (maze[x2][y2] == 3) && (maze[x1][y2] == 3) && (maze[x2][y1] == 3)) {
				// the main player touch the coin?
				this.extras_touch(stage_clocks, x1, y1, x2, y2, Extras.CLOCK);
				this.extras_touch(stage_diamonds, x1, y1, x2, y2, Extras.DIAMOND);
				this.extras_touch(stage_coins, x1, y1, x2, y2, Extras.COIN);
				this.extras_touch(stage_flags, x1, y1, x2, y2, Extras.FLAG);
				this.extras_touch(stage_lights, x1, y1, x2, y2, Extras.SWITCH);
				this.extras_touch(stage_oils, x1, y1, x2, y2, Extras.OIL);

				// With lcdSpeed 1.333, addSpeed 2 and speed 4, _speed=round(3.333)=3 and the loop
				// takes at most 4+5+3=12 steps.
				int _speed = lcdSpeed > 0 ? (int) Math.round(addSpeed + lcdSpeed) : addSpeed;
				int temp = 0;
				int i = speed + 5 + _speed;

				while ((temp < i)) {

					playerX = (float) Math.round(playerX + xv);
					playerY = (float) Math.round(playerY + yv);
					if (!onCloud) {
						rollX = (float) Math.round(rollX + xv);
						rollY = (float) Math.round(rollY + yv);
						// infinity for the windows
						int oneandalittle = (int) (width * 0.8);
						// The background offset wraps at 0.8 of width: with width 100, rollX at
						// -80 jumps to 80.
						if (rollX <= -oneandalittle)
							rollX = oneandalittle;
						if (rollX > oneandalittle)
							rollX = -oneandalittle;
						if (rollY <= -oneandalittle)
							rollY = oneandalittle;
						if (rollY > oneandalittle)
							rollY = -oneandalittle;
					}
					else {

						// On a cloud the offset eases back by 1 per step and snaps to 0 once
						// within 1.
						if ((rollX + 1 >= 0) && (rollX - 1 <= 0))
							rollX = 0;
						else if (rollX < 0)
							rollX += 1;
						else if (rollX > 0)
							rollX -= 1;

						if ((rollY + 1 >= 0) && (rollY - 1 <= 0))
							rollY = 0;
						else if (rollY < 0)
							rollY += 1;
						else if (rollY > 0)
							rollY -= 1;

					}

					// Stops early once the player sits exactly on a cell corner, so it never
					// overshoots a grid cell.
					if ((playerX % w == 0) && (playerY % h == 0))
						break;

					temp++;
				}
				// set the screen only when the player is on the middle of the stage (x/y-axis)
				if ((playerX >= totalWidth / 2.0f) && (widgetWidth - (totalWidth / 2.0f + playerX) > 0))
					screenX = (totalWidth / 2.0f - playerX);
				// With totalHeight 800, widgetHeight 2000 and playerY 500, 2000-900>0, so
				// screenY=400-500=-100.
				if ((playerY >= totalHeight / 2.0f) && (widgetHeight - (totalHeight / 2.0f + playerY) > 0))
					screenY = (totalHeight / 2.0f - playerY);

			}
		}

	}

	public void makeWin(int x, int y, int[][] maze) {
		maze[x][y] = 3;
		win = true;
	}

	public void setDimentions(int _witdhFace, int _width, int _height) {
		this.width = _witdhFace;
		this.totalWidth = _width;
		this.totalHeight = _height;
		this.rollX = 0;
		this.rollY = 0;
	}

	public void extras_touch(ArrayList<int[]> extra, int x1, int y1, int x2, int y2, int type) {
		int length = extra.size();
		for (int i = 0; i < length; i++) {
			int[] save = extra.get(i);
			// save[0] is the column and save[1] the row; save[2] of 0 means not yet taken.
			if (((save[1] == x1 && save[0] == y1) || (save[1] == x2 && save[0] == y1) || (save[1] == x1 && save[0] == y2) || (save[1] == x2 && save[0] == y2)) && save[2] == 0) {
				// Marking the item before the callback stops a second hit on the same item;
				// switches and oils end at -5555 instead of -1.
				save[2] = -1;
				if (onExtraListener != null) {
					onExtraListener.onExtra(type);
				}
				switch (type) {
					case Extras.SWITCH:
						save[2] = -5555;
						break;
					case Extras.OIL:
						save[2] = -5555;
						break;
				}
			}
		}
	}

	public void setWidgetDimentions(int w, int h) {
		this.widgetWidth = w;
		this.widgetHeight = h;

	}

	public static interface OnExtra {
		void onExtra(int type);
	}
}
