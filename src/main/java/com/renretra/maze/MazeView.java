/*
 * Draws a maze on an Android surface and runs one round of play on it: a grid of tile bitmaps, a
 * player face, collectible extras, a zoom-in, a slide-in, a countdown and the win/lose outcome.
 * The usual order of calls is the constructor, then setMaze (which must come before any drawing),
 * then setParams, which builds the bitmaps through makeBitmap, then setExtras/setGates and
 * finishLoadExtras. surfaceCreated starts a MyThread; each onDraw frame advances the zoom or slide
 * animation, calls update (which hands the movement to droid), draws the face and checks for a win
 * at cell-aligned positions. Game state is shared through sharedPrefs, upperLayout and the
 * win/loseOrWin flags, and achievement work is passed to the onMakeThread callback.
 */
package com.renretra.maze;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.renretra.maze.myutils.ObscuredSharedPreferences;
import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.util.ArrayList;

public class MazeView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Display density divided by 240 dpi, added to the slide speeds; it stays 0 at exactly 240
	 * dpi. For example, 320 dpi gives about 1.33.
	 */
	float lcdSpeed = 0;
	/**
	 * Grid indexed [row][col]. Cells are compared with the Extras constants, with 12 for gates and
	 * with 3 for cells where extras may be placed.
	 */
	int[][] maze;
	/**
	 * -10 means no queued vertical turn; setDirection stores ±1 here and applies it to droid.yv on
	 * its next call.
	 */
	int nextY = -10;
	int nextX = -10;
	/**
	 * Previous direction character; it decides which side a diagonal turn takes when both sides
	 * are open.
	 */
	char lastDir = 'a';

	/**
	 * Flattened tile arrays read as index column*length + row by the draw loops; myScaledBitmaps
	 * is used only in the scale == 1 branch.
	 */
	Bitmap[] myBitmaps;
	Bitmap[] myScaledBitmaps;

	/**
	 * Phases of the slide animation: down moves screenY towards finalY, then up brings it back to
	 * 0.
	 */
	Boolean down = false, up = false;

	Bitmap frontSmiley, backSmiley;

	private SurfaceHolder holder;
	
	private ObscuredSharedPreferences sharedPrefs;
	
	private boolean onCloud = false;

	/**
	 * Subtracted from the downward slide step, so a value of 1 slows the slide by 1 px per frame.
	 */
	private int addScreenTime = 0;
	private MyThread myThread;
	/**
	 * Count of darkness periods still pending; painting resumes only when it drops back to 0.
	 */
	private int dark = 0;
	/**
	 * Added to every darkness delay. It becomes -1000, shortening each period by a second, once
	 * the night-vision achievement is loaded as achieved.
	 */
	private int darkAchive;
	private UpperLayout upperLayout;
	private float fScale;

	private boolean ready = false;
	private int addSpeed = 0;
	private int faceWidth = 30;
	/**
	 * Diameter of the circular clip used for the rolling front face, 80% of faceWidth.
	 */
	private float widthFixed = (float) (faceWidth * 0.8);
	private Bitmap resizeableBitmapFront = null;
	private Bitmap resizeableBitmapBack = null;
	private Bitmap resizeableBitmapFrontScaled = null;
	private Bitmap resizeableBitmapBackScaled = null;
	private Bitmap cloudFront = null;
	private Bitmap cloudBack = null;
	private Droid droid;
	/**
	 * Set by startCounting; until then onDraw never posts loseTime.
	 */
	private Boolean count = false;

	private Extras coins = new Extras(Extras.COIN);
	/**
	 * Each int[3] entry holds {col, row, 0}; the lists are filled by setExtras/setGates and passed
	 * to droid.update and the draw calls.
	 */
	private ArrayList<int[]> stage_coins = new ArrayList<int[]>();

	private Extras diamonds = new Extras(Extras.DIAMOND);
	private ArrayList<int[]> stage_diamonds = new ArrayList<int[]>();

	private Extras clocks = new Extras(Extras.CLOCK);
	private ArrayList<int[]> stage_clocks = new ArrayList<int[]>();

	private Extras flags = new Extras(Extras.FLAG);
	private ArrayList<int[]> stage_flags = new ArrayList<int[]>();

	private Extras lights = new Extras(Extras.SWITCH);
	private ArrayList<int[]> stage_lights = new ArrayList<int[]>();

	private Extras oils = new Extras(Extras.OIL);
	private ArrayList<int[]> stage_oils = new ArrayList<int[]>();

	private Extras gates = new Extras(Extras.GATE);
	private ArrayList<int[]> stage_gates = new ArrayList<int[]>();
	
	
	/**
	 * Ensures the win handling in onDraw runs once, even though the aligned-position check repeats
	 * every frame.
	 */
	Boolean never_been_here_before = true;


	/**
	 * Replaced by the grid size plus 2 in the constructor. The newWidth/newHeight computed there
	 * still use the default 13, because rows is reassigned afterwards.
	 */
	private int rows = 13;
	private int columns = 13;
	/**
	 * Step of +1 or -1 for cloudadd, the bobbing offset of the oil pictures.
	 */
	private int cloudtoadd = 1;

	/**
	 * Frame counter that drives the countdown tick and the every-third-frame animation steps.
	 */
	private int tryToTime = 0;
	private int cloudadd = 0;
	/**
	 * Lowest screenY the slide-in reaches, set by setParams.
	 */
	private float finalY;
	/**
	 * -1 until the first setParams call, which is how setParams tells its first call from later
	 * ones.
	 */
	private int width = -1, height = -1;
	private int totalWidth = 0;
	private int totalHeight = 0;

	private  Achievement achievementMoney1 = null;
	final String awardIdMoney1 = "com.example.coinscollector";
	private  Achievement achievementMoney2 = null;
	final String awardIdMoney2 = "com.example.coinsmaster";
	private  Achievement achievementMoney3 = null;
	final String awardIdMoney3 = "com.example.coinsking";
	
	private  Achievement achievementClock1 = null;
	private  Achievement achievementClock2 = null;
	private  Achievement achievementClock3 = null;
	final String awardIdClock1 = "com.example.clockscollector";
	final String awardIdClock2 = "com.example.clocksmaster";
	final String awardIdClock3 = "com.example.clocksking";
	
	private  Achievement achievementKey1 = null;
	private  Achievement achievementKey2 = null;
	final String awardIdKey1 = "com.example.keymaker";
	final String awardIdKey2 = "com.example.keyowner";
	
	private  Achievement achievementrun1 = null;
	private  Achievement achievementrun2 = null;
	final String awardIdrun1 = "com.example.fastrunner";
	final String awardIdrun2 = "com.example.superrunner";
	
	private  Achievement achievementWinner1 = null;
	private  Achievement achievementWinner2 = null;
	private  Achievement achievementWinner3 = null;
	final String awardIdWinner1 = "com.example.gamemaster";
	final String awardIdWinner2 = "com.example.gamechamp";
	final String awardIdWinner3 = "com.example.kinggame";
	
	private  Achievement achievementFast1 = null;
	final String awardIdFast1 = "com.example.finishedlevelover100";
	
	private  Achievement achievementFast2 = null;
	final String awardIdFast2 = "com.example.finishedlevelover150";
	
	private  Achievement achievementNightVision = null;
	final String awardIdNightVision = "com.example.finishedalevelindark";

	/**
	 * Current zoom level; scalingUp is the per-frame increment and itself grows by 10% each frame
	 * in scaleMore.
	 */
	private float scale = 1, scalingUp;
	private int oilMoreSpeed = 0;
	private int oilMoreTime = 0;
	/**
	 * -1 until startScale is called, so the zoom branch of onDraw (scale < finalScale) is skipped.
	 */
	private float finalScale = -1;
	/**
	 * Extra frames added between countdown ticks, earned through achievements and the smiley
	 * choice.
	 */
	private int plusTime = 0;
	/**
	 * Extra seconds on top of the base 6 that each clock adds, raised by getClock as clock
	 * achievements are reached.
	 */
	private int moreTime = 0;
	/**
	 * While true, onDraw fills the screen with a default Paint, which is black, instead of drawing
	 * the maze.
	 */
	private boolean dontPaint = false;

	private OnMakeThread onMakeThread = null;
	public int newWidth;
	public int newHeight;
	private int w, h;
	private OnReadyListener onReadyListener = null;
	/**
	 * Set by the first of makeWin/makeLose, so only one outcome listener ever fires.
	 */
	private boolean loseOrWin = false;
	private OnWin onWinListener = null;
	private OnLose onLoseListener = null;
	public OnPauseListener onPauseListener = null;
	/**
	 * Set once the round ends; loseTime then does nothing.
	 */
	private Boolean win = false;

	/**
	 * Reads the display density and the stored preferences, chooses the Droid variant, sizes the
	 * cells, registers for surface callbacks and starts loading the achievements asynchronously.
	 */
	public MazeView(Context context, int _rows, int _columns, UpperLayout upperLayout, int width, int height, WindowManager wm) {
		super(context);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    wm.getDefaultDisplay().getMetrics(displaymetrics);
	    if(displaymetrics.densityDpi != 240)
	    	lcdSpeed = (float) (displaymetrics.densityDpi / 240.0);
		
		// All game progress is read and written through this preferences wrapper.
		sharedPrefs = new ObscuredSharedPreferences(context, context.getSharedPreferences("prefs", Context.MODE_PRIVATE));
		this.upperLayout = upperLayout;
		// Cell pixel size comes from the widget size times rows/Consts.scaling, divided by the
		// cell count.
		newWidth = (int) (width * (rows / Consts.scaling));
		newHeight = (int) (height * (rows / Consts.scaling));
		w = newWidth / columns;
		h = newHeight / rows;
		
		// The stored smiley value selects the slide slowdown and the third Droid argument; some
		// values, such as 18, match more than one branch.
		if(sharedPrefs.getInt("smiley", 0) == 6 || sharedPrefs.getInt("smiley", 0) == 18)
			addScreenTime = 1;
		if(sharedPrefs.getInt("smiley", 0) == 10 || sharedPrefs.getInt("smiley", 0) == 16)
			droid = new Droid(0, 0, 1, wm);
		else if(sharedPrefs.getInt("smiley", 0) == 11 || sharedPrefs.getInt("smiley", 0) == 17)
			droid = new Droid(0, 0, 2, wm);
		else if(sharedPrefs.getInt("smiley", 0) == 12 || sharedPrefs.getInt("smiley", 0) == 18)
			droid = new Droid(0, 0, 2, wm);
		else
			droid = new Droid(0, 0, 0, wm);
		
		// Flags carried over from earlier play start the droid with its flag already set and
		// advance the gate picture.
		if (sharedPrefs.getInt("num_of_flags", 0) > 0) {
			droid.flag = true;
			gates.runPicture();
		}

		
		totalWidth = width;
		totalHeight = height;
		// Two is added to each dimension, so the grid includes a one-cell ring around the
		// requested size.
		this.rows = _rows + 2;
		fScale = rows / Consts.scaling;

		this.columns = _columns + 2;
		holder = getHolder();
		holder.addCallback(this);
		
		  // The achievement fields stay null until this callback runs, which is why every later
		  // use checks them for null first.
		  try {
		    	ScoreloopManagerSingleton.get().loadAchievements(new Runnable() {
		      		@Override
		      		public void run() {
		      			try {
		      				// Returns early if the achievements are not loaded yet; an exception
		      				// from that check is swallowed and the assignments below are still
		      				// attempted.
		      				if (!ScoreloopManagerSingleton.get().hasLoadedAchievements()) return;
		      			} catch(Exception e) {
		      				
		      			}
          
		      			try {
		      			achievementMoney1 = ScoreloopManagerSingleton.get().getAchievement(awardIdMoney1);
		      			achievementMoney2 = ScoreloopManagerSingleton.get().getAchievement(awardIdMoney2);
		      			achievementMoney3 = ScoreloopManagerSingleton.get().getAchievement(awardIdMoney3);
		      			achievementClock1 = ScoreloopManagerSingleton.get().getAchievement(awardIdClock1);
		      			achievementClock2 = ScoreloopManagerSingleton.get().getAchievement(awardIdClock2);
		      			achievementClock3 = ScoreloopManagerSingleton.get().getAchievement(awardIdClock3);
		      			achievementWinner1 = ScoreloopManagerSingleton.get().getAchievement(awardIdWinner1);
		      			achievementWinner2 = ScoreloopManagerSingleton.get().getAchievement(awardIdWinner2);
		      			achievementWinner3 = ScoreloopManagerSingleton.get().getAchievement(awardIdWinner3);
		      			achievementrun1 = ScoreloopManagerSingleton.get().getAchievement(awardIdrun1);
		      			achievementrun2 = ScoreloopManagerSingleton.get().getAchievement(awardIdrun2);
		      			achievementKey1 = ScoreloopManagerSingleton.get().getAchievement(awardIdKey1);
		      			achievementKey2 = ScoreloopManagerSingleton.get().getAchievement(awardIdKey2);
		      			achievementFast1 = ScoreloopManagerSingleton.get().getAchievement(awardIdFast1);
		      			achievementFast2 = ScoreloopManagerSingleton.get().getAchievement(awardIdFast2);
		      			achievementNightVision = ScoreloopManagerSingleton.get().getAchievement(awardIdNightVision);
		      			
		      			// Fast2 overrides Fast1 (10 instead of 5) rather than adding to it, while
		      			// the smiley bonuses add on top. For example, Fast2 achieved with smiley
		      			// 17 gives 10+5 = 15, so a tick fires every 65 frames.
		      			plusTime = 0;
		      			
		      			if(achievementFast1.isAchieved())
		      				plusTime = 5;
		      			
		      			if(achievementFast2.isAchieved())
			      			plusTime = 10;
		      			
		      			if(sharedPrefs.getInt("smiley", 0) == 7 || sharedPrefs.getInt("smiley", 0) == 16)
		      				plusTime += 3;
		      			if(sharedPrefs.getInt("smiley", 0) == 8 || sharedPrefs.getInt("smiley", 0) == 17)
		      				plusTime += 5;
		      			if(sharedPrefs.getInt("smiley", 0) == 9 || sharedPrefs.getInt("smiley", 0) == 18)
		      				plusTime += 7;
		      			
		      			if(achievementNightVision.isAchieved())
		      				darkAchive = -1000;
		      			} catch(Exception e) {
		      				
		      			}
		      		}
		    	});
		  } catch (Exception e) {
			  ((MazeActivity) context).finish();
		  }
		
		}
	
	/**
	 * Picks the face pictures by smiley value in bands of three (0, 1–3, 4–6 … 16–18). It builds a
	 * full-size copy at faceWidth and a reduced copy at faceWidth/fScale; the reduced copy is
	 * shown first and is swapped for the full one during the zoom.
	 */
	public void makeBitmap(int faceWidth) {
		
		Resources res = getResources();
		Bitmap bmp = null, bmp2 = null;
		
		int t = sharedPrefs.getInt("smiley", 0);
		if(t == 0) {
			bmp = BitmapFactory.decodeResource(res, R.drawable.frontsmily);
			bmp2 = BitmapFactory.decodeResource(res, R.drawable.backsmily);
		} else if(t <= 3) {
			bmp = BitmapFactory.decodeResource(res, R.drawable.greenfront); 
			bmp2 = BitmapFactory.decodeResource(res, R.drawable.greenback);
		} else if(t <= 6) {
			bmp = BitmapFactory.decodeResource(res, R.drawable.birdfront);
			bmp2 = BitmapFactory.decodeResource(res, R.drawable.birdback);
		} else if(t <= 9) {
			bmp = BitmapFactory.decodeResource(res, R.drawable.lightbluefront);
			bmp2 = BitmapFactory.decodeResource(res, R.drawable.lightblueback);
		} else if(t <= 12) {
			bmp = BitmapFactory.decodeResource(res, R.drawable.redfront);
			bmp2 = BitmapFactory.decodeResource(res, R.drawable.redback);
		} else if(t <= 15) {
			bmp = BitmapFactory.decodeResource(res, R.drawable.bluefront);
			bmp2 = BitmapFactory.decodeResource(res, R.drawable.blueback);
		} else if(t <= 18) {
			bmp = BitmapFactory.decodeResource(res, R.drawable.batman_front);
			bmp2 = BitmapFactory.decodeResource(res, R.drawable.batman_back);
		}
		// The droid receives the widget and cell dimensions before it is used by update.
		droid.setWidgetDimentions(newWidth, newHeight);

		droid.setDimentions(faceWidth, totalWidth, totalHeight);
		resizeableBitmapFront = Bitmap.createScaledBitmap(bmp, faceWidth,
				faceWidth, true);
		resizeableBitmapBack = Bitmap.createScaledBitmap(bmp2, faceWidth,
				faceWidth, true);
		
		int toscale = (int) (faceWidth / fScale);
		
		resizeableBitmapFrontScaled = Bitmap.createScaledBitmap(bmp, toscale,
				toscale, true);

		resizeableBitmapBackScaled = Bitmap.createScaledBitmap(bmp2, toscale,
				toscale, true);
		
		frontSmiley = resizeableBitmapFrontScaled;
		backSmiley = resizeableBitmapBackScaled;
		// The decoded originals are recycled once the scaled copies exist, and the same local
		// variables are reused for the cloud pictures.
		bmp.recycle();
		bmp2.recycle();
		
		bmp = BitmapFactory.decodeResource(res, R.drawable.uppercloud);
		bmp2 = BitmapFactory.decodeResource(res, R.drawable.lowercloud);
		
		// The clouds are 20 px wider and 15 px taller than the face; onDraw draws them at x-10 so
		// they sit centred over it.
		cloudFront = Bitmap.createScaledBitmap(bmp2, faceWidth + 20, faceWidth + 15,
				true);
		cloudBack = Bitmap.createScaledBitmap(bmp, faceWidth + 20, faceWidth + 15,
				true);
		
		
		bmp.recycle();
		bmp2.recycle();
		
	
		toscale = (int) (faceWidth / fScale);
		// Every Extras instance gets both a full-size and a reduced bitmap set, built with the
		// same sizes as the face.
		coins.makeBitmaps(res, faceWidth, toscale);
		clocks.makeBitmaps(res, faceWidth, toscale);
		flags.makeBitmaps(res, faceWidth, toscale);
		lights.makeBitmaps(res, faceWidth, toscale);
		oils.makeBitmaps(res, faceWidth, toscale);
		diamonds.makeBitmaps(res, faceWidth, toscale);
		gates.makeBitmaps(res, faceWidth, toscale);
	}

	/**
	 * Each frame has three stages. It ticks the countdown, draws one of four maze states (zoom
	 * finishing, zooming, normal, dark), then moves the droid, draws the face and checks for a
	 * win.
	 */
	@Override
	protected void onDraw(Canvas c) {

		float screenX, screenY;
		float finalScale = this.finalScale;
		Boolean pause = sharedPrefs.getBoolean("pause", false);

		tryToTime++;

		// Needs equality, followed by a reset to 0. With plusTime 5, a tick is posted every 55
		// frames.
		if (count && tryToTime == 50 + plusTime) {
			post(loseTime);
			tryToTime = 0;
		}

		if (scale > 0 && scale < finalScale) {
			// When two more steps would reach finalScale, the zoom ends. It draws one final
			// unscaled frame, snaps scale, frees the reduced bitmaps and reports mazeShowed(0).
			if (scale + 2 * scalingUp >= finalScale) {
				int length = maze.length;
				screenX = 0;
				screenY = 0;

				Bitmap[] myBitmaps = this.myBitmaps;
				int w = this.w;

				// j walks the columns (x offset jxw) and i the rows (y offset ixw), reading index
				// j*length + i. Both loops run to maze.length, so the grid is drawn as square.
				for (int j = 0, juntil = length, is = 0, iuntil = length, ixws = is
						* w, jxw = w * j, jxlength = length * j; j < juntil; j++, jxw += w, jxlength += length)
					for (int i = is, ixw = ixws; i < iuntil; i++, ixw += w)
						c.drawBitmap(myBitmaps[jxlength + i], jxw + screenX,
								ixw + screenY, null);
				scale = finalScale;
				if(resizeableBitmapBackScaled!=null && !resizeableBitmapBackScaled.isRecycled()){
					resizeableBitmapBackScaled.recycle();
					resizeableBitmapBackScaled = null;
				}
				if(resizeableBitmapFrontScaled!=null && !resizeableBitmapFrontScaled.isRecycled()){
					resizeableBitmapFrontScaled.recycle();
					resizeableBitmapFrontScaled = null;
				}
				oils.recycleScaledBitmaps();
				gates.recycleScaledBitmaps();
				lights.recycleScaledBitmaps();
				coins.recycleScaledBitmaps();
				clocks.recycleScaledBitmaps();
				flags.recycleScaledBitmaps();
				diamonds.recycleScaledBitmaps();
				drawExtras(c, h, w, false);
				if (readyToPlay != null)
					readyToPlay.mazeShowed(0);
			} else {

				// From here on the full-size face is drawn, and the canvas scale handles the
				// shrinking.
				frontSmiley = resizeableBitmapFront;
				backSmiley = resizeableBitmapBack;

				scaleMore();
				// The canvas factor is scale/fScale. For example, with fScale 2 and scale 1.5, the
				// maze draws at 0.75 size.
				float to = scale / fScale;
				c.scale(to, to);

				int length = maze.length;
				screenX = 0;
				screenY = 0;

				Bitmap[] myBitmaps = this.myBitmaps;
				int w = this.w;

				for (int j = 0, juntil = length, is = 0, iuntil = length, ixws = is
						* w, jxw = w * j, jxlength = length * j; j < juntil; j++, jxw += w, jxlength += length)
					for (int i = is, ixw = ixws; i < iuntil; i++, ixw += w)
						c.drawBitmap(myBitmaps[jxlength + i], jxw + screenX,
								ixw + screenY, null);

				drawExtras(c, w, w, false);
			}
		} else if (!dontPaint) {
			// scale == 1 only when no zoom is running, so tiles are drawn from the reduced set
			// sized to fit totalWidth.
			if (scale == 1) {
				if (down && !pause) {
					// The downward step is 2 - addScreenTime + lcdSpeed. With lcdSpeed 0 and
					// addScreenTime 1, the maze moves 1 px per frame until it reaches finalY.
					droid.screenY -= 2 - addScreenTime + lcdSpeed;
					if (droid.screenY <= finalY) {
						droid.screenY = finalY;
						down = false;
						up = true;
					}
				}
				if (up && !pause) {
					// The return is 4 + lcdSpeed px per frame; reaching 0 ends the slide and
					// reports mazeShowed(1).
					droid.screenY += 2 + 2 + lcdSpeed;
					if (droid.screenY >= 0) {
						up = false;
						droid.screenY = 0;
						if (readyToPlay != null)
							readyToPlay.mazeShowed(1);
					}
				}

				int length = maze.length;
				screenX = droid.screenX;
				screenY = droid.screenY;

				Bitmap[] myScaledBitmaps = this.myScaledBitmaps;

				// Tile size is rounded from the total width. For example, 480 px over 15 cells
				// gives 32.
				int w = Math.round((float) totalWidth / length);
				for (int j = 0, juntil = length, is = 0, iuntil = length, ixws = is
						* w, jxw = w * j, jxlength = length * j; j < juntil; j++, jxw += w, jxlength += length)
					for (int i = is, ixw = ixws; i < iuntil; i++, ixw += w)
						c.drawBitmap(myScaledBitmaps[jxlength + i],
								jxw + screenX, ixw + screenY, null);
				drawExtras(c, w, w, true);
			} else {
				// After a finished zoom, scale equals finalScale, so full-size tiles are drawn
				// offset by the droid's screen position.
				int length = maze.length;
				screenX = droid.screenX;
				screenY = droid.screenY;

				Bitmap[] myBitmaps = this.myBitmaps;
				int w = this.w;

				for (int j = 0, juntil = length, is = 0, iuntil = length, ixws = is
						* w, jxw = 0, jxlength = 0; j < juntil; j++, jxw += w, jxlength += length)
					for (int i = is, ixw = ixws; i < iuntil; i++, ixw += w)
						c.drawBitmap(myBitmaps[jxlength + i], jxw + screenX,
								ixw + screenY, null);
				drawExtras(c, w, w, false);
			}
		} else {
			// Darkness hides the tiles, but the extras are still drawn on top.
			c.drawRect(0, 0, totalWidth, totalHeight, new Paint());
			drawExtras(c, h, w, false);
		}
		// Item animations advance every third frame. Before counting starts the counter resets to
		// 1, so it cycles 1–3 and never reaches the tick threshold.
		if (tryToTime % 3 == 0) {
			diamonds.runPicture();
			coins.runPicture();
			clocks.runPicture();
			flags.runPicture();

			if (!count)
				tryToTime = 1;

		}
		if (!pause)
			update(addSpeed);

		screenX = droid.screenX;
		screenY = droid.screenY;

		float playerX = droid.playerX;
		float playerY = droid.playerY;
		float rollX = droid.rollX;
		float rollY = droid.rollY;

		int faceWidth = this.faceWidth;
		float widthFixed = this.widthFixed;

		// Draw order: cloud back, back face, front face clipped to a circle and offset by the
		// roll, then cloud front.
		if (onCloud)
			c.drawBitmap(cloudBack, -10 + playerX + screenX, playerY + screenY,
					null);

		c.drawBitmap(backSmiley, playerX + screenX, -1 + playerY + screenY,
				null);
		Path path = new Path();
		c.save();

		// The centre is 0.1*faceWidth + 0.4*faceWidth = half the face. For example, with faceWidth
		// 40 the circle is centred at 20 with radius 16.
		path.addCircle(.1f * faceWidth + playerX + widthFixed / 2 + screenX,
				.1f * faceWidth + playerY + widthFixed / 2 + screenY,
				widthFixed / 2, Path.Direction.CCW);

		c.clipPath(path);
		c.drawBitmap(frontSmiley, playerX + rollX + screenX, -1 + playerY
				+ rollY + screenY, null);
		if (onCloud) {
			c.restore();
			c.drawBitmap(cloudFront, -10 + playerX + screenX, -2 + playerY
					+ screenY, null);
		}
		// Only at cell-aligned positions (x a multiple of w, y a multiple of h) is a win checked
		// or onReady fired.
		if (playerX % w == 0 && playerY % h == 0) {

	
			if (droid.win && never_been_here_before) {
				never_been_here_before = false;
				// Achievement checks go to onMakeThread; their thresholds are remaining time above
				// 100 or 150, darkness active, or saved level 10, 20 or 30.
				if(onMakeThread != null)
					onMakeThread.onMakeThread(new Runnable() {
						@Override
						public void run() {
					
					try {
						if(achievementFast1 != null && !achievementFast1.isAchieved() && upperLayout.time > 100)
							ScoreloopManagerSingleton.get().incrementAward(awardIdFast1, true, true);
					} catch (Exception e) {}
					
					try {
						if(achievementFast2 != null && !achievementFast2.isAchieved() && upperLayout.time > 150)
							ScoreloopManagerSingleton.get().incrementAward(awardIdFast2, true, true);
					} catch (Exception e) {}
					
					try {
						if(achievementNightVision != null && !achievementNightVision.isAchieved() && dark > 0)
							ScoreloopManagerSingleton.get().incrementAward(awardIdNightVision, true, true);
					} catch (Exception e) {}
					
					try {
						if(achievementWinner1 != null && !achievementWinner1.isAchieved() && sharedPrefs.getInt("level", 1) == 10)
							ScoreloopManagerSingleton.get().incrementAward(awardIdWinner1, true, true);
					} catch (Exception e) {}
					
					try {
						if(achievementWinner2 != null && !achievementWinner2.isAchieved() && sharedPrefs.getInt("level", 1) == 20)
							ScoreloopManagerSingleton.get().incrementAward(awardIdWinner2, true, true);
					} catch (Exception e) {}
					
					try {
						if(achievementWinner3 != null && !achievementWinner3.isAchieved() && sharedPrefs.getInt("level", 1) == 30)
							ScoreloopManagerSingleton.get().incrementAward(awardIdWinner3, true, true);
					} catch (Exception e) {}
						}
					});
				// Win handling: notify, store the time plus 5, mark the round over and free
				// bitmaps through finish.
				makeWin();
				sharedPrefs.edit().putInt("time", upperLayout.time+5);
				win = true;
				sharedPrefs.edit().putBoolean("killTheApp", false);
				sharedPrefs.edit().commit();
				finish();
			} else if(onReadyListener != null)
				onReadyListener.onReady();
		}
	}

	/**
	 * Fires onWin only if no outcome has fired yet; makeLose follows the same rule.
	 */
	public void makeWin() {
		if(!loseOrWin) {
			loseOrWin = true;
			if(onWinListener != null)
				onWinListener.onWin();
		}
	}

	public void makeLose() {
		if(!loseOrWin) {
			loseOrWin = true;
			if(onLoseListener != null)
				onLoseListener.onLose();
		}
	}

	/**
	 * Starts the slide-in; onDraw sees down and moves the maze frame by frame.
	 */
	Runnable runShowMaze1 = new Runnable() {

		@Override
		public void run() {
			down = true;
		}
	};

	/**
	 * Draws every extra type at its stored cells with the droid's screen offset. The h and w
	 * arguments are the cell size in pixels, and scaled picks the reduced bitmaps.
	 */
	public void drawExtras(Canvas canvas, int h, int w, Boolean scaled) {
		Extras oils = this.oils;
		final float ScreenY = droid.screenY;
		final float ScreenX = droid.screenX;

		diamonds.drawExtras(stage_diamonds, h, w, ScreenY, ScreenX, canvas,
				scaled);
		lights.drawExtras(stage_lights, h, w, ScreenY, ScreenX, canvas, scaled);

		// the oil clouds bob up and down between offsets 0 and 4
		if (tryToTime % 5 == 0)
			cloudadd += cloudtoadd;

		if (cloudadd == 4)
			cloudtoadd = -1;
		else if (cloudadd == 0)
			cloudtoadd = 1;
		ArrayList<int[]> stage_oils = this.stage_oils;
		// Oils are drawn twice, shifted up and down by cloudadd, with runPicture between them, so
		// the two layers show different animation frames.
		oils.drawExtras(stage_oils, h, w, ScreenY - cloudadd, ScreenX, canvas,
				scaled);
		oils.runPicture();
		oils.drawExtras(stage_oils, h, w, ScreenY + cloudadd, ScreenX, canvas,
				scaled);
		oils.runPicture();
		gates.drawExtras(stage_gates, h, w, ScreenY, ScreenX, canvas, scaled);

		coins.drawExtras(stage_coins, h, w, ScreenY, ScreenX, canvas, scaled);
		clocks.drawExtras(stage_clocks, h, w, ScreenY, ScreenX, canvas, scaled);
		flags.drawExtras(stage_flags, h, w, ScreenY, ScreenX, canvas, scaled);
	}

	/**
	 * On the first call, while width is still -1, it computes the cell sizes and builds all
	 * bitmaps; later calls update only width, height, faceWidth and finalY.
	 */
	public void setParams(int w, int h, Boolean bitmap) {
		Boolean bol = true;
		if (width == -1) {
			bol = false;
			newWidth = (int) (w * (rows / Consts.scaling));
			newHeight = (int) (h * (rows / Consts.scaling));
			this.w = newWidth / columns;
			this.h = newHeight / rows;
		}
		height = h;
		width = w;
		faceWidth = newWidth / columns;
		widthFixed = (float) (faceWidth * .8);
		// finalY is the total height minus (height - 13), negated. For example, height 800 with
		// totalHeight 600 gives -187.
		finalY = -(height - 13) + totalHeight;
		if (!bol) {
			// The face bitmap size comes from newWidth/rows, while faceWidth uses columns; the two
			// agree only on square grids.
			makeBitmap(newWidth / rows);
		}
	}

	/**
	 * Growth is geometric. For example, with scalingUp 0.1, scale goes 1.1, 1.21, 1.331 …, each
	 * step 10% bigger than the last.
	 */
	public void scaleMore() {

		scale += scalingUp;
		scalingUp += scalingUp / 10;
	}

	/**
	 * Resets scale to 1 and sets the first step to (s-1)/(duration/10), using integer division of
	 * duration. For example, s 3 and duration 500 give 2/50 = 0.04.
	 */
	public void startScale(float s, int duration) {

		finalScale = s;
		scale = 1;

		scalingUp = (s - 1) / (duration / 10);
	}

	/**
	 * Each call adds one pending timer. Painting returns when the last one expires, unless the
	 * game is paused, in which case another 4000 ms of darkness starts.
	 */
	public void makeDarkness(int time) {
		dontPaint = true;
		dark++;
		
		postDelayed(new Runnable() {

			@Override
			public void run() {
				dark--;
				if (dark == 0) {
					if (sharedPrefs.getBoolean("pause", false))
						makeDarkness(4000);
					else
						dontPaint = false;
				}
			}
		}, time+darkAchive);
	}

	public int[][] getMaze() {
		return maze;
	}

	/**
	 * Passes the grid, cell size, item lists, speed bonus and cloud state to droid.update, which
	 * moves the player and handles pickups.
	 */
	public void update(int addSpeed) {
		
			droid.update(maze, w, h, rows, columns, stage_coins,
					stage_clocks, stage_flags, stage_lights, stage_oils,
					stage_diamonds, addSpeed, onCloud);
		
	}

	/**
	 * A queued turn from an earlier call is applied first, and nothing else happens on that call.
	 * Otherwise the requested direction is turned into xv/yv, with the existing comments mapping
	 * each letter to a screen direction.
	 */
	public void setDirection(char dir) {
		int goToX = 0;
		int goToY = 0;

		if (nextY != -10) {
			droid.yv = nextY;
			nextY = -10;
		} 
		else if(nextX != -10){
			droid.xv = nextX;
			nextX = -10;
		}
		
		else {

			switch (dir) {

			case 'r': // down
				if (droid.playerY - 1 != rows)
					goToY = 1;
				break;

			case 'l': // up
				if (droid.playerY - 1 != -1)
					goToY = -1;
				break;

			case 'd': // right
				if (droid.playerX != columns)
					goToX = 1;
				break;

			case 'u': // left
				if (droid.playerX != 0)
					goToX = -1;
				break;
			}
			
			// The pixel position is converted to a cell index by rounding. For example, playerX 95
			// with w 32 gives column 3.
			float yF = droid.playerY/w;
			float xF = droid.playerX/w;
			
			
			int currentX = Math.round(xF);
			int currentY = Math.round(yF);
				// when the requested way is blocked, queue a turn through an open diagonal cell
				if(currentY > 0 &&currentX > 0) {
					
					if(dir == 'r' && maze[currentY + 1][currentX] != 3) {
						if(dir == 'r' && maze[currentY + 1][currentX - 1] == 3 && maze[currentY + 1][currentX + 1] == 3 && lastDir != dir) {
							if(lastDir == 'u'){
									nextY = 1;
									droid.xv = -1;
							} else {
									nextY = 1;
									droid.xv = 1;
							}
						} else if(dir == 'r' && maze[currentY + 1][currentX - 1] == 3 && lastDir != dir) {
							nextY = 1;
							droid.xv = -1;
						} else if(dir == 'r' && maze[currentY + 1][currentX + 1] == 3 && lastDir != dir) {
							nextY = 1;
							droid.xv = 1;
						}
					} else if(dir == 'l' && maze[currentY - 1][currentX] != 3) {
						if(dir == 'l' && maze[currentY - 1][currentX - 1] == 3 && maze[currentY - 1][currentX + 1] == 3 && lastDir != dir) {
							if(lastDir == 'u'){
								nextY = -1;
								droid.xv = -1;
						} else {
								nextY = -1;
								droid.xv = 1;
						}
						} else if(dir == 'l' && maze[currentY - 1][currentX - 1] == 3 && lastDir != dir) {
							nextY = -1;
							droid.xv = -1;
						} else if(dir == 'l' && maze[currentY - 1][currentX + 1] == 3 && lastDir != dir) {
							nextY = -1;
							droid.xv = 1;
						}
					} else if(dir == 'u' && maze[currentY][currentX - 1] != 3) {
						if(dir == 'u' && maze[currentY - 1][currentX - 1] == 3 && maze[currentY + 1][currentX - 1] == 3 && lastDir != dir) {
							if(lastDir == 'l'){
								nextX = -1;
								droid.yv = -1;
						} else {
								nextX = -1;
								droid.yv = 1;
						}
						} else if(dir == 'u' && maze[currentY - 1][currentX - 1] == 3 && lastDir != dir) {
							nextX = -1;
							droid.yv = -1;
						} else if(dir == 'u' && maze[currentY + 1][currentX - 1] == 3 && lastDir != dir) {
							nextX = -1;
							droid.yv = 1;
						}
					} else if(dir == 'd' && maze[currentY][currentX + 1] != 3) {
						if(dir == 'd' && maze[currentY - 1][currentX + 1] == 3 && maze[currentY + 1][currentX + 1] == 3 && lastDir != dir) {
							
							if(lastDir == 'l'){
								nextX = 1;
								droid.yv = -1;
						} else {
								nextX = 1;
								droid.yv = 1;
						}
						} else if(dir == 'd' && maze[currentY - 1][currentX + 1] == 3 && lastDir != dir) {
							nextX = 1;
							droid.yv = -1;
						} else if(dir == 'd' && maze[currentY + 1][currentX + 1] == 3 && lastDir != dir) {
							nextX = 1;
							droid.yv = 1;
						}
					}
				}

			lastDir = dir;

			// With no turn queued, the request applies directly; a blocked bound check leaves that
			// axis at 0, which stops the droid.
			if(nextY == -10 && nextX == -10) {
				droid.xv = goToX;
				droid.yv = goToY;
			}
		}
	}

	public void setOnReadyListener(OnReadyListener listener) {
		onReadyListener  = listener;
	}
	
	public void setOnWinListener(OnWin listener) {
		onWinListener  = listener;
	}
	
	public void setOnLoseListener(OnLose listener) {
		onLoseListener  = listener;
	}

	/**
	 * Fired from onDraw whenever the player sits on a cell boundary without having won.
	 */
	public static interface OnReadyListener {
		public void onReady();
	}
	
	public static interface OnWin {
		public void onWin();
	}
	
	public static interface OnLose {
		public void onLose();
	}
	
	/**
	 * After setExtras has recorded positions in the stage lists, the extra codes in the grid are
	 * reset to 3. Gate cells (12) are left as they are.
	 */
	public void finishLoadExtras() {
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				if (maze[i][j] == Extras.CLOCK || maze[i][j] == Extras.COIN
						|| maze[i][j] == Extras.FLAG
						|| maze[i][j] == Extras.OIL
						|| maze[i][j] == Extras.SWITCH
						|| maze[i][j] == Extras.DIAMOND)
					maze[i][j] = 3;
			}
		}
	}

	/**
	 * Records every cell holding 12 as {col, row, 0} and returns the shared gates instance. It
	 * expects stage_gates to be empty, since entries are read back by a running index.
	 */
	public Extras setGates() {
		int index = 0;
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				if (maze[i][j] == 12) {
					stage_gates.add(new int[3]);
					int[] save = stage_gates.get(index);
					save[0] = j;
					save[1] = i;
					save[2] = 0;
					index++;
				}
			}
		}
		return gates;
	}

	/**
	 * Places num items of one type at random cells holding 3, excluding row 0, by retrying until a
	 * match is found. The loop never ends if there are fewer such cells than num. num 0 returns
	 * null, and a type outside the six returns at once.
	 */
	public Extras setExtras(int type, int num) {
		Extras extra = null;
		ArrayList<int[]> extra_list = null;

		for (int index = 0; index < num; index++) {

			int row, col;
			do {
				row = (int) (Math.random() * rows);
				col = (int) (Math.random() * columns);
			} while (row == 0 || maze[row][col] != 3);

			// The type code is written into the grid so the next draw cannot pick the same cell,
			// and finishLoadExtras can later restore it.
			maze[row][col] = type;

			switch (type) {
			case Extras.COIN:
				extra_list = stage_coins;
				extra = coins;
				break;
			case Extras.DIAMOND:
				extra_list = stage_diamonds;
				extra = diamonds;
				break;
			case Extras.CLOCK:
				extra_list = stage_clocks;
				extra = clocks;
				break;
			case Extras.FLAG:
				extra_list = stage_flags;
				extra = flags;
				break;
			case Extras.SWITCH:
				extra_list = stage_lights;
				extra = lights;
				break;
			case Extras.OIL:
				extra_list = stage_oils;
				extra = oils;
				break;
			default:
				return extra;
			}

			extra_list.add(new int[3]);
			int[] save = extra_list.get(index);
			save[0] = col;
			save[1] = row;
			save[2] = 0;
		}
		return extra;
	}

	private MazeShowed readyToPlay;

	public void setReadyToPlay(MazeShowed listener) {
		readyToPlay = listener;
	}

	/**
	 * One countdown tick. At 0 remaining the round is lost and ended; otherwise, unless paused, it
	 * subtracts a second and adds one to the lifetime total.
	 */
	Runnable loseTime = new Runnable() {

		@Override
		public void run() {
			if (!win) {
				if (upperLayout.time == 0) {
					makeLose();
					win = true;
					sharedPrefs.edit().putBoolean("killTheApp", false);
					sharedPrefs.edit().commit();
					finish();
				} else if(!sharedPrefs.getBoolean("pause", false)) {
					sharedPrefs.edit().putInt("totalTime", sharedPrefs.getInt("totalTime", 0)+1).commit();
					upperLayout.setTime(upperLayout.time - 1);

				}
			}
		}
	};

	/**
	 * step 0 reports the end of the zoom and step 1 the end of the slide-in.
	 */
	public static interface MazeShowed {
		public void mazeShowed(int step);
	}

	public void showMaze() {
		post(runShowMaze1);
	}

	public Droid getDroid() {
		return droid;
	}

	/**
	 * Adds 2 + oilMoreSpeed to the speed and sets onCloud. Boosts stack, each removed by its own
	 * timer after 4000 + oilMoreTime ms. The cloud ends only when the total is back at 0, and a
	 * timer that expires while paused applies a fresh boost.
	 */
	public void incSpeed() {
		onCloud = true;
		if(onMakeThread != null) {
			onMakeThread.onMakeThread(new Runnable() {
				@Override
				public void run() {
					oilMoreSpeed = 0;
					if(achievementrun1 != null && achievementrun1.isAchieved())
						oilMoreTime = 1500;
					if(achievementrun2 != null && achievementrun2.isAchieved())
						oilMoreSpeed = 1;
				}
			});
		}
		
		
		final int added = 2 + oilMoreSpeed;
		addSpeed += added;
		
		if(onMakeThread != null) {
			onMakeThread.onMakeThread(new Runnable() {
				@Override
				public void run() {
					// Speed totals of 4 and 8 count towards the two runner achievements, so
					// stacking boosts reaches them.
					if (addSpeed >= 4 && achievementrun1 != null && !achievementrun1.isAchieved())
						try {
							ScoreloopManagerSingleton.get().incrementAward(awardIdrun1, true, true);
						} catch (Exception e) {}
					
					if (addSpeed >= 8 && achievementrun2 != null && !achievementrun2.isAchieved())
						try {
							ScoreloopManagerSingleton.get().incrementAward(awardIdrun2, true, true);
						} catch (Exception e) {}
				}});
		}	
		
		postDelayed(new Runnable() {

			@Override
			public void run() {
				addSpeed -= added;
				if (addSpeed == 0)
					onCloud = false;
				if(sharedPrefs.getBoolean("pause", false))
					incSpeed();
				
			}
		}, 4000+oilMoreTime);
	}

	public int getSize() {
		return rows;
	}

	public void onStart(Context context) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}

	/**
	 * A drawing thread starts each time the surface is created; pause(false) stops it through
	 * setFlag.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		myThread = new MyThread(holder, this);
		myThread.setFlag(true);
		myThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {

	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public boolean isReady() {
		return ready;
	}

	public void startCounting() {
		count = true;
	}

	/**
	 * Runs on the UI thread. Only the first unachieved coin tier is incremented, then one coin is
	 * added to the stored total and to the display.
	 */
	public void getCoin() {
		 post(new Runnable() {
		      @Override
		      public void run() {
		    	  if(achievementMoney1!=null) {
		    		 
		    		  if(onMakeThread != null) {
		      			onMakeThread.onMakeThread(new Runnable() {

		      				@Override
		      				public void run() {
		      					if(!achievementMoney1.isAchieved()) {
		      						try {
		      							ScoreloopManagerSingleton.get().incrementAward(awardIdMoney1, true, true);
		      						} catch (Exception e) {}
		      					} else if(achievementMoney2 != null) {
		      						if(!achievementMoney2.isAchieved()) {
		      							try {
		      								ScoreloopManagerSingleton.get().incrementAward(awardIdMoney2, true, true);
		      							} catch (Exception e) {}
		      						} else if(achievementMoney3 != null && !achievementMoney3.isAchieved())
		      							try {
		      								ScoreloopManagerSingleton.get().incrementAward(awardIdMoney3, true, true);
		      							} catch (Exception e) {}
		      					}
		      				}
		      			});
		      		  }
		    	  }

		    	  int coins = sharedPrefs.getInt("coins", 0);
		    	  sharedPrefs.edit().putInt("coins", coins + 1);
		    	  sharedPrefs.edit().commit();
		    	  upperLayout.setCoin(upperLayout.coins + 1);
		      }
		 });
		
	}
	
	/**
	 * Adds 6 + moreTime seconds to the clock display and the stored current time. The clock tiers
	 * raise moreTime to 2, 4 or 6 as each achievement is reached.
	 */
	public void getClock() {
		post(new Runnable() {
		      @Override
		      public void run() {
			      if(onMakeThread != null) {
			      		onMakeThread.onMakeThread(new Runnable() {
	
			      			@Override
			      			public void run() {
			  					if(achievementClock1!=null) {
			  						
			  						if(!achievementClock1.isAchieved()) {
			  							try {
					  		    			ScoreloopManagerSingleton.get().incrementAward(awardIdClock1, true, true);
					  						} catch (Exception e) {}
			  						} else {
			  							moreTime = 2;
			  							if(achievementClock2 != null) {
					  						if(!achievementClock2.isAchieved()) {
					  							try {
							  		    			ScoreloopManagerSingleton.get().incrementAward(awardIdClock2, true, true);
							  						} catch (Exception e) {}
					  						} else {
					  							moreTime = 4;
					  							try {
					  							if(achievementClock3 != null && !achievementClock3.isAchieved()) {
					  								try {
							  		    			ScoreloopManagerSingleton.get().incrementAward(awardIdClock3, true, true);
							  						} catch (Exception e) {}
					  							}
				  								if(achievementClock3 != null && achievementClock3.isAchieved())
				  									moreTime = 6;
					  							} catch(Exception e) {}
					  						}
					  					}
			  							
			  						}
			  					
			  				}
				      	}
				      	});
			      }
				  
				  upperLayout.setTime(upperLayout.time + 6 + moreTime);
				  sharedPrefs.edit().putInt("current_time", sharedPrefs.getInt("current_time", 0) + 6 + moreTime);
				  
			      sharedPrefs.edit().commit();
		      }
		 });
		
	}
	
	/**
	 * Receives runnables for achievement work; the view never runs them itself.
	 */
	public interface OnMakeThread {
		public void onMakeThread(Runnable runnable);
	}

	/**
	 * The first flag turns on droid.flag and advances the gate picture. Totals of 5 and 10 flags
	 * grant the key achievements outright rather than incrementing them.
	 */
	public void getFlag() {
		 post(new Runnable() {
		      @Override
		      public void run() {
			      if(!droid.flag) {
					droid.flag = true;
					gates.runPicture();
					}
				
				upperLayout.setFlags(upperLayout.flags_count + 1);
				
				if(onMakeThread != null) {
		    		onMakeThread.onMakeThread(new Runnable() {
	
	    			@Override
	    			public void run() {
	    				try {
		    				if(upperLayout.flags_count == 5) {
		    					if(achievementKey1!=null && !achievementKey1.isAchieved()) {
		    						try {
		    			      			ScoreloopManagerSingleton.get().achieveAward(awardIdKey1, true, true);
		    						} catch (Exception e) {
		    							
		    						}
		    					}
		    				}
		    				
		    				if(upperLayout.flags_count == 10) {
		    					if(achievementKey2 != null && !achievementKey2.isAchieved())
		    						ScoreloopManagerSingleton.get().achieveAward(awardIdKey2, true, true);
		    				}
	    				} catch (Exception e) {
	    					
	    				}
	    				
	    				}
		    	});
				}
		      }
		 });
	}

	public void setOnPauseListener(OnPauseListener listener) {
		onPauseListener = listener;
	}
	
	public static interface OnPauseListener {
		public void onPause();
	}
	
	
	/**
	 * false stops the drawing thread; the pause listener is notified either way.
	 */
	public void pause(Boolean bool) {
		if(!bool)	
			myThread.setFlag(false);
		if(onPauseListener!=null)
			onPauseListener.onPause();
	}
	
	public MyThread getThread() {
		return myThread ;
	}

	/**
	 * Frees the reduced bitmaps of the face and the extras and sets win, which stops later
	 * loseTime ticks from doing anything.
	 */
	public void finish() {
		
		if(resizeableBitmapBackScaled!=null && !resizeableBitmapBackScaled.isRecycled()){
			resizeableBitmapBackScaled.recycle();
			resizeableBitmapBackScaled = null;
		}
		if(resizeableBitmapFrontScaled!=null && !resizeableBitmapFrontScaled.isRecycled()){
			resizeableBitmapFrontScaled.recycle();
			resizeableBitmapFrontScaled = null;
		}
		oils.recycleScaledBitmaps();
		gates.recycleScaledBitmaps();
		lights.recycleScaledBitmaps();
		coins.recycleScaledBitmaps();
		clocks.recycleScaledBitmaps();
		flags.recycleScaledBitmaps();
		diamonds.recycleScaledBitmaps();
		sharedPrefs.edit().putBoolean("killTheApp", false);
		sharedPrefs.edit().commit();
		win = true;
	}

	/**
	 * Must be called before drawing starts, since onDraw reads maze.length and indexes both bitmap
	 * arrays with it.
	 */
	public void setMaze(int[][] maze, Bitmap[] myBitmaps, Bitmap[] myScaledBitmaps) {
		this.myBitmaps = myBitmaps;
		this.maze = maze;
		this.myScaledBitmaps = myScaledBitmaps;
	}

	public void setOnMakeThread(OnMakeThread onMakeThread) {
		this.onMakeThread  = onMakeThread;
		
	}
	
	/**
	 * These return the full-size face and cloud bitmaps built by makeBitmap; they are null before
	 * setParams.
	 */
	public Bitmap getFaceBack() {
		return resizeableBitmapBack;
	}
	
	public Bitmap getFaceFront() {
		return resizeableBitmapFront;
	}
	
	public Bitmap getCloudBack() {
		return cloudBack;
	}
	
	public Bitmap getCloudFront() {
		return cloudFront;
	}
}
