/*
 * Runs one maze level as an Android activity. onCreate reads the stored level and shop upgrades
 * from preferences and sizes the maze and its pickups, and makeMaze wires a MazeView to pickup,
 * win, lose, pause and ready callbacks. Touches become a direction letter in dir, which the view
 * pulls through its ready listener. When the game thread reports a result, makeGameOver or
 * makeGameOverLoser builds the score screen, updates stored totals and records and submits the
 * score through the Scoreloop manager. Pausing lives in a shared "pause" preference that
 * onTouchEvent, makePause, onPause and the game-over code all read, and the two exit helpers stop
 * the maze thread before finishing and recycling the builder's bitmaps.
 */
package com.renretra.maze;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renretra.maze.myutils.MyButton;
import com.renretra.maze.myutils.ObscuredSharedPreferences;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.PostScoreOverlayActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.util.List;

/**
 * Implements OnScoreSubmitObserver so that, once a game-over method registers this activity with
 * the Scoreloop manager, onScoreSubmit runs after the score is posted and loads the top-ten range.
 */
public class MazeActivity extends FacebookActivity implements OnScoreSubmitObserver{

	/**
	 * Number of win-screen score lines whose count-up is still running; each line that finishes
	 * decrements it through listener, and the totals are redrawn only when it reaches zero.
	 */
	private int running=0;
	/**
	 * Points multiplier for coins: each coin is worth (int)(100*addCoins) plus 67 per level, so
	 * 1.2 gives 120 base points. Coin achievements and smiley bonuses raise it when a score screen
	 * loads achievements.
	 */
	float addCoins = 1;
	Achievement achievementMoney1 = null;
	Achievement achievementMoney2 = null;
	Achievement achievementMoney3 = null;
	/**
	 * True on screens of at least 240 dpi; it widens the result-row cells and moves the loser
	 * screen's buttons below the share button.
	 */
	private boolean ppHigh = false;
	/**
	 * Whether adView is currently attached to layout, so the pause and score screens add it only
	 * once and resume removes it only if it is present.
	 */
	private Boolean adViewOn=false;
	/**
	 * Dimming overlay bitmap shared by the pause and game-over screens; the previous one is
	 * recycled before a new one is made, and again in onDestroy.
	 */
	Bitmap bitmap = null;
	Bitmap resizeableBitmap;
	TextView counterText;
	int now;
	 	/**
	 	 * Starts true and is set false by onResume when music is on, after which onPause pauses
	 	 * the music with the activity.
	 	 */
	 	private boolean continueMusic = true;
	    /**
	     * Set at the end of makeMaze; until it is true, makePause only resets the joystick.
	     */
	    private boolean makeThePause = false;
	    /**
	     * Once-only guard set by the first win or lose callback so that later reports change
	     * nothing; while it is set, onPause no longer opens the pause overlay and may exit
	     * instead.
	     */
	    private boolean win = false;
	    /**
	     * Keeps makeGameOver from building a second result screen.
	     */
	    private boolean gameAlreadyOver = false;
	    /**
	     * Set when the loser screen is built; makePause then exits at once instead of pausing.
	     */
	    private boolean gameLost = false;
	    private int score_final;
	    private Context mContext;
	    private MyButton trophy;
	    private MyButton restart;
	    private MyButton play;
	    private RunningNumbers totalScores;
	    private MyButton pausebreak;
	    private MyButton winner;
	    private ScoreLayout thirdLine;
	    private ScoreLayout forthLine;
	    private LinearLayout fifthLine;
	    private MyButton shop;
	    private RelativeLayout layout;
	    private UpperLayout upperLayout;
	    private MazeView maze;
	    private ImageView joystick;
	    private LinearLayout frameLayout;
	    /**
	     * Static, so one builder is shared by all MazeActivity instances; the play buttons start a
	     * new activity only after exit has run finalRecycle on it.
	     */
	    private static final MazeBuilder mazeBuilder = new MazeBuilder();    
	    private int height = 0;
	    private int width = 0;
	    /**
	     * Direction handed to the maze when it asks: 's' means stop, and 'u', 'd', 'l' and 'r'
	     * come from the joystick. It is reset to 's' on pause, on game over and on release when
	     * continuous movement is off.
	     */
	    private char dir = 's';
	    /**
	     * Joystick centre in screen pixels; the drawable is placed 62 pixels up and left of it,
	     * and drags are measured from it.
	     */
	    private int jX,jY; 
	    /**
	     * Last raw touch position while the view is dragged in move_the_screen mode.
	     */
	    private float dx = 0, dy=0;
	    private SharedPreferences settings; 
	    /**
	     * Game state store: level, pause, score, totals, records and resume values live here,
	     * while settings holds user options such as joystick, gestures, continues, music and
	     * sound_effects.
	     */
	    private ObscuredSharedPreferences sharedPrefs; 
	    /**
	     * 0, 1 or 2 depending on which key achievements are held; makeMaze adds it to the second
	     * buildMaze argument.
	     */
	    private int moreExits = 0;
	    private LinearLayout lineLayout;
		private Achievement achievementKey1 = null;
	    private Achievement achievementKey2 = null;
	    private AdView adView;
		final String awardIdKey1 = "com.example.keymaker";
		final String awardIdKey2 = "com.example.keyowner";
	    /**
	     * Values from the last game-over call; listener reuses them to rebuild the score lines
	     * after the first count-up ends.
	     */
	    private int level = 1;
	    private int numOfCoins = 1;
	    private int numOfFlags = 1;
	    
	// Counts down on the counter text, fading out each number
	Runnable countRunnable = new Runnable(){
		@Override
		public void run(){
			Log.d("aaa", "here");
			// Shows now minus one; while that is above zero, it fades the text out over one second
			// and runs this runnable again from onAnimationEnd, so each step waits for the
			// previous fade to end.
			counterText.setText(String.valueOf(now - 1));
			Log.d("aaa", "here2");
			if (now - 1 > 0){
				AlphaAnimation aa = new AlphaAnimation(1, 0);
				aa.setDuration(1000);
				counterText.setAnimation(aa);
				aa.start();
				aa.setAnimationListener(new Animation.AnimationListener(){
					@Override
					public void onAnimationStart(Animation animation){}
					@Override
					public void onAnimationRepeat(Animation animation){}
					@Override
					public void onAnimationEnd(Animation animation){
						MazeActivity.this.countRunnable.run();
					}
				});
			}
		}
	};
	    
