/*
 * Lays out one score row and animates its numbers: an image on the left, two "x N" counters in the
 * middle and a points counter on the right, all RunningNumbers. The constructor creates the
 * counters and counts the ones given a finish callback in running; runNumbers decrements it and
 * calls onScoreFinish when it reaches 0. run starts the counters. switchValues, called before run,
 * reverses the points counter so it drains to 0 instead of filling up.
 */
package com.renretra.maze;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ScoreLayout extends RelativeLayout{

	
	private Context context;
	private Boolean valueSwitched = false;
	private RunningNumbers unitsCounter;
	private RunningNumbers pointsCounter;
	private RunningNumbers runUnitsCounter;
	/**
	 * Number of counters still expected to finish; only the units and points counters with a
	 * non-zero distance are counted and given runNumbers.
	 */
	private int running = 0;
	
	private OnScoreFinishListener onScoreFinishListener = null;
	
	public ScoreLayout(Context context, int width, int height, int res, int units, int pointsPerUnit, int duration, int secNum, boolean silent) {
		super(context);

		this.context = context;
		
		ImageView coinsImage = new ImageView(context);
		coinsImage.setImageResource(res);

		RelativeLayout rl = new RelativeLayout(context);
		
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		lp.addRule(CENTER_IN_PARENT);
		
		rl.addView(coinsImage, lp);
		
		LayoutParams lp3 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp3.width = width/2;
			lp3.height = height/7;
		lp3.addRule(ALIGN_PARENT_LEFT);
	
		addView(rl, lp3);
		
		// Counts units down to 0, e.g. 5 → 0. It is registered for completion only when units is
		// non-zero, because equal endpoints never start a timed count.
		RunningNumbers coinsNumbers =
				new RunningNumbers(context, units, 0, duration);
		if (silent)
			coinsNumbers.scilent();
	    
		coinsNumbers.setTextSize(25);

		coinsNumbers.setTypeface(Typeface.DEFAULT_BOLD);
		coinsNumbers.setTextColor(0xFF505050);
		coinsNumbers.setGravity(Gravity.CENTER);
		
		// With units 0 neither counter is registered, running stays 0 and runNumbers never fires,
		// so this class does not call onScoreFinish.
		if (units != 0)
		{
			running++;
			coinsNumbers.setOnFinishNumbersListener(runNumbers);
			
		}

		// Counts up from secNum by units, e.g. secNum 3 and units 5 gives 3 → 8. It is always
		// muted and has no finish listener, so it does not hold back onScoreFinish.
		RunningNumbers coinsNumbers2 =
				new RunningNumbers(context, secNum, units+secNum, duration);
		coinsNumbers2.scilent();
	    
		coinsNumbers2.setTextSize(25);

		coinsNumbers2.setTypeface(Typeface.DEFAULT_BOLD);
		coinsNumbers2.setTextColor(0xFF505050);
		coinsNumbers2.setGravity(Gravity.CENTER);
		
		
		unitsCounter = coinsNumbers;
		
		runUnitsCounter = coinsNumbers2;
		
		LinearLayout ll2 = new LinearLayout(context);
		LinearLayout ll = new LinearLayout(context);

		ll.addView(getTextX());
		
		ll.addView(coinsNumbers);

		ll.setGravity(Gravity.CENTER);
		
		RelativeLayout.LayoutParams llp = new
				RelativeLayout.LayoutParams(width/6, height/7);
		ll.setLayoutParams(llp);
		ll2.addView(ll);
		ll = new LinearLayout(context);
		ll.addView(getTextX());
		ll.addView(coinsNumbers2);

		ll.setGravity(Gravity.CENTER);
		
		
		llp = new RelativeLayout.LayoutParams(width/6, height/7);
		ll.setLayoutParams(llp);
		ll2.addView(ll);
		
		RelativeLayout.LayoutParams lp2 = new
				RelativeLayout.LayoutParams(width/3, height/7);

		lp2.addRule(CENTER_IN_PARENT);
		
		addView(ll2, lp2);
		
		// Counts points from 0 to units × pointsPerUnit, e.g. 5 × 10 gives 0 → 50; it is counted
		// in running only when that product is non-zero.
		coinsNumbers = new RunningNumbers(context, 0, units*pointsPerUnit, duration);
		if (silent)
			coinsNumbers.scilent();
		coinsNumbers.setTextSize(25);

		coinsNumbers.setTypeface(Typeface.DEFAULT_BOLD);
		coinsNumbers.setTextColor(0xFF505050);
		coinsNumbers.setGravity(Gravity.CENTER);
		
		if (units*pointsPerUnit != 0)
		{
			running++;
			coinsNumbers.setOnFinishNumbersListener(runNumbers);
		}
		
		RelativeLayout.LayoutParams lp4 = new
				RelativeLayout.LayoutParams(width/2, height/7);

		lp4.addRule(ALIGN_PARENT_RIGHT);
		addView(coinsNumbers, lp4);
		

		pointsCounter = coinsNumbers;
		
	}

	
	/**
	 * Builds the "x" label shown before each middle counter, styled like the numbers. Each call
	 * makes a new view, because one view cannot have two parents.
	 */
	private TextView getTextX()
	{
		TextView X = new TextView(context);
		X.setTextSize(25);
		X.setTextColor(0xFF505050);
		X.setText("x");
		X.setGravity(Gravity.CENTER);
		
		return X;
	}
	
	// Reports the end once every running counter has finished
	RunningNumbers.OnFinishNumbersListener runNumbers = new RunningNumbers.OnFinishNumbersListener() {
		
		@Override
		public void OnFinish() {
			// With two registered counters, running goes 2 → 1 → 0, and only the second finish
			// reports.
			running--;
			if (running == 0)
			{
				if (onScoreFinishListener != null)
					onScoreFinishListener.onScoreFinish();
			}
		}
	};
	
	/**
	 * After switchValues the units counter just shows 0 and neither middle counter runs; only the
	 * reversed points counter animates. Without a switch, all three run together.
	 */
	public void run()
	{
		if (valueSwitched)
			unitsCounter.setText("0");
		else
		{
			unitsCounter.run();
			runUnitsCounter.run();
		}
		pointsCounter.run();
	}
	
	public static interface OnScoreFinishListener
	{
		public void onScoreFinish();
	}
	
	public void setOnScoreFinishListener(OnScoreFinishListener listener)
	{
		this.onScoreFinishListener = listener;
	}
	
	public void switchValues()
	{
		this.valueSwitched = true;
		// The first counter will not run, so it no longer counts toward running. running is above
		// 0 only when units is non-zero, which is when that counter was counted.
		if (running > 0)
			running--;
		// Swaps the endpoints of the units and points counters. The units counter would then count
		// 0 → units, but run never starts it; the points counter counts down from units ×
		// pointsPerUnit to 0.
		unitsCounter.switchValues();
		pointsCounter.switchValues();
	}
	
}
