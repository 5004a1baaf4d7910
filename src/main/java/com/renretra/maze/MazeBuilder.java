/*
 * Generates a square grid maze and turns it into one tile bitmap per cell. buildMaze fills the
 * field m with walls (1) and carves open cells (3) by picking walls at random. It then lets
 * solveMaze turn some dead ends into 12 and opens two entrance cells. buildLevel decodes and
 * scales the tile drawables and, reading m through the neighbour tests up, left, right, down and
 * upleft, writes a tile for each cell into two caller arrays at two sizes. Every bitmap made here
 * is kept in bitmaps or bitmapsScaled so that finalRecycle can release them along with the
 * caller-supplied player, cloud, upper and Extras bitmaps, which means buildMaze must run before
 * buildLevel and both setters before finalRecycle.
 */
package com.renretra.maze;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.renretra.maze.R.drawable;

import java.util.ArrayList;

public class MazeBuilder {

	/**
	 * Indexed m[i][j] and holds 1 for a wall, 3 for an open cell and 12 for a marked dead end; the
	 * neighbour tests read it during buildLevel, not the array passed in.
	 */
	private int[][] m; //maze as it's built
	/**
	 * Caps how many dead ends solveMaze converts to 12, copied from buildMaze's argument.
	 */
	private int numOfDoors = 0;
	/**
	 * Each full-size tile decoded in buildLevel and each overlay composed from them; the lists
	 * only serve recycling, since tiles are picked through local variables.
	 */
	private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * The same for the second, wScaled-sized set that goes into f_backgroundData.
	 */
	private ArrayList<Bitmap> bitmapsScaled = new ArrayList<Bitmap>();
	/**
	 * Replaced wholesale by setUpperBitmaps and only recycled here, in finalRecycle.
	 */
	private ArrayList<Bitmap> upperBitmaps = new ArrayList<Bitmap>();
	private BitmapFactory.Options optionsBitmapFactory;
	/**
	 * All four start null and recycleExtras dereferences them without a null check, so
	 * setFaceBitmaps and setCloudBitmaps must be called before finalRecycle or recycleExtras.
	 */
	private Bitmap playerFront = null, playerBack = null, cloudFront = null, cloudBack = null;
	/**
	 * Filled by addExtra, which skips null; each entry is recycled by recycleExtras.
	 */
	private ArrayList<Extras> extras = new ArrayList<Extras>();

	public MazeBuilder() {}
	