	/**
	 * Builds the level: density check, ad request, screen size and joystick placement from the
	 * "joystick" option, then the stored level and smiley bonuses feed makeMaze. The joystick
	 * image is added here only for a fixed joystick with gestures off; in free or gesture mode
	 * onTouchEvent places it on each press.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);  
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        if (displaymetrics.densityDpi >= 240) ppHigh = true;
    	mContext = this;
    	settings = PreferenceManager.getDefaultSharedPreferences(this); 
    	// The ad is requested once here, and every overlay that shows an ad reuses this view.
    	adView = new AdView((MazeActivity)mContext, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");  
	    AdRequest adRequest = new AdRequest();  
	    adView.loadAd(adRequest); 
    	// Fills width and height, which the joystick position, makeMaze and every overlay depend
    	// on, so it has to run before them.
    	getScreenParams();
        layout = new RelativeLayout(this);
        setContentView(layout); 
        joystick = new ImageView(this);
        joystick.setAlpha(180);
	    joystick.setImageResource(R.drawable.joysticks);	    
	    if (settings.getString("joystick", "right").equals("right")){
		    // Right placement puts the centre 138 pixels in from the right and bottom edges. On an
		    // 800 by 480 screen jX is 662, jY is 342 and the drawable's top left corner sits at
		    // 600, 280.
		    jX = width - 200 + 62;
		    jY = height - 200 + 62;
		    joystick.setPadding(jX-62, jY-62, 0, 0);
		    }
		else if (settings.getString("joystick", "right").equals("left"))
		{
			// Left placement keeps the same height and puts the centre 137 pixels from the left
			// edge, so the drawable starts at 75.
			jX = 137;
		    jY = height - 200 + 62;
		    joystick.setPadding(jX-62, jY-62, 0, 0);
		}
	    // The local level shadows the field and is the stored level minus one, so stored level 1
	    // feeds 0 into the size formulas.
	    sharedPrefs = new ObscuredSharedPreferences(this, this.getSharedPreferences("prefs", MODE_PRIVATE));int level=0;
		level = sharedPrefs.getInt("level", 1) - 1;
		// Each new activity starts unpaused and with screen dragging off.
		sharedPrefs.edit().putBoolean("move_the_screen", false).commit();
		sharedPrefs.edit().putBoolean("pause", false).commit();
	   	try{
    		// Reads the two key achievements in a callback; keyowner is checked after keymaker, so
    		// holding it gives moreExits 2. If starting the load throws, the activity finishes.
    		ScoreloopManagerSingleton.get().loadAchievements(new Runnable(){
	        	@Override
	        	public void run() {
	        		try{
	        			if (ScoreloopManagerSingleton.get().hasLoadedAchievements()){
	        				try{
	        					achievementKey1 = ScoreloopManagerSingleton.get().getAchievement("com.example.keymaker");
	        					achievementKey2 = ScoreloopManagerSingleton.get().getAchievement("com.example.keyowner");	        			
	        				}
	        				catch (Exception e){}
	        				 if (achievementKey1.isAchieved()){
	        					 moreExits = 1;
	        				 }
	        				 if (achievementKey2.isAchieved()){
	        					 moreExits = 2;
	        				 }
	        			}
	        		}
	        		catch (Exception e){}
	        	}
	        });
        }
        catch (Exception e){
        	finish();
        }
        
		// Smiley upgrades widen the random bonus range. With more at 4/3, each floor(random*more)
		// is 0 or 1 (1 a quarter of the time); at 2 it is 0 or 1 evenly; at 4 it is 0 to 3. With
		// no matching smiley, more stays 0 and every bonus is 0.
		float more = 0;
		if (sharedPrefs.getInt("smiley", 0) == 13 || sharedPrefs.getInt("smiley", 0) == 16){
			more = 4/3f;
		}
		else if (sharedPrefs.getInt("smiley", 0) == 14 || sharedPrefs.getInt("smiley", 0) == 17){
			more = 2;
		}
		else if (sharedPrefs.getInt("smiley", 0) == 15 || sharedPrefs.getInt("smiley", 0) == 18){
			more = 4;
		}
		int addCoin = (int)(Math.floor(Math.random()*more));
		int addOil = (int)(Math.floor(Math.random()*more));
		int addClock = (int)(Math.floor(Math.random()*more));
		int addFlag = (int)(Math.floor(Math.random()*more));
		// Diamonds use half the range, so only the range of 4 can add one.
		int addDiamond =  (int)(Math.floor(Math.random()*more/2));
		// Smiley 12 adds a further 0 or 1 oil on top of the range bonus.
		if (sharedPrefs.getInt("smiley", 0) == 12){
			addOil += (int)(Math.floor(Math.random()*2));
		}
		// Consts.scaling is a static read by makeMaze when it scales the maze and the top bar: 11
		// for smiley 4 or 16, 12 for 5, 6, 17 or 18, and 10 otherwise.
		if ((sharedPrefs.getInt("smiley", 0) == 4) || (sharedPrefs.getInt("smiley", 0) == 16))
		{
			Consts.scaling = 11;
		}
		else if (sharedPrefs.getInt("smiley", 0) == 5 || sharedPrefs.getInt("smiley", 0) == 17){
			Consts.scaling = 12;
		}
		else if (sharedPrefs.getInt("smiley", 0) == 6 || sharedPrefs.getInt("smiley", 0) == 18){
			Consts.scaling = 12;
		}
		else
		{
			Consts.scaling = 10;
		}
    	// Amounts grow with the level through integer division, and the maze side is 11 plus 2 for
    	// every two levels, so it stays odd. With local level 4 (stored 5) and no bonuses this
    	// gives size 15, 3 oil, 5 coins, 1 flag, 2 light switches, 1 clock and 0 diamonds.
    	makeMaze(11+level/2*2, 2+level/3+addOil, 3+level/2+addCoin, 1+level/6+addFlag, level/2, 1+level/5+addClock, level/8+addDiamond);
    	// A fixed joystick is shown permanently only when gestures are off; otherwise onTouchEvent
    	// shows it per touch.
    	if (!settings.getString("joystick", "right").equals("free") && !settings.getBoolean("gestures", true)){
	    	layout.addView(joystick);	
	    }
    }
    

    /**
     * Ignores input until the maze reports it is ready. In move_the_screen mode a drag pans the
     * view; otherwise, unless the game is paused, the touch drives the joystick. It returns false
     * in every case.
     */
    public boolean onTouchEvent(MotionEvent event) {	
    	if (maze.isReady()){
	    	if (sharedPrefs.getBoolean("move_the_screen", false)){
	    		// The counter step runs on every touch in this mode.
	    		countRunnable.run();
	    		if (event.getAction() == MotionEvent.ACTION_DOWN){
	    			dx=event.getRawX(); 
		            dy=event.getRawY();
	    		}
	    		else
	    		{
		            float screenX = maze.getDroid().screenX;
		            float screenY = maze.getDroid().screenY;
		            // Moves the offset by the finger's travel since the last event. Each axis is
		            // accepted only while the offset stays at or below zero and the visible span
		            // stays inside the scaled maze: with width 800 and newWidth 1200, an offset of
		            // -300 is kept (1100 < 1200) but -450 is refused (1250).
		            float newScreenX = screenX - (dx - event.getRawX());
		            float newScreenY = screenY - (dy - event.getRawY());
		            if ((newScreenX <= 0) && ((width - newScreenX) < maze.newWidth)){
		            	maze.getDroid().screenX= newScreenX;
		            }
		            if ((newScreenY <= 0) && ((height - newScreenY) < maze.newHeight)) {
		            	maze.getDroid().screenY= newScreenY;
		            }
		            // The reference point is updated even when a move was refused, so the next
		            // step is measured from where the finger is now.
		            dx=event.getRawX(); 
		            dy=event.getRawY();
	    		}
	    	}
	    	else if (!sharedPrefs.getBoolean("pause", false)){
			    // In free or gesture mode a press puts the joystick centre under the finger; the
			    // image is added to the layout only when gestures are off.
			    if (((event.getAction() == MotionEvent.ACTION_DOWN) && ((settings.getString("joystick", "right").equals("free")) || settings.getBoolean("gestures", true)))){
			    	joystick.setImageResource(R.drawable.joysticks);
			    	joystick.setPadding((int)event.getX()-62, (int)event.getY()-62, 0, 0);
			    	jX = (int)event.getX();
			    	jY = (int)event.getY();
			    	if (!settings.getBoolean("gestures", true)){
			    		layout.addView(joystick);
				    }
			    }
			    else{
			    	// On release, a fixed joystick stops the droid only when continuous movement
			    	// is off; a floating one is also removed from the layout when gestures are
			    	// off.
			    	if(event.getAction() == MotionEvent.ACTION_UP){
			    		if (!((settings.getString("joystick", "right").equals("free")) || settings.getBoolean("gestures", true))){
					    	if (!settings.getBoolean("continues", true)){
					    		dir = 's';
					    		joystick.setImageResource(R.drawable.joysticks);
					    	}
				    	}
			    		else{
			    			if (!settings.getBoolean("gestures", true)){
			    				layout.removeView(joystick);
				    		}
			    			if (!settings.getBoolean("continues", true)){
			    				dir = 's';
			    			}
			    		}
			    	}
			    	else{
			    		// The finger must be more than 30 pixels from the centre along the
			    		// dominant axis. The letters passed to the maze differ from the screen
			    		// direction: left gives 'u', right 'd', down 'r' and up 'l'. For a finger
			    		// 40 pixels left of and 10 above the centre, diffX is 40 and diffY is 10,
			    		// so dir becomes 'u'.
			    		int diffX = jX - (int)event.getX();
			    		int diffY = jY - (int)event.getY();
			    		if ((diffX > 30) && (diffX > Math.abs(diffY))){
			    			joystick.setImageResource(R.drawable.joysticklefts);
			    			dir = 'u';
			    		}
			    		else if ((diffX < -30) && ((Math.abs(diffX)) > Math.abs(diffY))){
			    			joystick.setImageResource(R.drawable.joystickrights);
			    			dir = 'd';
			    		}
			    		else if ((diffY < -30) && ((Math.abs(diffY)) > Math.abs(diffX))){
			    			joystick.setImageResource(R.drawable.joystickdowns);
			    			dir = 'r';
			    		}
			    		else if (diffY > 30){
			    			joystick.setImageResource(R.drawable.joystickups);
			    			dir = 'l';
			    		}
			    		else{
			    			joystick.setImageResource(R.drawable.joysticks);
			    			dir = 's';
			    		}
			    	}
			    }
	    	}
    	}
        return false;
    } 
       
    /**
     * Stores the display size in pixels; the returned 0 carries no information.
     */
    public int getScreenParams(){ 
    	DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;                
    	return 0;
    }
    
