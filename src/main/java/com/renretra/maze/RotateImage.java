/*
 * Animates a round badge: a square back image is drawn, then a front image is drawn clipped to a
 * circle and shifted one pixel further right on every frame. setBitmaps must run before the first
 * draw, because onDraw uses the scaled bitmaps and the size it sets. onDraw calls invalidate
 * itself, so the slide keeps going while the view is drawn, and recycle frees both bitmaps.
 */
package com.renretra.maze;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class RotateImage extends View {

	private Bitmap resizeableBitmapBack = null;
	private Bitmap resizeableBitmapFront = null;
	private float widthFixed;
	private int size;

	private int rollX = 0;
	public Boolean ninja = false;
	
	public RotateImage(Context context) {
		super(context);
		
	}

	public void setBitmaps(int imageBack, int imageFront, boolean own, boolean ninja, int sizes)
	{
		size = sizes;
		int sizeWidth = sizes;
		int sizeHeight = sizes;

		// In ninja mode the resource arguments are not used. Fixed lock images are drawn instead,
		// with a front strip three sizes wide, and rollX starts at -2·size so the strip's right
		// third covers the view.
		if (ninja)
		{
			this.ninja = true;
			
			
			Bitmap bt = BitmapFactory.decodeResource(getResources(), R.drawable.lock_back);
			this.resizeableBitmapBack = Bitmap.createScaledBitmap(bt, sizeWidth, sizeHeight, true);
			
			Bitmap bt1 = BitmapFactory.decodeResource(getResources(), R.drawable.lock_front);
			this.resizeableBitmapFront = Bitmap.createScaledBitmap(bt1, sizeWidth*3, sizeHeight, true);
			
			
			
			rollX = -3*sizeWidth+sizeWidth;
			
			bt.recycle();
			bt1.recycle();
			
		}
		else
		{
			this.ninja = false;
			Bitmap bt = BitmapFactory.decodeResource(getResources(), imageBack);
			this.resizeableBitmapBack = Bitmap.createScaledBitmap(bt, sizeWidth, sizeHeight, true);

	
			Bitmap bt1 = BitmapFactory.decodeResource(getResources(), imageFront);
			this.resizeableBitmapFront = Bitmap.createScaledBitmap(bt1, sizeWidth, sizeHeight, true);
			
			bt.recycle();
			bt1.recycle();
		}
		
		// The circle's diameter is 80% of size, and onDraw insets it by 10% so it is centred: size
		// 100 gives centre (50, 50) and radius 40.
		this.widthFixed = (float)(sizeWidth*0.8);
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
	
		Paint paint=new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
	
		canvas.drawBitmap( this.resizeableBitmapBack , 0, 0, paint);
		
		
		Path path = new Path();

		path.addCircle(size*0.1f+this.widthFixed/2, size*0.1f+this.widthFixed/2, this.widthFixed/2, Path.Direction.CCW);
		  
		
		canvas.clipPath(path);

		canvas.drawBitmap( this.resizeableBitmapFront , rollX, 0, paint);
		
		// In ninja mode rollX runs from -2·size up to -1 and resets when it reaches 0; size 100
		// cycles through -200..-1. Otherwise it runs up to size-1 and then jumps to -size, so the
		// front image slides fully out and comes back in from the left.
		rollX++;
		
		if (ninja)
		{
			if (rollX == 0)
				rollX = -3*size+size;
		}
		else
		{
			if (rollX == size)
				rollX = -size;
		}
		
		invalidate();
	}
	
	/**
	 * Frees both scaled bitmaps, skipping null or already recycled ones and swallowing any
	 * exception; drawing afterwards would need setBitmaps again.
	 */
	public void recycle()
	{
		try
		{
			if (this.resizeableBitmapBack != null && !this.resizeableBitmapBack.isRecycled())
			this.resizeableBitmapBack.recycle();
		}
		catch (Exception e)
		{

		}
		
		try
		{
		if (this.resizeableBitmapFront != null && !this.resizeableBitmapFront.isRecycled())
		this.resizeableBitmapFront.recycle();
		}
		catch (Exception e)
		{

		}
	}
	
	
}
