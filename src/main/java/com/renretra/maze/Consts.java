package com.renretra.maze;

/**
 * Shared game constants. scaling is the zoom divisor of the maze: MazeActivity sets 10, 11 or 12 for
 * the chosen character before MazeView reads it.
 */
public class Consts {
	public static float scaling = 10;
}
