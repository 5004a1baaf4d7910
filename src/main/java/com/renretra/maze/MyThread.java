/*
 * Render loop on its own thread: while flag is true it locks the surface canvas, has the maze view
 * draw into it and posts it. setFlag(true) must come before start, or the loop ends at once.
 */
package com.renretra.maze;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class MyThread extends Thread {			
	/**
	 * Volatile so a stop set from another thread is seen by the loop.
	 */
	private volatile boolean flag = false;
	SurfaceHolder myHolder;
	MazeView maze;
	
	public MyThread(SurfaceHolder holder, MazeView drawMain) {		
		this.myHolder = holder;		
		maze = drawMain;
	}
	
	public void setFlag(boolean myFlag) {
		flag = myFlag;
	}
	
	public void run() {        
		  Canvas c;
		
        while(flag) {
            c = null;
            try {
                c = myHolder.lockCanvas(null);
                maze.onDraw(c);                                                     
            } catch (Exception e) {
            	// Any drawing error ends the loop.
            	flag = false;
            } finally {
                // Post only a canvas that was locked, since lockCanvas may return null.
                if (c != null) {
                    myHolder.unlockCanvasAndPost(c);
                }
            }
        }
    }
}
