/*
 * An ImageView that acts as a two-state button, showing a "down" image while pressed and an "up"
 * image otherwise. One constructor takes drawable resource IDs and the other takes bitmaps; each
 * installs a touch listener that swaps the image. The listeners return false, so the touch still
 * reaches the view's own handling and click listeners keep working.
 */
package com.renretra.maze.myutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MyButton extends ImageView
{
	/**
	 * Resource IDs used only by the int constructor's listener; refreshResources can change them.
	 */
	private int rup=0;
	private int rdown=0;
	public MyButton(Context context,int up,int down)
	{
		super(context);
		this.setImageResource(up);
		rup=up;
		rdown=down;
		
		this.setOnTouchListener(new ImageView.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					MyButton.this.setImageResource(rdown);
				}
				else if(event.getAction()!=MotionEvent.ACTION_MOVE)
				{
					MyButton.this.setImageResource(rup);
				}
				
				return false;
			}
		});
	}
	/**
	 * The bitmaps are captured as finals by the listener, and refreshResources does not affect
	 * them.
	 */
	public MyButton(Context context,final Bitmap up,final Bitmap down)
	{
		super(context);
		this.setImageBitmap(up);
		this.setOnTouchListener(new ImageView.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					MyButton.this.setImageBitmap(down);
				}
				else if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL)
				{
					MyButton.this.setImageBitmap(up);
				}
				
				return false;
			}
		});
	}
	
	/**
	 * Shows the new up image at once; the listener uses the new pair on the next touch.
	 */
	public void refreshResources(int up,int down)
	{
		rup=up;
		rdown=down;
		this.setImageResource(up);
	}
}
