/*
 * Builds the game's top bar: three equal-width sections showing the time (clock icon and number),
 * the coin count (coin icon, "X", number) and the key count with a pause button. Its initial time
 * and key count come from the "prefs" store, read through ObscuredSharedPreferences. After
 * construction, callers push new values through setCoin, setTime and setFlags, and setMaze wires
 * the pause button to a MazeView. pause and resume only disable and enable that button.
 */
package com.renretra.maze;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretra.maze.myutils.MyButton;
import com.renretra.maze.myutils.ObscuredSharedPreferences;

import java.util.ArrayList;

public class UpperLayout extends LinearLayout
{
	private LinearLayout leftLayout;
	private LinearLayout centerLayout;
	private RelativeLayout rightLayout;
	
	int coins=0;
	/**
	 * Overwritten in the constructor by the stored "time", which defaults to 65.
	 */
	int time=10;
	int flags_count=0;
	private MyButton pauseButton;
	/**
	 * Holds every scaled bitmap made here: coin, key, both pause states and clock.
	 */
	ArrayList<Bitmap> bitmaps=new ArrayList<Bitmap>();
	public final ObscuredSharedPreferences sharedPrefs;
	
	private TextView coinsText,timeText,flagsText;
	
	/**
	 * Each icon is scaled to a height-by-height square, so the bar's height sets the icon size.
	 */
	public UpperLayout(Context context,int width,int height)
	{
		super(context);
		sharedPrefs = new ObscuredSharedPreferences(
				context, context.getSharedPreferences("prefs", Context.MODE_PRIVATE));
		this.setOrientation(LinearLayout.HORIZONTAL); //leftlayout+centerlayout+rightlayout
		
		flags_count = sharedPrefs.getInt("num_of_flags", 0);
		
		time=sharedPrefs.getInt("time", 65);
		
		leftLayout=new LinearLayout(context); //clock(time)
		leftLayout.setOrientation(LinearLayout.HORIZONTAL);
		rightLayout=new RelativeLayout(context); //keys, pause button
		centerLayout=new LinearLayout(context); //coins
		centerLayout.setOrientation(LinearLayout.HORIZONTAL);
		leftLayout.setGravity(Gravity.CENTER);
		rightLayout.setGravity(Gravity.CENTER);
		centerLayout.setGravity(Gravity.CENTER);
		
		// These params are replaced, because addView below sets a width of width/3 and the given
		// height.
		rightLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// Each of the three sections gets an equal third of the given width.
		this.addView(leftLayout,width/3,height);
		this.addView(centerLayout,width/3,height);
		this.addView(rightLayout,width/3,height);
		
		//coins
		ImageView coins=new ImageView(context);
		
		Bitmap coin0=BitmapFactory.decodeResource(getResources(), R.drawable.coin);
		// The source bitmap is recycled right after scaling, so only the scaled copy is kept.
		Bitmap coinSccale=Bitmap.createScaledBitmap(coin0, height, height, true);
		this.bitmaps.add(coinSccale);
		coin0.recycle();
		
		coins.setAlpha(200);
		coins.setImageBitmap(coinSccale);
		
		coinsText=new TextView(context);
		coinsText.setTypeface(Typeface.DEFAULT_BOLD);
		coinsText.setTextColor(0xff123456);
		coinsText.setText(" 0");
		// getTextSize returns pixels, so setting it back in COMPLEX_UNIT_PX enlarges the text by
		// exactly 1 px.
		coinsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, coinsText.getTextSize()+1);
		
		centerLayout.addView(coins);
		centerLayout.addView(getX(context));
		centerLayout.addView(coinsText);
		
		//flag
		ImageView flags=new ImageView(context);
		
		Bitmap flag0=BitmapFactory.decodeResource(getResources(), R.drawable.key);
		Bitmap flagScale=Bitmap.createScaledBitmap(flag0, height, height, true);
		this.bitmaps.add(flagScale);
		flag0.recycle();
		
		flags.setAlpha(200);
		flags.setImageBitmap(flagScale);
		
