/*
 * Shows an integer that counts from firstNum to lastNum in timed steps, optionally with a looping
 * sound. The constructor works out the delay between updates and the step size. run starts the
 * sound and posts mMyRunnable, which reposts itself until the value reaches lastNum, then stops
 * the sound and calls the finish and doMore listeners. ScoreLayout calls switchValues and scilent
 * before run to reverse the direction or mute the sound.
 */
package com.renretra.maze;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.TextView;

public class RunningNumbers extends TextView {

	/**
	 * Milliseconds between updates, not the total time; the constructor divides the total by the
	 * distance to be counted.
	 */
	private double duration;
	private int firstNum;
	private int lastNum;

	MediaPlayer mp = null;
	
	private int step = 1;
	private OnFinishNumbersListener onFinishNumbersListener = null;
	private OnDoMoreListener doMoreListener = null;
	
	Boolean scilent = false;
	  public RunningNumbers(Context context, int firstNum, int lastNum, int duration) {
	        super(context);
	        setText(String.valueOf(firstNum));
	        // With equal endpoints no stepping is set up: the counter is muted, and firstNum and
	        // lastNum stay 0, so a later run finds them equal and only stops any sound.
	        if (firstNum == lastNum)
	        {
	        	this.scilent();
	        	if (onFinishNumbersListener != null)
	        		onFinishNumbersListener.OnFinish();
	        	
	        	Log.d("aaa", "HERE!");
	        }
	        else
	        {
	            this.lastNum = lastNum;
	            this.firstNum = firstNum;
	            // 1000 ms over 20 → 0 gives 50 ms per unit. That is under 100, so step becomes 2
	            // and the delay 100, giving 10 updates over the same second.
	            this.duration = (double)duration/Math.abs(lastNum-firstNum);
	            
	            // Keep at least 100 ms between updates by counting in bigger steps
	            if (this.duration < 100)
	            {
	            	this.step = (int) (100/this.duration);
	            	this.duration = 100;
	            }
	        }
	    }
	  
	  private void playClickSound()
	  {
		  // Sound plays only when both "sound_effects" and "sound" are true (each defaults to
		  // true) and the counter is not muted. A failure to create or start the player is
		  // swallowed, and the count goes on silently.
		  if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("sound_effects", true))
	  			if (!scilent)
				  if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("sound", true))
				  {
					  try
					  {

						  mp = MediaPlayer.create(getContext(), R.raw.runningnumbers);
						  mp.setLooping(true);
						  mp.start();
						  mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							  @Override
							  public void onCompletion(MediaPlayer mp) {
								  try
								  {
									  mp.release();
									  
								  }
								  catch (Exception e)
								  {
									  
								  }
							   
							  }});
					  }
					  catch (Exception e)
					  {
						  
					  }

				  }
	  }
	  
	  public void run()
	  {
		  // The no-argument Handler binds to the calling thread's Looper, so run must be called on
		  // a thread that has one, such as the UI thread, where setText is also allowed.
		  Handler myHandler = new Handler();
			
		  playClickSound();
		  myHandler.postDelayed(mMyRunnable, 1);
	  }
	  
	  private Runnable mMyRunnable = new Runnable() 
	  {

		  
		@Override
	    public void run() 
	    {
			// Moves firstNum one step toward lastNum and clamps it: 0 → 5 with step 2 shows 2, 4,
			// then 5 instead of 6.
			if (firstNum != lastNum)
			{

	  			if (firstNum < lastNum)
				{
	  				firstNum = firstNum + step;
	  				if (firstNum > lastNum)
	  				{
	  					firstNum = lastNum;
	  				}
				}
				else
				{
					firstNum = firstNum - step;
	  				if (firstNum < lastNum)
	  				{
	  					firstNum = lastNum;
	  				}
				}
	  			
	  			
	  		   setText(String.valueOf(firstNum));
	  		   // On the last value the sound is stopped first, then OnFinish fires, then doMore is
	  		   // called with the final number.
	  		   if (firstNum == lastNum)
				{

		  			
		  			if (mp != null)
		  			{
		  				mp.stop();
		  				// A looping player never completes, so it is released here.
		  				mp.release();
		  				mp = null;
		  			}
		  			if (onFinishNumbersListener != null)
		  			onFinishNumbersListener.OnFinish();
		  			
		  			if (doMoreListener != null)
		  				doMoreListener.doMore(firstNum);
				}
				else
				{
					
					if (doMoreListener != null)
		  				doMoreListener.doMore(firstNum);
					
					// Each update posts the next one after duration ms, so the whole count takes
					// about the total time passed to the constructor.
					Handler myHandler = new Handler();

					  myHandler.postDelayed(mMyRunnable, (long) duration);
					 
					  
				}
			 
			}
	         
			else
			{
				if (mp != null)
					mp.stop();
			}
	      
	    }
	  };

	  public void setOnFinishNumbersListener(OnFinishNumbersListener listener)
	  {
		  this.onFinishNumbersListener = listener;
	  }
	  
	  public static interface OnFinishNumbersListener
	  {
		  public void OnFinish();
	  }

	  public static interface OnDoMoreListener
	  {
		  public void doMore(int number);
	  }
	  
	  public void setOnDoMoreListener(OnDoMoreListener listener)
	  {
		  this.doMoreListener = listener;
	  }
	  
	/**
	 * Swaps the endpoints so a later run counts the other way; it does not change the displayed
	 * text or the step.
	 */
	public void switchValues() {
		int temp = this.firstNum;
		this.firstNum = this.lastNum;
		this.lastNum = temp;
	}

	public void scilent() {
		this.scilent = true;
		
	}
	
}
