/*
 * Converts touch coordinates into view-relative ones and derives a screen-density scale factor.
 * getScreenParams must run once before getMult is read, since mult stays 0 until then; callers
 * then multiply sizes by the value it stores.
 */
package com.renretra.maze;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils
{
	/**
	 * Scale factor relative to a 240 dpi screen (which maps to 1), shared by every caller.
	 */
	private static float mult=0;
	
	/**
	 * Subtracts the view's left edge, which is measured inside its parent, from the
	 * screen-absolute raw X.
	 */
	public static float getRelativeX(MotionEvent event,View v)
	{
		return event.getRawX() - v.getLeft();
	}
	
	public static float getRelativeY(MotionEvent event,View v)
	{
		return event.getRawY() - v.getTop();
	}
	
	/**
	 * Same as the view version, but takes a left offset the caller has already worked out.
	 */
	public static float getRelativeX(MotionEvent event,int left)
	{
		return event.getRawX() - left;
	}
	
	public static float getRelativeY(MotionEvent event,int top)
	{
		return event.getRawY() - top;
	}

	public static float getMult()
	{
		return mult;
	}
	
	public static void getScreenParams(WindowManager wm)
	{
		 
		DisplayMetrics displaymetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displaymetrics);
		
	    // Common densities get fixed factors; for any other density the default branch works out
	    // to about dpi/240.
	    switch(displaymetrics.densityDpi){
	    case 120: //ldpi
	    	mult=0.5f;
	        break;
	    case 160: //mdpi
	    	mult=0.6666667f;
	        break;
	    case 213://tvdpi
	    	mult=0.88888896f;
	    	break;
	    case 240: //hdpi
	    	mult=1;
	        break;
	    case 320: //xhdpi
	    	mult=1.3333334f;
	        break;
	    case 480: //xxhdpi
	    	mult=2;
	        break;
	    default:
	    	// Example: 400 dpi gives 0.6666667 * 2.5 ≈ 1.667.
	    	mult=0.6666667f*(displaymetrics.densityDpi/160f);
	        break;
	    }
	}
}