	/**
	 * Produces one tile per cell in two sizes: f_mBitmaps gets w-sized tiles and f_backgroundData
	 * gets wScaled-sized ones, both at index j * m_l + i for cell f_maze[i][j], so both arrays
	 * need at least m_l * m_l slots. The cell kind comes from f_maze, but the edge shape comes
	 * from tests that read the field m, so buildMaze must have run on this builder and the tiles
	 * only match f_maze when it is the grid buildMaze returned. Many slots share one Bitmap
	 * instance.
	 */
	public void buildLevel(int[][] f_maze, int f_backgroundSize, int f_backgroundWidthPlusPixel, int f_holePixel, Resources resourcesMainGame, Bitmap[] f_mBitmaps, Bitmap[] f_backgroundData)
	{
		optionsBitmapFactory = new BitmapFactory.Options();
		// Requests two-byte-per-pixel RGB_565 decoding for every tile below.
		optionsBitmapFactory.inPreferredConfig = Bitmap.Config.RGB_565;
		
		// Full-size tile edge: background size over hole size, rounded, plus one; e.g. 480 and 20
		// give 24 + 1 = 25.
		int w = Math.round((float) f_backgroundSize / f_holePixel) + 1;
		// Second tile edge, without the extra pixel; e.g. 500 and 20 give 25.
		int wScaled = Math.round((float) f_backgroundWidthPlusPixel / f_holePixel);
		
		Bitmap rawBackground, tempBackground, tempBackgroundScaled;
		// Each of the 27 tiles goes through the same steps: decode the drawable, make the w and
		// wScaled copies, add both to the owning lists, then recycle the decoded original.
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.grass, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap grass = tempBackground;
		Bitmap grassScaled = tempBackgroundScaled;
		bitmaps.add(grass);
		bitmapsScaled.add(grassScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.grass_u, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap grass_u = tempBackground;
		Bitmap grass_uScaled = tempBackgroundScaled;
		bitmaps.add(grass_u);
		bitmapsScaled.add(grass_uScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.grass_ud_s, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap grass_ud_s = tempBackground;
		Bitmap grass_ud_sScaled = tempBackgroundScaled;
		bitmaps.add(grass_ud_s);
		bitmapsScaled.add(grass_ud_sScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.grass_rl_s, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap grass_rl_s = tempBackground;
		Bitmap grass_rl_sScaled = tempBackgroundScaled;
		bitmaps.add(grass_rl_s);
		bitmapsScaled.add(grass_rl_sScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.grass_r, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap grass_r = tempBackground;
		Bitmap grass_rScaled = tempBackgroundScaled;
		bitmaps.add(grass_r);
		bitmapsScaled.add(grass_rScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.grass_d, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap grass_d = tempBackground;
		Bitmap grass_dScaled = tempBackgroundScaled;
		bitmaps.add(grass_d);
		bitmapsScaled.add(grass_dScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.grass_l, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap grass_l = tempBackground;
		Bitmap grass_lScaled = tempBackgroundScaled;
		bitmaps.add(grass_l);
		bitmapsScaled.add(grass_lScaled);
		rawBackground.recycle();
		
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.grass_ur, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap grass_ur = tempBackground;
		Bitmap grass_urScaled = tempBackgroundScaled;
		bitmaps.add(grass_ur);
		bitmapsScaled.add(grass_urScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.grass_ud, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap grass_ud = tempBackground;
		Bitmap grass_udScaled = tempBackgroundScaled;
		bitmaps.add(grass_ud);
		bitmapsScaled.add(grass_udScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.grass_ul, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap grass_ul = tempBackground;
		Bitmap grass_ulScaled = tempBackgroundScaled;
		bitmaps.add(grass_ul);
		bitmapsScaled.add(grass_ulScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.grass_rd, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap grass_rd = tempBackground;
		Bitmap grass_rdScaled = tempBackgroundScaled;
		bitmaps.add(grass_rd);
		bitmapsScaled.add(grass_rdScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.grass_rl, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap grass_rl = tempBackground;
		Bitmap grass_rlScaled = tempBackgroundScaled;
		bitmaps.add(grass_rl);
		bitmapsScaled.add(grass_rlScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.grass_dl, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap grass_dl = tempBackground;
		Bitmap grass_dlScaled = tempBackgroundScaled;
		bitmaps.add(grass_dl);
		bitmapsScaled.add(grass_dlScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.grass_urd, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap grass_urd = tempBackground;
		Bitmap grass_urdScaled = tempBackgroundScaled;
		bitmaps.add(grass_urd);
		bitmapsScaled.add(grass_urdScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.grass_url, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap grass_url = tempBackground;
		Bitmap grass_urlScaled = tempBackgroundScaled;
		bitmaps.add(grass_url);
		bitmapsScaled.add(grass_urlScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.grass_udl, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap grass_udl = tempBackground;
		Bitmap grass_udlScaled = tempBackgroundScaled;
		bitmaps.add(grass_udl);
		bitmapsScaled.add(grass_udlScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.grass_rdl, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap grass_rdl = tempBackground;
		Bitmap grass_rdlScaled = tempBackgroundScaled;
		bitmaps.add(grass_rdl);
		bitmapsScaled.add(grass_rdlScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.floor, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap road = tempBackground;
		Bitmap roadScaled = tempBackgroundScaled;
		bitmaps.add(road);
		bitmapsScaled.add(roadScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.floor_u, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap road_up = tempBackground;
		Bitmap road_upScaled = tempBackgroundScaled;
		bitmaps.add(road_up);
		bitmapsScaled.add(road_upScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.floor_corner_ul, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap road_up_left = tempBackground;
		Bitmap road_up_leftScaled = tempBackgroundScaled;
		bitmaps.add(road_up_left);
		bitmapsScaled.add(road_up_leftScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.floor_corner_up, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap road_up_right = tempBackground;
		Bitmap road_up_rightScaled = tempBackgroundScaled;
		bitmaps.add(road_up_right);
		bitmapsScaled.add(road_up_rightScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.floor_l, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap road_left = tempBackground;
		Bitmap road_leftScaled = tempBackgroundScaled;
		bitmaps.add(road_left);
		bitmapsScaled.add(road_leftScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.floor_ul, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap road_up_left_full = tempBackground;
		Bitmap road_up_left_fullScaled = tempBackgroundScaled;
		bitmaps.add(road_up_left_full);
		bitmapsScaled.add(road_up_left_fullScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.floor_corner_left, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap road_left_down = tempBackground;
		Bitmap road_left_downScaled = tempBackgroundScaled;
		bitmaps.add(road_left_down);
		bitmapsScaled.add(road_left_downScaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.flowers1, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap flower1 = tempBackground;
		Bitmap flower1Scaled = tempBackgroundScaled;
		bitmaps.add(flower1);
		bitmapsScaled.add(flower1Scaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.flowers2, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap flower2 = tempBackground;
		Bitmap flower2Scaled = tempBackgroundScaled;
		bitmaps.add(flower2);
		bitmapsScaled.add(flower2Scaled);
		rawBackground.recycle();
		
		rawBackground = BitmapFactory.decodeResource(resourcesMainGame, drawable.flowers3, optionsBitmapFactory);
		tempBackground = Bitmap.createScaledBitmap(rawBackground, w, w, true);
		tempBackgroundScaled = Bitmap.createScaledBitmap(rawBackground, wScaled, wScaled, true);
		Bitmap flower3 = tempBackground;
		Bitmap flower3Scaled = tempBackgroundScaled;
		bitmaps.add(flower3);
		bitmapsScaled.add(flower3Scaled);
		rawBackground.recycle();
		
		// The grid is treated as square; this one length bounds both indices.
		final int m_l = f_maze.length;
		
		// The outer index is j, matching the j * m_l + i slot layout; e.g. with m_l 21, cell
		// [3][2] lands in slot 2 * 21 + 3 = 45.
		for (int j = 0; j < m_l; j++)
		{
			for (int i = 0; i < m_l; i++)
			{
				// Road tiles go to open (3) and dead-end (12) cells, plus [0][0] and [0][1], which
				// buildMaze also opens as the entrance.
				if ((i == 0 && (j == 1 || j == 0)) || f_maze[i][j] == 3 || f_maze[i][j] == 12)
				{
					// Row 0 always gets the plain road, which keeps upleft, which has no edge
					// handling, from reading row -1.
					if (i == 0)
					{
						f_mBitmaps[j * m_l + i] = road;
						f_backgroundData[j * m_l + i] = roadScaled;
					}
					else if (!upleft(i, j) && !up(i, j) && !left(i, j))
					{
						// The first matching test wins: walls above, left and on the upper-left
						// diagonal give the full corner; then wall above only, wall left only, and
						// the diagonal alone; with the diagonal open, a wall above or a wall left;
						// an open surround gives the plain road.
						f_mBitmaps[j * m_l + i] = road_up_left_full;
						f_backgroundData[j * m_l + i] = road_up_left_fullScaled;
					}
					else if(!upleft(i, j) && !up(i, j))
					{
						f_mBitmaps[j * m_l + i] = road_up;
						f_backgroundData[j * m_l + i] = road_upScaled;
					}
					else if(!upleft(i, j) && !left(i, j))
					{
						f_mBitmaps[j * m_l + i] = road_left;
						f_backgroundData[j * m_l + i] = road_leftScaled;
					}
					else if (!upleft(i, j))
					{
						f_mBitmaps[j * m_l + i] = road_up_left;
						f_backgroundData[j * m_l + i] = road_up_leftScaled;
					}
					else if (!up(i, j))
					{
						// Reached only when the diagonal is open but the cell above is a wall.
						f_mBitmaps[j * m_l + i] = road_up_right;
						f_backgroundData[j * m_l + i] = road_up_rightScaled;
						
					}
					else if (!left(i, j))
					{
						// Reached when the diagonal and the cell above are open but the left cell
						// is a wall.
						f_mBitmaps[j * m_l + i] = road_left_down;
						f_backgroundData[j * m_l + i] = road_left_downScaled;
					}
					else
					{
						f_mBitmaps[j * m_l + i] = road;
						f_backgroundData[j * m_l + i] = roadScaled;
					}
				}
				else if (f_maze[i][j] == 1)
				{
					
					// Wall cells choose a grass tile from which of their four neighbours are open,
					// and the letters in each tile's variable match the tests that are true; e.g.
					// up and right open with left and down walled gives grass_ur.
					if (!up(i, j) && !left(i, j) && !right(i, j) && !down(i, j))
					{
						f_mBitmaps[j * m_l + i] = grass;
						f_backgroundData[j * m_l + i] = grassScaled;
					}
					else if (up(i, j) && !left(i, j) && !right(i, j) && !down(i, j))
					{
						f_mBitmaps[j * m_l + i] = grass_u;
						f_backgroundData[j * m_l + i] = grass_uScaled;
					}
					else if (!up(i, j) && left(i, j) && !right(i, j) && !down(i, j))
					{
						f_mBitmaps[j * m_l + i] = grass_l;
						f_backgroundData[j * m_l + i] = grass_lScaled;
					}
					else if (!up(i, j) && !left(i, j) && right(i, j) && !down(i, j))
					{
						f_mBitmaps[j * m_l + i] = grass_r;
						f_backgroundData[j * m_l + i] = grass_rScaled;
					}
					else if (!up(i, j) && !left(i, j) && !right(i, j) && down(i, j))
					{
						f_mBitmaps[j * m_l + i] = grass_d;
						f_backgroundData[j * m_l + i] = grass_dScaled;
					}
					else if (up(i, j) && left(i, j) && !right(i, j) && !down(i, j))
					{
						f_mBitmaps[j * m_l + i] = grass_ul;
						f_backgroundData[j * m_l + i] = grass_ulScaled;
					}
					else if (up(i, j) && !left(i, j) && right(i, j) && !down(i, j))
					{
						f_mBitmaps[j * m_l + i] = grass_ur;
						f_backgroundData[j * m_l + i] = grass_urScaled;
					}
					else if (up(i, j) && !left(i, j) && !right(i, j) && down(i, j))
					{
						// Both straight-through cases look at the diagonal [i-1][j-1]: up(i, j -
						// 1) here and left(i - 1, j) below reach that same cell, choosing the
						// plain tile when it is open and the _s tile when it is a wall.
						if (this.up(i, j - 1))
						{
							f_mBitmaps[j * m_l + i] = grass_ud;
							f_backgroundData[j * m_l + i] = grass_udScaled;
						}
						else
						{
							f_mBitmaps[j * m_l + i] = grass_ud_s;
							f_backgroundData[j * m_l + i] = grass_ud_sScaled;
						}
					}
					else if (!up(i, j) && left(i, j) && right(i, j) && !down(i, j))
					{
						// The same diagonal check, reached through left(i - 1, j).
						if (this.left(i - 1, j))
						{
							f_mBitmaps[j * m_l + i] = grass_rl;
							f_backgroundData[j * m_l + i] = grass_rlScaled;
						}
						else
						{
							f_mBitmaps[j * m_l + i] = grass_rl_s;
							f_backgroundData[j * m_l + i] = grass_rl_sScaled;
						}
					}
					else if (!up(i, j) && left(i, j) && !right(i, j) && down(i, j))
					{
						f_mBitmaps[j * m_l + i] = grass_dl;
						f_backgroundData[j * m_l + i] = grass_dlScaled;
					}
					else if (!up(i, j) && !left(i, j) && right(i, j) && down(i, j))
					{
						f_mBitmaps[j * m_l + i] = grass_rd;
						f_backgroundData[j * m_l + i] = grass_rdScaled;
					}
					else if (up(i, j) && left(i, j) && right(i, j) && !down(i, j))
					{
						f_mBitmaps[j * m_l + i] = grass_url;
						f_backgroundData[j * m_l + i] = grass_urlScaled;
					}
					else if (up(i, j) && !left(i, j) && right(i, j) && down(i, j))
					{
						f_mBitmaps[j * m_l + i] = grass_urd;
						f_backgroundData[j * m_l + i] = grass_urdScaled;
					}
					else if (up(i, j) && left(i, j) && !right(i, j) && down(i, j))
					{
						f_mBitmaps[j * m_l + i] = grass_udl;
						f_backgroundData[j * m_l + i] = grass_udlScaled;
					}
					else if (!up(i, j) && left(i, j) && right(i, j) && down(i, j))
					{
						f_mBitmaps[j * m_l + i] = grass_rdl;
						f_backgroundData[j * m_l + i] = grass_rdlScaled;
					}
					
					//flowers
					if (Math.floor(Math.random() * 15) < 1)
					{
						// Each of the three draws succeeds independently when Math.random() is
						// below 1/15, so a grass cell gets at least one flower about 1 - (14/15)^3
						// ≈ 19% of the time; a later flower is drawn over the result of an earlier
						// one because each overlay starts from the current slot.
						f_mBitmaps[j * m_l + i] = overlay(f_mBitmaps[j * m_l + i], flower1, bitmaps);
						f_backgroundData[j * m_l + i] = overlay(f_backgroundData[j * m_l + i], flower1Scaled, bitmapsScaled);
					}
					if (Math.floor(Math.random() * 15) < 1)
					{
						f_mBitmaps[j * m_l + i] = overlay(f_mBitmaps[j * m_l + i], flower2, bitmaps);
						f_backgroundData[j * m_l + i] = overlay(f_backgroundData[j * m_l + i], flower2Scaled, bitmapsScaled);
					}
					if (Math.floor(Math.random() * 15) < 1)
					{
						f_mBitmaps[j * m_l + i] = overlay(f_mBitmaps[j * m_l + i], flower3, bitmaps);
						f_backgroundData[j * m_l + i] = overlay(f_backgroundData[j * m_l + i], flower3Scaled, bitmapsScaled);
					}
				}
			}
		}
	}
	
	/**
	 * True when the cell above, [i-1][j], is 3 or 12; row 0 and cell [1][0] answer true without a
	 * lookup.
	 */
	private Boolean up(int i, int j)
	{
		return i == 1 && j == 0 ? true : i == 0 ? true : m[i - 1][j] != 3 && m[i - 1][j] !=12 ? false : true;
	}
	
	/**
	 * True unless the diagonal [i-1][j-1] is a wall; it does no edge handling, so callers need i
	 * and j of at least 1.
	 */
	private Boolean upleft(int i, int j)
	{
		return m[i - 1][j - 1] == 1 ? false : true;
	}
	
	/**
	 * True when [i][j-1] is 3 or 12; column 0 counts as open, and [0][0] and [0][2] do too,
	 * because the condition groups as ((j != 2 && j != 0) || i != 0).
	 */
	private Boolean left(int i, int j)
	{
		return j != 2 && j != 0 || i != 0 ? j == 0 ? true : m[i][j - 1] != 3 && m[i][j - 1] != 12 ? false : true : true;
	}
	
	/**
	 * The last column counts as open; otherwise [i][j+1] must be 3 or 12.
	 */
	private Boolean right(int i, int j)
	{
		return j == m.length - 1 ? true : m[i][j + 1] != 3 && m[i][j + 1] != 12  ? false : true;
	}
	
	/**
	 * The last row counts as open, as does [0][1]; otherwise [i+1][j] must be 3 or 12.
	 */
	private Boolean down(int i, int j)
	{	return j == 1 && i == 0 ? true : i == m.length - 1 ? true : m[i + 1][j] != 3 && m[i + 1][j] != 12 ? false : true;
	}

	/**
	 * Returns the field m itself, so the caller, solveMaze and buildLevel all work on one array;
	 * f_m_l sets both dimensions and f_maxNumOfDoors caps the dead ends solveMaze marks.
	 */
	public int[][] buildMaze(int f_m_l, int f_maxNumOfDoors)
	{
		/*
		Randomized wall-list generation: start from one open cell, keep a list
		of candidate walls, pick one at random and open it (plus the cell behind it)
		if exactly one of its neighbours is already open, otherwise drop it.
		Repeat until the list is empty.
        */
		numOfDoors = f_maxNumOfDoors;
		// Each call makes a new grid and replaces any earlier one in the field.
		m = new int[f_m_l][f_m_l];
		
		// These are the codes that the neighbour tests and solveMaze compare against.
		final int empty = 3;
		final int wall = 1;
		
		int i, j;
		int l = m.length;
		
		
		//fill up with all the walls
		for (j = 0; j < l; j++)
		{
			for (i = 0; i < l; i++)
			{
				m[i][j] = wall;
			}
		}
		
		ArrayList<location> walls = new ArrayList<location>();
		// Mirrors walls.size() and starts at the two primed entries.
		int count = 2;
		
		//make a start here, open the first cell
		m[1][1] = empty;
		
		//prime the walls with the start
		walls.add(new location(1, 2));
		walls.add(new location(2, 1));
		
		while (count > 0)
		{
			// A uniform index in 0..count-1; e.g. count 2 and random 0.7 give floor(1.4) = 1.
			int num = (int)Math.floor(Math.random() * count);
			
			location current = walls.get(num);
			int neighbors = 0;
			int wexity = 0, weye = 0, wexity2 = 0, weye2 = 0;
			// The first-index test runs only for x in 2..l-2, so x ± 1 stays inside the grid; the
			// cell to open is the one opposite the open neighbour, and wexity2/weye2 is the cell
			// beyond that.
			if (current.x > 1 && current.x < l - 1)
			{
				if (m[current.x - 1][current.y] == empty)
				{
					neighbors++;
					wexity = current.x + 1;
					weye = current.y;
					wexity2 = wexity + 1;
					weye2 = weye;
				}
				if (m[current.x + 1][current.y] == empty)
				{
					neighbors++;
					wexity = current.x - 1;
					weye = current.y;
					wexity2 = wexity - 1;
					weye2 = weye;
				}
			}
			// The same along the second index for y in 2..l-2; with several open neighbours the
			// later assignments overwrite the target, but neighbors is then above 1 so the target
			// goes unused.
			if (current.y < l - 1 && current.y > 1)
			{
				if (m[current.x][current.y + 1] == empty)
				{
					neighbors++;
					wexity = current.x;
					weye = current.y - 1;
					wexity2 = wexity;
					weye2 = weye - 1;
				}
				if (m[current.x][current.y - 1] == empty)
				{
					neighbors++;
					wexity = current.x;
					weye = current.y + 1;
					wexity2 = wexity;
					weye2 = weye + 1;
				}
			}
			// From the start, picking (1, 2) skips the first-index test because x is 1 and finds
			// m[1][1] open, so neighbors is 1: (1, 2) and (1, 3) open, then (2, 3), (0, 3) and (1,
			// 4) are queued.
			if (neighbors == 1) //single available neighbor
			{
				//punch the wall
				m[current.x][current.y] = empty;
				// The opened wall stays in the list; on a later pick both cells along its axis are
				// open, so it counts at least two neighbours and is removed.
				m[wexity][weye] = empty;

				
				//add the neighbors of the wall
				if (current.x == wexity)
				{
					// Queues the two cells beside the new open cell, across the carving direction;
					// when the carve ran along the second index, current.x equals wexity and those
					// side cells differ in the first index.
					walls.add(new location(wexity + 1, weye));
					walls.add(new location(wexity - 1, weye));
				}
				else {
					walls.add(new location(wexity, weye + 1));
					walls.add(new location(wexity, weye - 1));
				}
				
				//add the wall beyond the new cell
				walls.add(new location(wexity2, weye2));
				
			}
			else { //else: kill the wall and don't use it again
				// With no open neighbour the wall connects nothing, and with two or more it would
				// join open cells, so it is discarded.
				walls.remove(num);
			}
			// The loop ends only when the list is empty.
			count = walls.size();
		}
		//mark dead ends as doors
		solveMaze(m.length);
		
		//entrance
		m[0][0] = empty;
		// The entrance pair in row 0 is opened after solveMaze has run, and buildLevel treats the
		// same two cells as road.
		m[0][1] = empty;
		return m;
	}
	
	/**
	 * Scans open cells from row f_m_l - 2 up to row 3, each row from column f_m_l - 2 leftward,
	 * and turns each cell with walls on exactly three sides into 12 until numOfDoors are marked.
	 * It edits the field m in place, so buildMaze must have filled it, and f_m_l is meant to be
	 * m.length.
	 */
	public void solveMaze(int f_m_l)
	{
		int i, j;
		int c = 0;
		int[][] maze = m;
		
		for (i = f_m_l - 2; i >= 3; i--)
		{
			for (j = f_m_l - 2; j >= 1; j--)
			{
				if (maze[i][j] == 3)
				{
					int k = 0;
					if (maze[i][j + 1] == 1)
					{
						k++;
					}
					if (maze[i][j - 1] == 1)
					{
						k++;
					}
					if (maze[i + 1][j] == 1)
					{
						k++;
					}
					if (maze[i - 1][j] == 1)
					{
						k++;
					}
					if (k == 3) //if there are three surrounding walls
					{
						maze[i][j] = 12;
						c++;
						// Moves the rest of this column scan onto the row above and skips the
						// remaining columns of this row, and the outer i-- then skips a row; e.g.
						// a mark at [10][5] continues with [9][4] down to [9][1], then row 8.
						i--;
						// c is checked only after it has been incremented, so a numOfDoors of zero
						// or less never ends the scan early.
						if (c == this.numOfDoors)
						{
							return;
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * Recycles every tile and overlay made by buildLevel, then the upper bitmaps, then the extras;
	 * the caller's arrays from buildLevel hold these same objects and cannot be drawn afterwards.
	 */
	public void finalRecycle()
	{
		int i = 0;
		for (i = 0; i < bitmaps.size(); i++)
		{
			Bitmap bmp = bitmaps.get(i);
			bmp.recycle();
		}
		for (i = 0; i < bitmapsScaled.size(); i++)
		{
			Bitmap bmp = bitmapsScaled.get(i);
			bmp.recycle();
		}
		for (i = 0; i < upperBitmaps.size(); i++)
		{
			Bitmap bmp = upperBitmaps.get(i);
			// Skips bitmaps already recycled, and an exception from recycle is ignored.
			if (!bmp.isRecycled())
			{
				try {
					bmp.recycle();
				}
				catch (Exception e)
				{
				}
			}
		}
		recycleExtras();
	}

	public void recycleExtras() {
		// An exception from any one recycle is swallowed, so the later ones still run.
		if (!playerFront.isRecycled())
		{
			try
			{
				playerFront.recycle();
			}
			catch (Exception e)
			{
			}
		}
		if (!playerBack.isRecycled())
		{
			try
			{
				playerBack.recycle();
			}
			catch (Exception e)
			{
			}
		}
		if (!cloudFront.isRecycled())
		{
			try
			{
				cloudFront.recycle();
			}
			catch (Exception e)
			{
			}
		}
		if (!cloudBack.isRecycled())
		{
			try
			{
				cloudBack.recycle();
			}
			catch (Exception e)
			{
			}
		}
		
		// Calls recycle on each entry with no null check; addExtra keeps nulls out of the list.
		for (int i = 0; i < extras.size(); i++)
		{
			Extras extra = extras.get(i);
			extra.recycle();
		}
	}
	
	public void addExtra(Extras append)
	{
		if (append != null)
		{
			extras.add(append);
		}
	}
	
	/**
	 * Only the references are stored; the builder recycles them in recycleExtras.
	 */
	public void setFaceBitmaps(Bitmap front, Bitmap back)
	{
		playerBack = back;
		playerFront = front;
	}
	
	public void setCloudBitmaps(Bitmap front, Bitmap back)
	{
		cloudBack = back;
		cloudFront = front;	
	}
	
	/**
	 * Stores the list reference the caller passed, so later changes to that list change what
	 * finalRecycle recycles.
	 */
	public void setUpperBitmaps(ArrayList<Bitmap> bitmaps)
	{
		upperBitmaps = bitmaps;
	}
	
	/**
	 * Draws top over base at the origin into a new bitmap of base's size and config, then records
	 * the result in store for finalRecycle; base is left as it is, so stacked flowers leave every
	 * intermediate bitmap in the store as well.
	 */
	private Bitmap overlay(Bitmap base, Bitmap top, ArrayList<Bitmap> store) {
	    Bitmap bmOverlay = Bitmap.createBitmap(base.getWidth(), base.getHeight(), base.getConfig());
	    Canvas canvas = new Canvas(bmOverlay);
	    canvas.drawBitmap(base, new Matrix(), null);
	    canvas.drawBitmap(top, new Matrix(), null);
	    store.add(bmOverlay);
	    return bmOverlay;
	}

	/**
	 * A candidate wall cell for buildMaze, where x is the first index into m and y the second.
	 */
	public class location
	{
		int x;
		int y;
		public location(int f_x, int f_y)
		{
			x = f_x;
			y = f_y;
		}
	}
}