		flagsText=new TextView(context);
		flagsText.setTypeface(Typeface.DEFAULT_BOLD);
		flagsText.setTextColor(0xff123456);
		flagsText.setText(" "+flags_count);
		flagsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, flagsText.getTextSize()+1);
		
		
		RelativeLayout.LayoutParams lp;
		
		lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// This centered "X" is the anchor in the right section: the key count sits to its right
		// and the key icon to its left.
		TextView x=getX(context);
		// IDs are needed because RelativeLayout rules refer to sibling views by ID; only 1234 is
		// actually referenced.
		x.setId(1234);
		rightLayout.addView(x,lp);
		
		flagsText.setId(1235);
		flags.setId(1236);
		
		lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF,x.getId());
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		rightLayout.addView(flagsText,lp);
		
		lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.LEFT_OF,x.getId());
		rightLayout.addView(flags,lp);
		
		//pause button
				
		lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		
		Bitmap pause0=BitmapFactory.decodeResource(getResources(), R.drawable.pausegreen);
		// The pause images are scaled without filtering, unlike the other icons.
		Bitmap pauseScale0=Bitmap.createScaledBitmap(pause0, height, height, false);
		
		Bitmap pause1=BitmapFactory.decodeResource(getResources(), R.drawable.pausegreendown);
		Bitmap pauseScale1=Bitmap.createScaledBitmap(pause1, height, height, false);
		
		pause0.recycle();
		pause1.recycle();
		
		// MyButton shows pauseScale1 while pressed and pauseScale0 otherwise.
		pauseButton=new MyButton(context,pauseScale0,pauseScale1);
		pauseButton.setAlpha(200);
		
		this.bitmaps.add(pauseScale0);
		this.bitmaps.add(pauseScale1);
		
		rightLayout.addView(pauseButton,lp);
		
		ImageView clock=new ImageView(context);
		
		Bitmap clock0=BitmapFactory.decodeResource(getResources(), R.drawable.clock);
		Bitmap clockScale=Bitmap.createScaledBitmap(clock0, height, height, true);
		this.bitmaps.add(clockScale);
		clock0.recycle();
		
		clock.setAlpha(200);
		clock.setImageBitmap(clockScale);
		
		timeText=new TextView(context);
		timeText.setTypeface(Typeface.DEFAULT_BOLD);
		timeText.setTextColor(0xff123456);
		// Reads "time" from preferences again rather than using the time field; both default to
		// 65.
		timeText.setText(" "+sharedPrefs.getInt("time", 65));
		// Enlarged by 2 px, one more than the coin and key counts.
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeText.getTextSize()+2);
		
		leftLayout.addView(clock);
		leftLayout.addView(timeText);
	}
	
	/**
	 * Updates both the stored count and its label; nothing here writes it to preferences.
	 */
	public void setCoin(int num)
	{
		coins=num;
		coinsText.setText(" "+num);
	}
	/**
	 * On click, the bar and the maze are paused if the maze has no onPauseListener or the "pause"
	 * preference is not true.
	 */
	public void setMaze(final MazeView maze)
	{
		pauseButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(maze.onPauseListener==null  || !sharedPrefs.getBoolean("pause", false))
				{
					// Disables the pause button so it cannot be pressed again until resume is
					// called.
					pause();
					maze.pause(true);
					sharedPrefs.edit().putBoolean("pause",true);
					sharedPrefs.edit().commit();
				}
			}
		});
	}
	public void setTime(int num)
	{
		time=num;
		timeText.setText(" "+num);
	}
	public void setFlags(int num)
	{
		flags_count=num;
		flagsText.setText(" "+num);
	}
	/**
	 * Makes the bold " X" separator label; each call returns a new view, because a view can have
	 * only one parent.
	 */
	private TextView getX(Context context)
	{
		TextView X=new TextView(context);
		X.setTypeface(Typeface.DEFAULT_BOLD);
		X.setTextColor(0xff123456);
		X.setText(" X");
		return X;
	}
	
	public void pause()
	{
		pauseButton.setEnabled(false);
	}
	
	public void resume()
	{
		pauseButton.setEnabled(true);
	}
}
