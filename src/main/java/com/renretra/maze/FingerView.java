package com.renretra.maze;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Swipe demonstration: the finger moves from (x, y) to (x+dx, y+dy) in STEPS steps of STEP_MS,
 * about a second, drawing its trail from the start point in the given colour.
 */
public class FingerView extends View {
	private static final int STEPS = 20;
	private static final int STEP_MS = 50;

	private final int x, y, dx, dy;
	private final Bitmap finger;
	private final Paint paint = new Paint();
	private int step = 0;
	private OnJoystickNeedToChange onJoystickNeedToChange = null;
	private OnDone onDone = null;

	public interface OnJoystickNeedToChange {
		public void onJoystickNeedToChange();
	}

	public interface OnDone {
		public void onDone();
	}

	public FingerView(Context context, int x, int y, int dx, int dy, int color, Bitmap finger) {
		super(context);
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
		this.finger = finger;
		paint.setColor(color);
		paint.setStrokeWidth(12);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// Runs once the view is attached, after the caller has set its listeners.
		postDelayed(move, STEP_MS);
	}

	/**
	 * The first step reports the start of the movement, the last one its end.
	 */
	private final Runnable move = new Runnable() {
		@Override
		public void run() {
			if (step == 0 && onJoystickNeedToChange != null)
				onJoystickNeedToChange.onJoystickNeedToChange();
			step++;
			invalidate();
			if (step < STEPS)
				postDelayed(this, STEP_MS);
			else if (onDone != null)
				onDone.onDone();
		}
	};

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float fx = x + (float) dx * step / STEPS;
		float fy = y + (float) dy * step / STEPS;
		canvas.drawLine(x, y, fx, fy, paint);
		canvas.drawBitmap(finger, fx, fy, null);
	}

	public void setOnJoystickNeedToChange(OnJoystickNeedToChange listener) {
		onJoystickNeedToChange = listener;
	}

	public void setOnDone(OnDone listener) {
		onDone = listener;
	}
}