    /**
     * Builds the grid with mazeBuilder, creates the MazeView and UpperLayout, wires all callbacks
     * and places the pickups. It then adds the maze, the top bar and the counter text in that
     * order, so later views draw on top. The grid has mazeSize + 2 cells per side, and the bitmap
     * arrays match that.
     */
    public void makeMaze(int mazeSize, int oil, int coin, int flag, int lights, int clock, int diamond)
    {
    	// Cell size in pixels from the longer screen side: 800 by 480 with size 15 gives 800/14 =
    	// 57.
    	int cubeSize = Math.max(width, height)/(mazeSize - 1);
    	// The top bar's height is one cell scaled by mazeSize/Consts.scaling, 57 * 15/10 = 85
    	// pixels with the figures above.
    	upperLayout = new UpperLayout(this, width, (int)(cubeSize*((float)mazeSize/Consts.scaling)));
    	// The second argument grows with moreExits from the key achievements.
    	int[][] mymaze = mazeBuilder.buildMaze(mazeSize+2, 2+moreExits);
    	// One slot per grid cell for raw and for scaled tiles; buildLevel fills both.
    	Bitmap[] myBitmaps = new Bitmap[(mazeSize + 2)*(mazeSize + 2)];
    	Bitmap[] myScaledBitmaps = new Bitmap[(mazeSize + 2)*(mazeSize + 2)];
    	int scaler = (int)((mazeSize/Consts.scaling + 2.0f/Consts.scaling)*width); 
    	mazeBuilder.buildLevel(mymaze, scaler, width, mazeSize+2, getResources(), myBitmaps, myScaledBitmaps);
    	maze =  new MazeView(this, mazeSize, mazeSize, upperLayout, width, height, getWindowManager()); 
    	maze.setMaze(mymaze, myBitmaps, myScaledBitmaps);
    	// Type 1 starts a 500 ms zoom to size/scaling. Any other type starts the timer and marks
    	// the view ready, which onTouchEvent waits for.
    	maze.setReadyToPlay(new MazeView.MazeShowed(){
    		public void mazeShowed(int type){
    			if (type == 1){
    				maze.startScale((float)maze.getSize()/Consts.scaling, 500);
    			}
    			else{
	    			maze.startCounting();
	    			maze.setReady(true);
    			}
    		}
    	});
    	// Pickup handler: each case plays its sound when sound effects are on, releasing the
    	// player when it completes, and then applies the effect. Coins and keys are also added to
    	// the lifetime totals.
    	maze.getDroid().onExtraListener = new Droid.OnExtra(){
    		public void onExtra(int type){
    			switch (type){
    			case Extras.SWITCH:
    				if (settings.getBoolean("sound_effects", true)){    					
    					MediaPlayer mp = MediaPlayer.create(mContext, R.raw.switchwav);
						try{mp.start();}catch (Exception e){}
						try{mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								mp.release();}});
						}catch (Exception e){}
					}
    				// A light switch darkens the maze for 4000 ms.
    				maze.makeDarkness(4000);
    				break;
    			case Extras.CLOCK:
    				if (settings.getBoolean("sound_effects", true)){
    					MediaPlayer mp = MediaPlayer.create(mContext,R.raw.clockwav);
						try{mp.start();}catch (Exception e){}
						try{mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								mp.release();}});
						}catch (Exception e){}
    				}
    				maze.getClock();
    				break;
    			case Extras.COIN:
    				if (settings.getBoolean("sound_effects", true)){
    					MediaPlayer mp = MediaPlayer.create(mContext,R.raw.coinwav);
						try{mp.start();}catch (Exception e){}
						try{mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								mp.release();}});
						}catch (Exception e){}
					}
    				sharedPrefs.edit().putInt("totalCoins", sharedPrefs.getInt("totalCoins", 0) + 1).commit();
    				maze.getCoin();
    				break;
    			// A diamond counts as three coins: three sounds, three totalCoins increments and
    			// three getCoin calls.
    			case Extras.DIAMOND:
    				for (int i = 0; i<3;i++){
	    				if (settings.getBoolean("sound_effects", true)){
	    					MediaPlayer mp = MediaPlayer.create(mContext,R.raw.coinwav);
							try{mp.start();}catch (Exception e){}
							try{mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								public void onCompletion(MediaPlayer mp) {
									mp.release();}});
							}catch (Exception e){}
						}
	    				sharedPrefs.edit().putInt("totalCoins", sharedPrefs.getInt("totalCoins", 0) + 1).commit();
	    				maze.getCoin();
    				}
    				break;
    			case Extras.OIL:
    				if (settings.getBoolean("sound_effects", true)){
    					MediaPlayer mp = MediaPlayer.create(mContext,R.raw.oilwav);
						try{mp.start();}catch (Exception e){}
						try{mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								mp.release();}});
						}catch (Exception e){}
					}
    				maze.incSpeed();
    				break;
    			case Extras.FLAG:
    				if (settings.getBoolean("sound_effects", true)){
    					MediaPlayer mp = MediaPlayer.create(mContext,R.raw.doorwav);
						try{mp.start();}catch (Exception e){}
						try{mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								mp.release();}});
						}catch (Exception e){}
					}
    				sharedPrefs.edit().putInt("totalKeys", sharedPrefs.getInt("totalKeys", 0) + 1).commit();
    				maze.getFlag();
    				break;
    			}
    			
    		}
    	};
    	upperLayout.setMaze(maze);
    	maze.setParams(width, width, true);
    	layout.addView(maze);
    	// Each kind of pickup is placed on the view and the result is handed to
    	// mazeBuilder.addExtra; finishLoadExtras follows once all six kinds and the gates are in.
    	mazeBuilder.addExtra(maze.setExtras(Extras.OIL, oil));
    	mazeBuilder.addExtra(maze.setExtras(Extras.COIN, coin));    	
    	mazeBuilder.addExtra(maze.setExtras(Extras.CLOCK, clock));
    	mazeBuilder.addExtra(maze.setExtras(Extras.SWITCH, lights));
    	mazeBuilder.addExtra(maze.setExtras(Extras.FLAG, flag));
    	mazeBuilder.addExtra(maze.setExtras(Extras.DIAMOND, diamond));
    	mazeBuilder.addExtra(maze.setGates());
    	mazeBuilder.setFaceBitmaps(maze.getFaceBack(), maze.getFaceFront());
    	mazeBuilder.setCloudBitmaps(maze.getCloudBack(), maze.getCloudFront());
    	mazeBuilder.setUpperBitmaps(upperLayout.bitmaps);
    	maze.finishLoadExtras();
    	// The view pulls the current direction through this listener instead of the activity
    	// pushing it.
    	maze.setOnReadyListener(new MazeView.OnReadyListener(){
    		public void onReady(){
    			maze.setDirection(dir);
    		}
    	});
    	// Lets the view hand work to the UI thread.
    	maze.setOnMakeThread(new MazeView.OnMakeThread(){
    		public void onMakeThread(Runnable runnable){
    			MazeActivity.this.runOnUiThread(runnable);
    		}});
    	// The win flag doubles as the once-only guard for losses, so a second lose or win report
    	// changes nothing. The loser screen is built on the UI thread.
    	maze.setOnLoseListener(new MazeView.OnLose(){
    		public void onLose()
        	{ 
    			dir = 's';
    			if (!win){
    				win = true;
    				sharedPrefs.edit().putInt("level", sharedPrefs.getInt("level", 1));
    				sharedPrefs.edit().putBoolean("resume", false);
		    		sharedPrefs.edit().commit();
    				MazeActivity.this.runOnUiThread(new Runnable(){
    					public void run(){
    						makeGameOver(false, sharedPrefs.getInt("level", 1), upperLayout.coins, upperLayout.flags_count);
    					}
    				});
    			}
        	} 
    	});
    	// Posts to the view's queue and then to the UI thread. Before that it asks for the stored
    	// level to be raised by one and for 4 seconds to be added to the stored times, then passes
    	// the stored level to makeGameOver.
    	maze.setOnWinListener(new MazeView.OnWin(){
    		public void onWin(){
    			maze.post(new Runnable(){
    				public void run(){
    					dir = 's';
    	    			if (!win){
    	    				win = true;
    	    				sharedPrefs.edit().putInt("level", sharedPrefs.getInt("level", 1) + 1);
    	    				sharedPrefs.edit().putInt("resume_time", upperLayout.time + 4);
    	    				sharedPrefs.edit().putInt("current_time", sharedPrefs.getInt("current_time", 0) + 4);
    	    				sharedPrefs.edit().commit();
            				MazeActivity.this.runOnUiThread(new Runnable(){
    	    					public void run(){
    	    						makeGameOver(true, sharedPrefs.getInt("level", 1), upperLayout.coins, upperLayout.flags_count);
    	    					}
    	    				});
    	    			}
    				}
    			});
        	} 
    	});
    	
    	// Builds the pause overlay over the game: a dimmed full-screen image, a centred row with
    	// sound, music and resume buttons, an exit button at the top left and the ad at the
    	// bottom. Resume removes all of these and clears the pause flag. Exit goes through
    	// makePause, which asks for confirmation when the pause flag is set.
    	maze.setOnPauseListener(new MazeView.OnPauseListener(){
        	public void onPause(){
        		//Add black to the screen - make transparent - and add play
        		int gcd =  findGcd(width, height);
        		final ImageView backImage = new ImageView(maze.getContext());
        		if ((bitmap != null) && (!bitmap.isRecycled())) bitmap.recycle();
    			bitmap = Bitmap.createBitmap(width/gcd, height/gcd, Bitmap.Config.ARGB_4444);
				joystick.setImageResource(R.drawable.joysticks);
				dir = 's';
				Paint paint = new Paint();
				// Black with alpha 0xB5, about 71 percent opaque.
				paint.setColor(0xB5000000);
				Canvas canvas = new Canvas();
				canvas.setBitmap(bitmap);
				canvas.drawRect(new Rect(0, 0, width/gcd, height/gcd), paint);
				backImage.setImageBitmap(bitmap);
				backImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				layout.addView(backImage, width, height);
				final LinearLayout buttonsLayout = new LinearLayout(mContext);
				buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
				buttonsLayout.setGravity(Gravity.CENTER);
				
				final MyButton sound = new MyButton(mContext, R.drawable.sound_fx, R.drawable.sound_fx_off);
				buttonsLayout.addView(sound);
				final MyButton music = new MyButton(mContext, R.drawable.music, R.drawable.music_off);
				buttonsLayout.addView(music);
				// The buttons start with the off images when the option is already off.
				if (!settings.getBoolean("music", true)){
					music.refreshResources(R.drawable.music_off, R.drawable.music_off_press);
				}
				if (!settings.getBoolean("sound_effects", true)){
					sound.refreshResources(R.drawable.sound_fx_off, R.drawable.sound_fx_off_press);
				}
				sound.setOnClickListener(new View.OnClickListener(){
	    			@Override
	    			public void onClick(View v){
	    				if (!settings.getBoolean("sound_effects", true)){    					
	    					settings.edit().putBoolean("sound_effects", true).commit();
	    					sound.refreshResources(R.drawable.sound_fx, R.drawable.sound_fx_press);   	
	    				}
	    				else{
	    					sound.refreshResources(R.drawable.sound_fx_off, R.drawable.sound_fx_off_press);
	    					settings.edit().putBoolean("sound_effects", false).commit();
	    				}
	    			}
	    		});
				music.setOnClickListener(new View.OnClickListener(){
	    			@Override
	    			public void onClick(View v){
	    				// Turning music on starts MusicManager; turning it off pauses and releases
	    				// it before the option is saved.
	    				if (!settings.getBoolean("music", true)){
	    					settings.edit().putBoolean("music", true).commit();    
	    					music.refreshResources(R.drawable.music, R.drawable.music_press);
	    					try{MusicManager.start(getApplicationContext(), 1);
	    					}
	    					catch (Exception e){}
	    				}
	    				else{
	    					music.refreshResources(R.drawable.music_off, R.drawable.music_off_press);
	    					MusicManager.pause();
	    					MusicManager.release();
	    					settings.edit().putBoolean("music", false).commit();
	    				
	    				}
	    			}
	    		});
				
				pausebreak = new MyButton(maze.getContext(), R.drawable.play_up, R.drawable.play_down);
				// The button row is 700 pixels wide and centred in the layout.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(700, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				buttonsLayout.addView(pausebreak);
				
				layout.addView(buttonsLayout, lp);
				final MyButton ex = new MyButton(maze.getContext(), R.drawable.exit_up, R.drawable.exit_down);
				pausebreak.setOnClickListener(new View.OnClickListener(){
	    			@Override
	    			public void onClick(View v){
	    				// Resume removes the overlay pieces, and the ad if it is attached, then
	    				// clears the pause flag and restarts the top bar.
	    				layout.removeView(backImage);
	    				layout.removeView(ex);
	    				if (adViewOn){
	    					layout.removeView(adView);
	    					adViewOn=false;
	    				}
	    				buttonsLayout.removeAllViews();
	    				layout.removeView(buttonsLayout);
	    				sharedPrefs.edit().putBoolean("pause", false).commit();
	    				upperLayout.resume();
	    			}
	    		});
				
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                layout.addView(ex, lp1);
                ex.setOnClickListener(new View.OnClickListener(){
        			@Override
        			public void onClick(View v){
        				makePause(true);
        			}
        		});
                
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        // The ad is attached only if no other overlay already holds it.
                        if (!adViewOn){                
                        	layout.addView(adView, lp2);
         	    			adViewOn = true;    	
        				}
          	}
    	});
    	// From here on, makePause may pause the game.
    	makeThePause = true;
    	// On first run, a joystick explanation covers the maze, and the maze is shown only when
    	// the user taps the continue area.
    	if (sharedPrefs.getBoolean("joystickfirst", true)){
    		sharedPrefs.edit().putBoolean("joystickfirst", false);
    		sharedPrefs.edit().commit();
    		final ImageView exp = new ImageView(this);
    		exp.setImageResource(R.drawable.joystickexp);
    		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    		joystick.setId(5464);
    		ScreenUtils.getScreenParams(getWindowManager());
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            layout.addView(exp, lp);
            exp.setOnTouchListener(new View.OnTouchListener(){
    			public boolean onTouch(View v, MotionEvent event){
    	        if (event.getAction() == MotionEvent.ACTION_DOWN){
    	        	// The touch position relative to the image is compared with regions scaled by
    	        	// ScreenUtils.getMult. x 80 to 290 with y 110 to 190 dismisses the image and
    	        	// shows the maze; x 290 to 500 in the same band finishes the game and opens
    	        	// the preferences.
    	        	float x = ScreenUtils.getRelativeX(event, v);
    	        	float y = ScreenUtils.getRelativeY(event, v);
    	        	float mult = ScreenUtils.getMult();
    	        	if ((x >= 80*mult) && (x <= 290*mult) && (y >= 110*mult) && (y <= 190*mult)){
        	        	layout.removeView(exp);
        	        	maze.showMaze();
    	        	}
    	        	else{
    	        		if ((x >= 290*mult) && (x <= 500*mult) && (y >= 110*mult) && (y <= 190*mult)){
	        	        	finish();
	        	        	Intent myIntent = new Intent(mContext, PreferencesActivity.class);
	        	        	startActivity(myIntent);
    	        		}
    	        	}
    	        }
    	        return true;
    	    } 
    		});
    	}
    	else{
    		maze.showMaze();
    	}
    	// Added after the maze so it draws above it; counterText is added last and sits above
    	// both.
    	layout.addView(upperLayout);
    	
    	// Large centred black text that countRunnable writes to; it starts empty.
    	counterText=new TextView(this);
    	counterText.setText("");
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    	lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    	counterText.setTextColor(0xFF000000);
    	counterText.setTextSize(70);
    	layout.addView(counterText, lp);
    }
    
    /**
     * Left empty so back never closes the activity directly; onKeyDown turns back into makePause.
     */
    @Override
	public void onBackPressed(){
	}
    
    /**
     * After a loss it leaves at once. Otherwise it stops the joystick and, once makeThePause is
     * set, pauses on the first call and asks whether to leave on the next.
     */
    public void makePause(Boolean bol)
    {
    	if (gameLost){
    		exit(mazeBuilder, maze);
	        System.gc();
    	}
    	else{
    		joystick.setImageResource(R.drawable.joysticks);
	    	dir = 's';
	    	if (makeThePause){
	    		if (sharedPrefs.getBoolean("pause", false)){
	    			AlertDialog.Builder alertDialog = new AlertDialog.Builder(MazeActivity.this);
	    			alertDialog.setNegativeButton("No", null);						   
					alertDialog.setMessage("Leave current game?");
					alertDialog.setTitle("Brain Maze");
					alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int whichButton) {
			        			// The thread's flag is cleared here because the one-argument exit
			        			// does not clear it before joining.
			        			maze.getThread().setFlag(false);
			        			MazeActivity.this.exit();
					        }
					});
					alertDialog.show();
		    	}    	    
				else{
	        		maze.pause(bol);
	        		upperLayout.pause();
	        		sharedPrefs.edit().putBoolean("pause", true).commit();
				}
    		}    	
    	}
    }
    
    
    
    /**
     * When music is on and onResume has cleared continueMusic, the music pauses with the activity.
     * A running game is paused so that returning shows the overlay, while an already paused game
     * is left as it is. After a result, the killTheApp flag makes leaving the activity also exit
     * it.
     */
    protected void onPause(){
    	if (settings.getBoolean("music", true)){
	    	if (!continueMusic){
				MusicManager.pause();
	    	}
    	}
    	if (!win){
    		if (sharedPrefs.getBoolean("pause", false)){
    			super.onPause();
    			return;
    		}
	    	sharedPrefs.edit().putBoolean("pause", false);
	    	sharedPrefs.edit().commit();
	    	makeThePause = true;
	    	makePause(true);
    	}
    	
    	if (win)
    	{
    		if (sharedPrefs.getBoolean("killTheApp", false))
        	{
        		exit();
        	}
    	}
    	
    	super.onPause();
    }
    
    /**
     * Any failure from maze.finish is ignored so that the overlay bitmap is still recycled.
     */
    @Override
	protected void onDestroy(){
		super.onDestroy();
		try{maze.finish();}catch (Exception e){}     
		if ((bitmap != null) && (!bitmap.isRecycled())) bitmap.recycle();
    }    
  
   /**
    * Called by the Scoreloop manager after the score is posted; it loads up to ten scores around
    * the user and decides whether to announce a top-ten place.
    */
   @Override
