/*
 * Plays a one-shot animation: a wide, slanted, almost opaque white line sweeps from the right edge
 * to past the left edge, then notifies a listener once. Each onDraw moves the line and calls
 * invalidate to schedule the next frame until the sweep ends.
 */
package com.renretra.maze;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ShineView extends View
{
	private int x=0;
	private static final int lineWidth=160;
	private static final int skew=320;
	private int height;
	private boolean stop=false;
	private Paint paint;
	
	public interface OnStartGame
	{
		public void onStartGame();
	}
	
	private OnStartGame onStartGameListener=null;
		
	public ShineView(Context context,int width,int height)
	{
		super(context);
		this.height=height;
		// The sweep starts at the right edge and moves left.
		x=width;
		paint=new Paint();
		paint.setColor(Color.WHITE);
		paint.setAlpha(243);
		paint.setStrokeWidth(lineWidth);
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		if(!stop)
		{
			canvas.drawLine(x, 0, x+skew, height, paint);
			// With a width of 1080, x reaches -510 on the 53rd frame, which ends the sweep.
			x-=30;
			if(x<-500)
			{
				if(onStartGameListener!=null)
					onStartGameListener.onStartGame();
							
				// Once stop is set, later onDraw calls draw nothing, so the listener fires only
				// once.
				stop=true;
			}
			else
				invalidate();
		}
	}
	
	public void setOnStartGameListener(OnStartGame listener)
	{
		onStartGameListener=listener;
	}
}