public void onScoreSubmit(int status, Exception error) {
			myScoresController = new ScoresController(new RequestControllerObserver() {

		        @Override
		        public void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
		        }

		        @Override
		        public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
		        	// Walks at most ten entries, recomputing the same score each time, and stops
		        	// at the first entry it beats. Example: stored score 500, addCoins 1.2, level
		        	// 3, 4 coins and 2 keys give 500 + 4*(120+201) + 2*(81+70) = 2086.
		        	List<Score>  retrievedScores = myScoresController.getScores();
		              int x =0,check=0;
		              int score_final = 0;
		              for (Score s: retrievedScores) {
		            	  if (x==10) break;
		            	  x++;
		            	  score_final = sharedPrefs.getInt("score",0) + upperLayout.coins *((int)(100*sharedPrefs.getFloat("addCoins", 1)) + sharedPrefs.getInt("level", 1)*67) + upperLayout.flags_count *((sharedPrefs.getInt("level", 1)*27) + 70);
		            	  if (score_final > s.getResult()) {
		            		  check = 1;
		            		  break;
		            	  }
		        		}
		        	// The share star, where the win screen made it, is shown once the ranking
		        	// loads, whether or not the score ranks.
		        	if (winner != null) winner.setVisibility(View.VISIBLE);
			    	// An empty list leaves the loop unrun and score_final at 0, so no message is
			    	// shown. A list of fewer than ten entries, or beating one entry, shows the
			    	// top-ten toast.
			    	if (score_final == 0) return;
		            if ((x <10) || (check == 1)){
	    				Toast toast= Toast.makeText(mContext, "You made it to the top 10 highest scores!\n press the share button to share it with your friends!", Toast.LENGTH_LONG);
	    				toast.show();
	    			}
		        }
	        });

	        // Asks for a ten-entry range around the current session user; the observer above
	        // handles the reply.
	        myScoresController.setRangeLength(10);
	        myScoresController.loadRangeForUser(Session.getCurrentSession().getUser());
    }
    /**
     * Assigned on each submit; the observer reads it back to get the scores.
     */
    ScoresController myScoresController;
    
    /**
     * Euclid's algorithm by recursion, so b must not be zero. For 800 and 480: 800%480 = 320,
     * 480%320 = 160 and 320%160 = 0, giving 160. If a is the smaller number, the first step just
     * swaps the two.
     */
    public int findGcd(int a, int b) 
    { 
      return (a % b) == 0 ? b : findGcd(b, a % b); 
    }
	
    /**
     * Takes the thread before finishing the view, then waits for it to end, retrying after each
     * interruption, and then finishes the activity. The builder's bitmaps are recycled only after
     * the thread has stopped. Unlike the two-argument form, it does not clear the thread's flag
     * itself.
     */
    public void exit(){
    	MyThread thread = maze.getThread();	 
    	maze.finish();
    	Boolean retry = true;
    	while(retry) 
            try  {
              thread.join();
              retry = false;}
              catch (InterruptedException e) {}
    	finish();
        mazeBuilder.finalRecycle();
    }
    
    /**
     * When music is enabled, starts it and marks it so that the next onPause pauses it.
     */
    @Override
	protected void onResume(){
    	super.onResume();
    	if (settings.getBoolean("music", true)){
	    	continueMusic = false;  
	    	MusicManager.start(this, 1);
    	}
    }
    @Override
	public boolean onSearchRequested(){
    	return false;
    }
    
	/**
	 * Swallows the first search press and turns back into makePause; other keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean consumed = false;
	               if ((keyCode == KeyEvent.KEYCODE_SEARCH ) && (event.getRepeatCount() == 0 ) ) {
	                       consumed = true;
	                } 
	         else if (keyCode == KeyEvent.KEYCODE_BACK ){
	        		   makePause(true);
	        		   consumed = true;
	            }
              return consumed;
	}
	
	/**
	 * Builds the result screen for a loss. It computes and submits the final score and closes any
	 * pause overlay. It then shows a panel at 98 percent of the screen with the counting score,
	 * coin, key and time rows, the level and the share, leaderboard, play-again, shop and back
	 * buttons, updating maxScore, maxCoins, maxKeys, maxTime and maxLevel along the way.
	 */
	public void makeGameOverLoser(int level, int numOfCoins, int numOfFlags){
		gameLost = true;
		this.numOfCoins = numOfCoins;
		this.numOfFlags = numOfFlags;
		this.level = level;
		// Same formula as onScoreSubmit, using the addCoins field as it stands at this moment.
		score_final = sharedPrefs.getInt("score",0) + (((int)(100*addCoins) + (level) *67) * numOfCoins) + (((level) *27) + 70)*numOfFlags;
		try{
        	ScoreloopManagerSingleton.get().onGamePlayEnded(Double.valueOf(score_final), null);
        } catch (Exception e){}
		
    	//Game over - print score
    	layout.removeView(upperLayout);
    	// Clicking the resume button removes any pause overlay before this screen is drawn.
    	if (sharedPrefs.getBoolean("pause", false))
    	{
    		pausebreak.performClick();
    	}
    	sharedPrefs.edit().putBoolean("pause", true);
    	sharedPrefs.edit().commit();
    	try{
        	ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
        } catch (Exception e){}
        try{
        	// Reloads the coin achievements: the highest one held sets the multiplier to 1.2, 1.6
        	// or 2, with later checks overriding earlier ones. Smiley 1/16, 2/17 or 3/18 then
        	// multiplies it by 1.1, 1.2 or 1.3; for example coinsmaster with smiley 2 gives 1.6 *
        	// 1.2 = 1.92. The result is written to the stored addCoins for later scoring.
        	ScoreloopManagerSingleton.get().loadAchievements(new Runnable(){
	        	@Override
	        	public void run() {
	        		try{
	        			if (ScoreloopManagerSingleton.get().hasLoadedAchievements()){
	        				try{
	        					achievementMoney1 = ScoreloopManagerSingleton.get().getAchievement("com.example.coinscollector");
	        					achievementMoney2 = ScoreloopManagerSingleton.get().getAchievement("com.example.coinsmaster");	        				
	        					achievementMoney3 = ScoreloopManagerSingleton.get().getAchievement("com.example.coinsking");
	        				}
	        				catch (Exception e){}
	        				try{
		        				 if (achievementMoney1.isAchieved()){
		        					 addCoins = 1.2f;
		        				 }
		        				 if (achievementMoney2.isAchieved()){
		        					 addCoins = 1.6f;
		        				 }
		        				 if (achievementMoney3.isAchieved()){
		        					 addCoins = 2;
		        				 }
	        				}
	        				catch (Exception e){}
	        				 if ((sharedPrefs.getInt("smiley", 0) == 1) || (sharedPrefs.getInt("smiley", 0) == 16)){
		        					addCoins *= 1.1;
		        				}
		        			 else if ((sharedPrefs.getInt("smiley", 0) == 2) || (sharedPrefs.getInt("smiley", 0) == 17)){
		        					addCoins *= 1.2;
		        				}
		        			 else if ((sharedPrefs.getInt("smiley", 0) == 3) || (sharedPrefs.getInt("smiley", 0) == 18)){
		        					addCoins *= 1.3;
		        				}
	        				 
							  sharedPrefs.edit().putFloat("addCoins", addCoins);
		        			  sharedPrefs.edit().commit();
	        			}
	        		}
	        		catch (Exception e){}
	         	}
	        });
        } catch (Exception e){}
    	// Same dimming overlay as the pause screen.
    	int gcd =  findGcd(width, height);
		if ((bitmap != null) && (!bitmap.isRecycled())) bitmap.recycle(); 
		bitmap = Bitmap.createBitmap(width/gcd, height/gcd, Bitmap.Config.ARGB_4444);
		joystick.setImageResource(R.drawable.joysticks);
		dir = 's';
		Paint paint = new Paint();
		paint.setColor(0xB5000000);
		Canvas canvas = new Canvas();
		canvas.setBitmap(bitmap);
		canvas.drawRect(new Rect(0, 0, width/gcd, height/gcd), paint);
		final ImageView backImage = new ImageView(this);
		backImage.setImageBitmap(bitmap);
		backImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		layout.addView(backImage, width, height);
		
		final RelativeLayout frameLayout = new RelativeLayout(this);
		frameLayout.setId(123123);
		// These locals shadow the screen-size fields for the rest of this method; the panel is 98
		// percent of the screen.
		int width = (int)(this.width*0.98);
		int height = (int)(this.height*0.98);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
    	lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    	frameLayout.setBackgroundResource(R.drawable.background_loser);
    	layout.addView(frameLayout, lp);
    	
    	final ImageView gameOverSign = new ImageView(this);
    	gameOverSign.setId(41);
    	gameOverSign.setImageResource(R.drawable.game_over_sign);
    	gameOverSign.setPadding(40, 10, 40, 0);
    	RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
    			ViewGroup.LayoutParams.WRAP_CONTENT);
    			lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
    			lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    			frameLayout.addView(gameOverSign, lp1);
    	final ImageView scoreText = new ImageView(this);
    	scoreText.setImageResource(R.drawable.score_head);
    	scoreText.setId(40);
    	lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
    			ViewGroup.LayoutParams.WRAP_CONTENT);
    			lp1.addRule(RelativeLayout.ALIGN_BOTTOM, gameOverSign.getId());
    			lp1.addRule(RelativeLayout.RIGHT_OF, gameOverSign.getId());
    			frameLayout.addView(scoreText, lp1);
    	// Right-aligned container holding the score number and its outline copies.
    	final RelativeLayout scores = new RelativeLayout(this);
    	scores.setId(333);
    	int number = score_final;
    	lp1 = new RelativeLayout.LayoutParams(width,
    			ViewGroup.LayoutParams.WRAP_CONTENT);
    			lp1.addRule(RelativeLayout.ALIGN_RIGHT, scoreText.getId());
    			lp1.addRule(RelativeLayout.BELOW, scoreText.getId());
    			frameLayout.addView(scores, lp1);
    			scores.setGravity(Gravity.RIGHT);
    			scores.setPadding(0, 25, 0, 0);

    	// Counts from 0 to the final score over 1500 ms.
    	final RunningNumbers tv = new RunningNumbers(this,0,number,1500);
    	tv.setTextSize(40);
    	tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Vanilla.ttf"));
		// Vertical two-colour gradient over the first 80 pixels of text height, clamped beyond
		// that.
		Shader textShader = new LinearGradient(0, 0, 0, 80,
			        new int[]{0xFFFF6500, 0xFFFFEA00},
			        new float[]{0, 1}, Shader.TileMode.CLAMP);
			tv.getPaint().setShader(textShader);
    	// Eight black copies of the number, each offset by its padding, sit under the gradient
    	// text, which is added last, and form its outline. doMore keeps their text equal to the
    	// running value.
    	final TextView btv = new TextView(mContext);
    	final TextView btv1 = new TextView(mContext);
    	final TextView btv2 = new TextView(mContext);
    	final TextView btv3 = new TextView(mContext);
    	final TextView btv4 = new TextView(mContext);
    	final TextView btv5 = new TextView(mContext);
    	final TextView btv6 = new TextView(mContext);
    	final TextView btv7 = new TextView(mContext);
    	btv.setTextSize(40);
    	btv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Vanilla.ttf"));
	    btv.setTextColor(Color.BLACK);
	    btv1.setTextSize(40);
    	btv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Vanilla.ttf"));
	    btv1.setTextColor(Color.BLACK);
	    btv2.setTextSize(40);
    	btv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Vanilla.ttf"));
	    btv2.setTextColor(Color.BLACK);
	    btv3.setTextSize(40);
    	btv3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Vanilla.ttf"));
	    btv3.setTextColor(Color.BLACK);
	    btv4.setTextSize(40);
    	btv4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Vanilla.ttf"));
	    btv4.setTextColor(Color.BLACK);
	    btv5.setTextSize(40);
    	btv5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Vanilla.ttf"));
	    btv5.setTextColor(Color.BLACK);
	    btv6.setTextSize(40);
    	btv6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Vanilla.ttf"));
	    btv6.setTextColor(Color.BLACK);
	    btv7.setTextSize(40);
    	btv7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Vanilla.ttf"));
	    btv7.setTextColor(Color.BLACK);
	    btv.setText("0");
	    btv1.setText("0");
	    btv2.setText("0");
	    btv3.setText("0");
	    btv4.setText("0");
	    btv5.setText("0");
	    btv6.setText("0");
	    btv7.setText("0");
	    int stroke=7,fix=2;
    	tv.setPadding(stroke, stroke, 0, 0);
    	btv.setPadding(12, 12, 0, 0);
    	btv1.setPadding(2, 12, 0, 0);
    	btv2.setPadding(12, fix, 0, 0);
    	btv3.setPadding(2, fix, 0, 0);
    	btv4.setPadding(0, stroke, 0, 0);
    	btv5.setPadding(14, stroke, 0, 0);
    	btv6.setPadding(stroke, 0, 0, 0);
    	btv7.setPadding(stroke, 14, 0, 0);
    	scores.addView(btv);
    	scores.addView(btv1);
    	scores.addView(btv2);
    	scores.addView(btv3);
    	scores.addView(btv4);
    	scores.addView(btv5);
    	scores.addView(btv6);
    	scores.addView(btv7);
    	scores.addView(tv);
    	tv.setOnDoMoreListener(new RunningNumbers.OnDoMoreListener(){
    		@Override
			public void doMore(int num){
				btv.setText(""+num);
				btv1.setText(""+num);
				btv2.setText(""+num);
				btv3.setText(""+num);
				btv4.setText(""+num);
				btv5.setText(""+num);
				btv6.setText(""+num);
				btv7.setText(""+num);				
			}}
    	);
    	tv.run();
    	// When counting ends, a new best score is saved and a badge slides in next to the score
    	// from far off screen over one second, with a sound when effects are on. Failures here are
    	// ignored.
    	tv.setOnFinishNumbersListener(new RunningNumbers.OnFinishNumbersListener(){
			@Override
			public void OnFinish() {
				try{
					if (score_final > sharedPrefs.getInt("maxScore", 0)){
						sharedPrefs.edit().putInt("maxScore", score_final).commit();
			    		
			    		final ImageView newHighScore = new ImageView(mContext);
			    		newHighScore.setImageResource(R.drawable.new_highscore);
						RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		    			lp1.addRule(RelativeLayout.RIGHT_OF, scores.getId());
		    			lp1.addRule(RelativeLayout.ALIGN_BOTTOM, scores.getId());
		    			frameLayout.addView(newHighScore, lp1);    
		    			TranslateAnimation ta = new TranslateAnimation(-1400, -30, -520, 15);
		    			ta.setFillAfter(true);
		    			ta.setDuration(1000);
		    			newHighScore.setAnimation(ta);
		    			ta.start();
		    			if (settings.getBoolean("sound_effects", true)){
				    		MediaPlayer mp = MediaPlayer.create(mContext, R.raw.newhighscore);
							mp.start();
							mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								public void onCompletion(MediaPlayer mp) {
									mp.release();}});
				    	}
					}
				}
				catch (Exception e1){}
			}});
    	// Each result row is an icon cell and a text cell twice as wide: 60 and 120 pixels, or 150
    	// and 300 on high-density screens.
    	final LinearLayout coinsRow = new LinearLayout(this);
    	final LinearLayout coinsRowLeft = new LinearLayout(this);
    	final LinearLayout coinsRowRight = new LinearLayout(this);
    	coinsRow.setGravity(Gravity.BOTTOM);
    	int wid=60;
    	if (ppHigh) wid = 150;
    	coinsRowLeft.setLayoutParams(new ViewGroup.LayoutParams(wid, 50));
    	coinsRowRight.setLayoutParams(new ViewGroup.LayoutParams(wid*2, 50));
    	coinsRowLeft.setGravity(Gravity.CENTER);
    	coinsRow.addView(coinsRowLeft,wid,50);
    	coinsRow.addView(coinsRowRight,wid*2,50);
    	
    	final ImageView coinImage = new ImageView(this);
    	coinImage.setImageResource(R.drawable.coin);
    	coinsRowLeft.addView(coinImage);
    	TextView coinsText=new TextView(this);
    	coinsText.setTextColor(Color.BLACK);
    	coinsText.setTextSize(20);   
    	coinsText.setTypeface(Typeface.DEFAULT_BOLD);
    	// The coins shown are those of earlier levels in this run plus this level's; the run total
    	// becomes the new maxCoins when it is higher.
    	int num_of_coins = sharedPrefs.getInt("current_coins", 0) + numOfCoins;
    	coinsText.setText("  X   "+num_of_coins);
    	if (num_of_coins>sharedPrefs.getInt("maxCoins",0)){
			sharedPrefs.edit().putInt("maxCoins",num_of_coins).commit();
		}
    	coinsRowRight.addView(coinsText);
    	coinsRow.setId(5411);
    	lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
    			ViewGroup.LayoutParams.WRAP_CONTENT);
    			lp1.addRule(RelativeLayout.BELOW, scoreText.getId());
    			frameLayout.addView(coinsRow, lp1);
    	final LinearLayout keysRow = new LinearLayout(this);
    	final LinearLayout keysRowLeft = new LinearLayout(this);
    	final LinearLayout keysRowRight = new LinearLayout(this);
    	keysRowLeft.setLayoutParams(new ViewGroup.LayoutParams(wid, 50));
    	keysRowRight.setLayoutParams(new ViewGroup.LayoutParams(wid*2, 50));
    	keysRowLeft.setGravity(Gravity.CENTER);
    	keysRow.addView(keysRowLeft,wid,50);
    	keysRow.addView(keysRowRight,wid*2,50);
    	
    	final ImageView keyImage = new ImageView(this);
    	keyImage.setImageResource(R.drawable.keysmall);
    	keysRowLeft.addView(keyImage);
    	TextView keysText=new TextView(this);
    	keysText.setTextColor(Color.BLACK);
    	keysText.setTextSize(20);   
    	keysText.setTypeface(Typeface.DEFAULT_BOLD);
    	int num_of_keys = sharedPrefs.getInt("current_keys", 0) + numOfFlags;
    	keysText.setText("  X   "+num_of_keys);
    	if (num_of_keys > sharedPrefs.getInt("maxKeys",0)){
			sharedPrefs.edit().putInt("maxKeys",num_of_keys).commit();
		}
    	keysRowRight.addView(keysText);
    	keysRow.setId(54509);
    	lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
    			ViewGroup.LayoutParams.WRAP_CONTENT);
    			lp1.addRule(RelativeLayout.BELOW, coinsRow.getId());
    			frameLayout.addView(keysRow, lp1);
    	
    	final LinearLayout timeRow = new LinearLayout(this);
    	final LinearLayout timeRowLeft = new LinearLayout(this);
    	final LinearLayout timeRowRight = new LinearLayout(this);
    	timeRowLeft.setLayoutParams(new ViewGroup.LayoutParams(wid, 50));
    	timeRowRight.setLayoutParams(new ViewGroup.LayoutParams(wid*2, 50));
    	timeRowLeft.setGravity(Gravity.CENTER);
    	timeRow.addView(timeRowLeft,wid,50);
    	timeRow.addView(timeRowRight,wid*2,50);
    	final ImageView timeImage = new ImageView(this);
    	timeImage.setImageResource(R.drawable.clock);
    	timeRowLeft.addView(timeImage);
    	TextView timeText=new TextView(this);
    	timeText.setTextColor(Color.BLACK);
    	timeText.setTextSize(20);   
    	timeText.setTypeface(Typeface.DEFAULT_BOLD);
    	int time =sharedPrefs.getInt("current_time", 0);
		// Shows the seconds as minutes and seconds, so 125 shows 02:05.
		timeText.setText(String.format("  %02d:%02d", time/60, time%60));
    	if (time > sharedPrefs.getInt("maxTime",0)){
			sharedPrefs.edit().putInt("maxTime",time).commit();
		}
    	// The level passed in becomes maxLevel when it is higher.
    	if (level > sharedPrefs.getInt("maxLevel",0)){
			sharedPrefs.edit().putInt("maxLevel",level).commit();
		}
    	timeRowRight.addView(timeText);
    	timeRow.setId(502);
    	lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
    			ViewGroup.LayoutParams.WRAP_CONTENT);
    			lp1.addRule(RelativeLayout.BELOW, keysRow.getId());
    			frameLayout.addView(timeRow, lp1);
    	coinsRow.setPadding(114, 0, 0, 0);
    	keysRow.setPadding(114, 0, 0, 0);
    	timeRow.setPadding(114, 0, 0, 0);
    	final TextView levelText = new TextView(this);
    	levelText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Vanilla.ttf"));
    	levelText.setTextSize(30);    	
    	levelText.setTextColor(Color.BLACK);
    	levelText.setText("Level "+level);
    	levelText.setPadding(0, 15, 0, 0);
    	lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
    			ViewGroup.LayoutParams.WRAP_CONTENT);
    			lp1.addRule(RelativeLayout.RIGHT_OF, gameOverSign.getId());
    			lp1.addRule(RelativeLayout.ALIGN_TOP, gameOverSign.getId());
    			frameLayout.addView(levelText, lp1);
    			
    		MyButton shareButton = new MyButton(this, R.drawable.share, R.drawable.share_press);
    		shareButton.setOnClickListener(new View.OnClickListener(){
    			@Override
    			public void onClick(View v){
    				mContext.startActivity(new Intent(mContext, PostScoreOverlayActivity.class));
    			}
    		});
    		lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    			lp1.addRule(RelativeLayout.BELOW, scores.getId());
    			lp1.addRule(RelativeLayout.ALIGN_RIGHT, scores.getId());	
    			shareButton.setPadding(0, 10, 0, 0);
    			shareButton.setId(911);
    			frameLayout.addView(shareButton, lp1);
    			
    	final LinearLayout buttonsLayout = new LinearLayout(this);
    	buttonsLayout.setGravity(Gravity.CENTER);
    	MyButton playAgain = new MyButton(this, R.drawable.play_button, R.drawable.play_button_press);
    	MyButton storeButton = new MyButton(this, R.drawable.shop_button, R.drawable.shop_button_press);
    	MyButton scoresButton = new MyButton(this, R.drawable.highscores_button, R.drawable.highscores_button_press);
    	buttonsLayout.setPadding(0, 20, 0, 0);
    	playAgain.setPadding(70, 0, 70, 0);
    	buttonsLayout.addView(scoresButton);
    	buttonsLayout.addView(playAgain);
    	buttonsLayout.addView(storeButton);
    	lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    	// On high-density screens the buttons go under the share button, otherwise under the time
    	// row.
    	if (ppHigh) lp1.addRule(RelativeLayout.BELOW, shareButton.getId());
    	else lp1.addRule(RelativeLayout.BELOW, timeRow.getId());
    	lp1.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
    	frameLayout.addView(buttonsLayout, lp1);    			
    	MyButton backButton = new MyButton(this, R.drawable.back_button, R.drawable.back_button_press);
    	lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    	lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		backButton.setPadding(25, 0, 0, 25);
		frameLayout.addView(backButton, lp1);
    	lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		    	lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				if (!adViewOn){
		    	layout.addView(adView, lp1);
		    	adViewOn = true;
				}
			// Opens the leaderboard and then closes this game; if starting it throws, a toast is
			// shown and the game stays open.
			scoresButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					try{
					Intent intent=new Intent(v.getContext(),LeaderboardsScreenActivity.class);
					intent.putExtra("mode", 1);
					intent.putExtra("leaderboard", 0);
					mContext.startActivity(intent);	
					MazeActivity.this.exit(mazeBuilder, maze);
					}
					catch (Exception e){
						Toast hToast=Toast.makeText(mContext, "There seems to be a problem with highscore, please try again later", 2000);
						hToast.show();
					}
					
				}});
			// The store opens from a fresh Handler post after the click has returned.
			storeButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					new Handler().post(new Runnable(){
						@Override
						public void run(){
							makeStore();
						}
					 });
					
				}
			});
			// Ends this activity, then resets every run value to a new game at level 1 with 65
			// seconds, counts the game in totalGames and starts a fresh MazeActivity.
			playAgain.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					MazeActivity.this.exit(mazeBuilder, maze); 
			    	sharedPrefs.edit().putBoolean("pause", false);
	        		sharedPrefs.edit().putBoolean("killTheApp", true);	
	        		sharedPrefs.edit().putInt("score", 0);
        			sharedPrefs.edit().putInt("level", 1);
        			sharedPrefs.edit().putInt("num_of_flags", 0);
        			sharedPrefs.edit().putInt("resume_score", 0);
        			sharedPrefs.edit().putInt("resume_level", 1);
        			sharedPrefs.edit().putInt("resume_flags", 0);
        			sharedPrefs.edit().putInt("resume_time", 65);
        			sharedPrefs.edit().putFloat("addCoins", 1);
        			sharedPrefs.edit().putInt("time", 65);
        			sharedPrefs.edit().putBoolean("resume", true);
        			sharedPrefs.edit().putInt("current_coins", 0);
        			sharedPrefs.edit().putInt("current_time", 65);
        			sharedPrefs.edit().putInt("current_keys", 0);
	        		sharedPrefs.edit().commit();
	        		System.gc();
      				Intent myIntent = new Intent(mContext, MazeActivity.class);
      				sharedPrefs.edit().putInt("totalGames", sharedPrefs.getInt("totalGames", 0) + 1).commit();
      				startActivity(myIntent);		    			
				}
			});
			// Back leaves the game through the same shutdown as the other buttons.
			backButton.setOnClickListener(new View.OnClickListener(){
	    			@Override
	    			public void onClick(View v){
	    				MazeActivity.this.exit(mazeBuilder, maze); 
	    				System.gc();
	    			}
	    		});
	}
	
	/**
	 * Entry point for both outcomes, run only once thanks to gameAlreadyOver. A loss goes to
	 * makeGameOverLoser. A win builds the level-complete panel, whose coin and key lines count up,
	 * adds their points to the stored score and leaves play and shop to listener once the lines
	 * finish.
	 */
	public void makeGameOver(Boolean win, int level, int numOfCoins, int numOfFlags){
		if (!gameAlreadyOver){
			gameAlreadyOver = true;
			if (!win){
				makeGameOverLoser(level, numOfCoins, numOfFlags);
			}
			else{
				// Saved in fields because listener later rebuilds the lines from them.
				this.numOfCoins = numOfCoins;
				this.numOfFlags = numOfFlags;
				this.win = win;
				this.level = level;
				//Game over - print score
				layout.removeView(upperLayout);
		    	if (sharedPrefs.getBoolean("pause", false))
		    	{
		    		pausebreak.performClick();
		    	}
		    	sharedPrefs.edit().putBoolean("pause", true);
		    	sharedPrefs.edit().commit();
		    	try{
		        	ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
		        } catch (Exception e){}
		        try{
		        	ScoreloopManagerSingleton.get().loadAchievements(new Runnable(){
			        	@Override
			        	public void run() {
			        		try{
			        			if (ScoreloopManagerSingleton.get().hasLoadedAchievements()){
			        				try{
			        					achievementMoney1 = ScoreloopManagerSingleton.get().getAchievement("com.example.coinscollector");
			        					achievementMoney2 = ScoreloopManagerSingleton.get().getAchievement("com.example.coinsmaster");	        				
			        					achievementMoney3 = ScoreloopManagerSingleton.get().getAchievement("com.example.coinsking");
			        				}
			        				catch (Exception e){}
			        				try{
				        				 if (achievementMoney1.isAchieved()){
				        					 addCoins = 1.2f;
				        				 }
				        				 if (achievementMoney2.isAchieved()){
				        					 addCoins = 1.6f;
				        				 }
				        				 if (achievementMoney3.isAchieved()){
				        					 addCoins = 2;
				        				 }
			        				}
			        				catch (Exception e){}
			        				 if ((sharedPrefs.getInt("smiley", 0) == 1) || (sharedPrefs.getInt("smiley", 0) == 16)){
				        					addCoins *= 1.1;
				        				}
				        			 else if ((sharedPrefs.getInt("smiley", 0) == 2) || (sharedPrefs.getInt("smiley", 0) == 17)){
				        					addCoins *= 1.2;
				        				}
				        			 else if ((sharedPrefs.getInt("smiley", 0) == 3) || (sharedPrefs.getInt("smiley", 0) == 18)){
				        					addCoins *= 1.3;
				        				}
			        				 
									  sharedPrefs.edit().putFloat("addCoins", addCoins);
				        			  sharedPrefs.edit().commit();
			        			}
			        		}
			        		catch (Exception e){}
			         	}
			        });
		        } catch (Exception e){}
		    	int gcd =  findGcd(width, height);
				if ((bitmap != null) && (!bitmap.isRecycled())) bitmap.recycle(); 
				bitmap = Bitmap.createBitmap(width/gcd, height/gcd, Bitmap.Config.ARGB_4444);
				joystick.setImageResource(R.drawable.joysticks);
				dir = 's';
				Paint paint = new Paint();
				paint.setColor(0xB5000000);
				Canvas canvas = new Canvas();
				canvas.setBitmap(bitmap);
				canvas.drawRect(new Rect(0, 0, width/gcd, height/gcd), paint);
				ImageView backImage = new ImageView(this);
				backImage.setImageBitmap(bitmap);
				backImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				layout.addView(backImage, width, height);
				
				// Assigns the field so listener can swap the score lines inside this panel; the
				// panel is 90 percent of the screen, and these locals shadow the size fields.
				frameLayout = new LinearLayout(this);
				frameLayout.setId(123123);
				frameLayout.setOrientation(LinearLayout.VERTICAL);
				int width = (int)(this.width*0.9);
				int height = (int)(this.height*0.9);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
	        	lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	        	frameLayout.setBackgroundResource(R.drawable.score_window_background);
	        	layout.addView(frameLayout, lp);
	        	
	        	TextView title=new TextView(this);
		    	title.setTextSize(30);
		    	title.setTextColor(0xFF220063);
		    	if (!win){
		    		title.setText("Game Over!");
		    	}
		    	else{
		    		// The title shows one less than the level passed in; the win callback passes
		    		// the stored level after asking for it to be raised by one.
		    		title.setText("Level "+(level-1)+" Completed!       ");
		    	}
		    	title.setTypeface(Typeface.DEFAULT_BOLD);
		    	title.setGravity(Gravity.CENTER);
		    	TextView score=new TextView(this);
		    	score.setTextSize(28);
		    	score.setTextColor(0xFF007D00);
		    	score.setTypeface(Typeface.DEFAULT_BOLD);
		    	score.setText("Score");
		    	score.setGravity(Gravity.CENTER);
		    	LinearLayout titleLayout = new LinearLayout(this);
		    	View dummyView = new View(this);
				titleLayout.addView(dummyView, width, height/6);
		    	LinearLayout secondLine = new LinearLayout(this);
		    	secondLine.addView(title, width, height/6);
		    	// The coin and key lines get the count, the points per item and the run total so
		    	// far; the points per coin and per key follow the same formula as the score.
		    	thirdLine = new ScoreLayout(this, width, height, R.drawable.coin, numOfCoins, ((int)(100*addCoins) + level *67), 2000, sharedPrefs.getInt("current_coins", 0), true);
		    	forthLine = new ScoreLayout(this, width, height, R.drawable.keysmall, numOfFlags, ((level) *27) + 70, 2000, sharedPrefs.getInt("current_keys", 0), false);
		    	// Run totals are advanced only after the lines have read the earlier values.
		    	sharedPrefs.edit().putInt("current_coins", sharedPrefs.getInt("current_coins", 0) + numOfCoins);
		    	sharedPrefs.edit().putInt("current_keys", sharedPrefs.getInt("current_keys", 0) + numOfFlags);
		    	sharedPrefs.edit().commit();
		    	DrawView line = new DrawView(this);
		    	lineLayout = new LinearLayout(this);
		    	lineLayout.setGravity(Gravity.CENTER);
		    	lineLayout.addView(line, width, 10);
		    	// Only lines with something to count take part; running tracks how many must
		    	// finish before the totals are shown.
		    	if (this.numOfCoins > 0){
		    		running += 1;
		    		thirdLine.setOnScoreFinishListener(listener);
			    }
		    	if (this.numOfFlags > 0){
		    		running += 1;
			    	forthLine.setOnScoreFinishListener(listener);
			    }
		    	// Counts silently from the stored score to the score plus this level's gain over
		    	// 2000 ms; it waits for the lines unless there are none.
		    	totalScores=new RunningNumbers(this, sharedPrefs.getInt("score",0), sharedPrefs.getInt("score",0) + ((((int)(100*addCoins)) + level*67)*this.numOfCoins) + (((level*27) + 70)*this.numOfFlags), 2000);
		    	totalScores.scilent();
		        sharedPrefs.edit().putInt("score", sharedPrefs.getInt("score",0) + ((((int)(100*addCoins)) + level*67)*this.numOfCoins) + (((level*27) + 70)*this.numOfFlags));
		    	sharedPrefs.edit().putInt("num_of_flags", numOfFlags-1);
				sharedPrefs.edit().putInt("resume_level", level);
				sharedPrefs.edit().putInt("resume_flags", numOfFlags-1);
				sharedPrefs.edit().putInt("resume_score", sharedPrefs.getInt("score",0) + (((((int)(100*addCoins)) + level*67)*this.numOfCoins) + (((level*27) + 70)*this.numOfFlags)));
				sharedPrefs.edit().commit();
		    	totalScores.setTextSize(28);
		    	totalScores.setTypeface(Typeface.DEFAULT_BOLD);
		    	totalScores.setTextColor(0xFF007D00);
		    	totalScores.setGravity(Gravity.CENTER);
		    	// With no coins and no keys nothing would call listener, so the total runs now.
		    	if (running == 0) totalScores.run();
		    	fifthLine = new LinearLayout(this);
		    	fifthLine.addView(score, width/2, height/6);
		    	fifthLine.addView(totalScores, width/2, height/6);
				play = new MyButton(this, R.drawable.play_up_small, R.drawable.play_down_small);
				 shop = new MyButton(this, R.drawable.smiley_shop, R.drawable.smiley_shop_press);
				play.setPadding(0, 0, 10, 40);
				
				
				shop.setOnClickListener(new View.OnClickListener(){
	    			@Override
	    			public void onClick(View v){
	    				new Handler().post(new Runnable(){
							@Override
							public void run(){
								makeStore();
							}
						 });
	    			}
	    		});
				// Next level: ends this activity and starts a new one, which reads its level from
				// the stored preferences; killTheApp is set before that.
				play.setOnClickListener(new View.OnClickListener(){
	    			@Override
	    			public void onClick(View v){
	    				MazeActivity.this.exit(mazeBuilder, maze); 
	    				sharedPrefs.edit().putBoolean("pause", false);
		    			sharedPrefs.edit().putBoolean("killTheApp", true);
		    			sharedPrefs.edit().commit();
				    	System.gc();
        				Intent myIntent = new Intent(mContext, MazeActivity.class);
        				startActivity(myIntent);		    			
	    			}
	    		});
				
				// Restart ends the game without starting a new one.
				restart = new MyButton(this, R.drawable.restartup, R.drawable.restartdown);
				restart.setOnClickListener(new View.OnClickListener(){
	    			@Override
	    			public void onClick(View v){
	    				MazeActivity.this.exit(mazeBuilder, maze); 
	    				System.gc();
	    			}
	    		});
				restart.setId(4235);
				// Share star; onScoreSubmit makes it visible once the ranking has loaded.
				winner = new MyButton(this, R.drawable.star, R.drawable.star_press);
				trophy = new MyButton(this, R.drawable.trophyup, R.drawable.trophydown);
				trophy.setPadding(0, 0, 10, 40);
				restart.setPadding(0, 0, 10, 40);
				winner.setPadding(0, 0, 10, 40);
				trophy.setId(1313);
				// Hidden buttons are INVISIBLE rather than GONE, so they keep their place
				// in the row. blank1 is never shown and only holds space.
				restart.setVisibility(View.INVISIBLE);
				trophy.setVisibility(View.INVISIBLE);
				MyButton blank1 = new MyButton(this, R.drawable.trophyup, R.drawable.trophydown);
				blank1.setVisibility(View.INVISIBLE);
				LinearLayout buttonsLayout = new LinearLayout(this);
				buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
				
				winner.setOnClickListener(new View.OnClickListener(){
	    			@Override
	    			public void onClick(View v){
	    				mContext.startActivity(new Intent(mContext, PostScoreOverlayActivity.class));
	    			}
	    		});
				winner.setVisibility(View.INVISIBLE);
				
				trophy.setOnClickListener(new View.OnClickListener(){
	    			@Override
	    			public void onClick(View v){
	    				try{
						Intent intent=new Intent(v.getContext(),LeaderboardsScreenActivity.class);
						intent.putExtra("mode", 1);
						intent.putExtra("leaderboard", 0);
						mContext.startActivity(intent);	
						MazeActivity.this.exit(mazeBuilder, maze);
						}
						catch (Exception e){
							Toast hToast=Toast.makeText(mContext, "There seems to be a problem with highscore, please try again later", 2000);
							hToast.show();
						}
						
	    			}
	    		});
				// Button row 700 pixels wide, aligned with the panel's bottom and centred.
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(700, ViewGroup.LayoutParams.WRAP_CONTENT);
		        lp1.addRule(RelativeLayout.ALIGN_BOTTOM, frameLayout.getId());
		        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, frameLayout.getId());
		        buttonsLayout.setGravity(Gravity.CENTER);
				buttonsLayout.addView(blank1);
				buttonsLayout.addView(restart);
				buttonsLayout.addView(trophy);
				buttonsLayout.addView(winner);
				buttonsLayout.setPadding(0, 0, 80, 0);
		    	layout.addView(buttonsLayout, lp1);
		    	frameLayout.addView(titleLayout);
		    	frameLayout.addView(secondLine);
		    	frameLayout.addView(thirdLine);
		    	frameLayout.addView(forthLine);
		    	frameLayout.addView(lineLayout);
		    	frameLayout.addView(fifthLine);
		    	// The lines start counting one second after the panel appears.
		    	frameLayout.postDelayed(new Runnable(){
		    		@Override
		    		public void run(){
		    	    	thirdLine.run();
		    	    	forthLine.run();
		    		}
		    	}, 1000);
		    	// With nothing to count, the restart and leaderboard buttons appear at once.
		    	if ((numOfFlags == 0) && (numOfCoins == 0)){
		    		trophy.setVisibility(View.VISIBLE);
		    		restart.setVisibility(View.VISIBLE);
		    	}
				lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				        	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
							lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
							if (!adViewOn){
					        	layout.addView(adView, lp);
					        	adViewOn = true;
							}
			}
		}
	}

	/**
	 * Stops the given maze: finishes the view, clears the thread's flag and waits for the thread,
	 * retrying after interruptions. It then finishes the activity and only after that recycles the
	 * builder's bitmaps.
	 */
	public void exit(MazeBuilder mazeBuilder, MazeView maze){
		MyThread thread = maze.getThread();	 
    	maze.finish();
    	thread.setFlag(false);
    	Boolean retry = true;
    	while(retry) 
            try  {
              thread.join();
              retry = false;}
              catch (InterruptedException e) {}
    	finish();
        mazeBuilder.finalRecycle();
	}
    
    /**
     * Sizes the store dialog to a grid of 4 by 2 equal cells plus 250 by 150 pixels of margin. On
     * 800 by 480 the cells are min((798-250)/4, (480-150)/2) = min(137, 165) = 137, giving 798 by
     * 424 and a window 464 high.
     */
    public void makeStore(){
    	int space = 50;
    	int w = ((width - space)/4)*4 + space;
    	int h = ((height - space)/2)*2 + space;
    	int rib1 = ((w-250)/4);
    	int rib2 = ((h-150)/2);
    	int rib = Math.min(rib1, rib2);
    	w = rib*4 + 250;
    	h = rib*2 + 150;
    	final StoreDialog store = new StoreDialog(mContext, w, h, width, height);
    	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(store.getWindow().getAttributes());
        lp.width = w;
        lp.height = h + 40;
        // The window size is applied after show, over a copy of the dialog's own attributes.
        store.show();
    	store.getWindow().setAttributes(lp);
    	
    	store.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Consumes only the first search press; other keys go on to the dialog.
					return (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0);
				}});
		store.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The dialog's bitmaps are freed whenever it closes.
				store.recycleAllBitmaps();
			}
		});
		store.setOnFacebookRequestListener(new StoreDialog.OnFacebookRequest() {
			@Override
			public void OnFacebookRequestSend() {
				setConnection();
			}
		});
		store.setOnTwitterRequestListener(new StoreDialog.OnTwitterRequest() {
			@Override
			public void OnTwitterRequestSend() {
				// Sends at once when already authenticated; otherwise it opens the token activity
				// and passes the message along.
				if(TwitterUtils.isAuthenticated(sharedPrefs)) {
					sendTweet();
				} else {
					Intent i = new Intent(getApplicationContext(), PrepareRequestTokenActivity.class);
					i.putExtra("tweet_msg", getTweetMsg());
					startActivity(i);
				}
				}});
		store.setOnMoneyPurchesListener(new StoreDialog.OnMoneyPurchesRequest() {
			@Override
			public void OnMoneyPurchesSend(int ammount) {
				// Each amount maps to one product id. The 1000 request goes through the UI thread
				// and a Handler post, while the others are requested directly; any other amount
				// does nothing.
				if (ammount == 1000){
						runOnUiThread(new Runnable(){
							public void run(){
								new Handler().post(new Runnable(){
									@Override
									public void run(){
										String mSku = "1000_coins2";
										Constants.mBillingService.requestPurchase(mSku, null);
									}
								 });
							}});
				}
				else if (ammount == 3000){
						String mSku = "3000_coins3";
						Constants.mBillingService.requestPurchase(mSku, null);
				}
				else if (ammount == 6000){
						String mSku = "6000_coins";
						Constants.mBillingService.requestPurchase(mSku, null);
				}
			}
		});
	}
	
    /**
     * Sends on a new thread so the network call stays off the UI thread; errors are only printed.
     */
    public void sendTweet() {
		Thread t = new Thread() {
			public void run() {
				try{
					TwitterUtils.sendTweet(sharedPrefs, getTweetMsg());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		t.start();
	}

	// the text to send
	private String getTweetMsg() {
		return "Check out Brain Maze - A great game for android devices!\n" + "https://play.google.com/store/apps/details?id=com.renretra.maze";
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}	
	
	/**
	 * Draws the divider between the item lines and the total, at y 0 from 20 to 80 percent of the
	 * panel width (90 percent of the screen). With an 800 pixel screen the panel is 720 wide and
	 * the line runs from 144 to 576.
	 */
	class DrawView extends View {
        Paint paint = new Paint();
        public DrawView(Context context) {
            super(context);
            paint.setColor(0xFF505050);
            paint.setStrokeWidth(3);
        }
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int mwidth = (int)(0.9*width);
            canvas.drawLine(mwidth - (int)(mwidth*0.8), 0, (int)(mwidth*0.8), 0, paint);
        }
    }
	
	/**
	 * Counts finished lines. When the last one ends, it replaces both lines with 1500 ms versions
	 * whose values are switched, re-adds the divider and total in the same order and starts the
	 * total and both lines. A win then adds play at the bottom and shop at the left middle, while
	 * a loss shows restart and the leaderboard button.
	 */
	ScoreLayout.OnScoreFinishListener listener = new ScoreLayout.OnScoreFinishListener()
	{
		@Override
		public void onScoreFinish() {
			running -= 1;
			if (running == 0){
				// The divider and total are removed and re-added as well, so they stay below the
				// new lines.
				frameLayout.removeView(forthLine);
				frameLayout.removeView(thirdLine);
				frameLayout.removeView(lineLayout);
				frameLayout.removeView(fifthLine);
				int mwidth = (int)(width*0.9);
				int mheight = (int)(height*0.9);
		    	thirdLine = new ScoreLayout(mContext, mwidth, mheight, R.drawable.coin, numOfCoins, ((int)(100*addCoins) + level * 67), 1500, sharedPrefs.getInt("current_coins", 0), true);
		    	thirdLine.switchValues();
		    	forthLine = new ScoreLayout(mContext, mwidth, mheight, R.drawable.keysmall, numOfFlags, (level * 27) + 70, 1500, sharedPrefs.getInt("current_keys", 0), false);
		    	forthLine.switchValues();
		    	frameLayout.addView(thirdLine);
		    	frameLayout.addView(forthLine);
		    	frameLayout.addView(lineLayout);
		    	frameLayout.addView(fifthLine);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		    	lp.addRule(RelativeLayout.ALIGN_BOTTOM, frameLayout.getId());
		        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);		        
		    	totalScores.run();
		    	thirdLine.run();
		    	forthLine.run();
				if (win) {
					play.setId(268);				    	
					layout.addView(play, lp);
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					lp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				    lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					layout.addView(shop, lp1);
				}
				else{
				    trophy.setVisibility(View.VISIBLE);
					restart.setVisibility(View.VISIBLE);
				}
			}
		}
	};

}
