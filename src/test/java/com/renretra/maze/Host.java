package com.renretra.maze;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretra.maze.myutils.MyButton;
import com.renretra.maze.myutils.ObscuredSharedPreferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part that Robolectric leaves out (frames, media), and finding views as a player sees
 * them.
 */
final class Host {
	static final String SCREEN = "w800dp-h480dp-land-mdpi";

	private Host() {
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Registers media info so that MediaPlayer.create gives players. The sounds last ten minutes:
	 * the shadow player spins when a looping one reaches its end.
	 */
	static void enableMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	/** Draws a window as the host's frame does, at the current frame time. */
	static void draw(View decor, Bitmap bitmap) {
		ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
		decor.draw(new Canvas(bitmap));
	}

	static ObscuredSharedPreferences prefs() {
		Context context = RuntimeEnvironment.getApplication();
		return new ObscuredSharedPreferences(context, context.getSharedPreferences("prefs", Context.MODE_PRIVATE));
	}

	static View window(Dialog dialog) {
		return dialog.getWindow().getDecorView();
	}

	static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
		return found;
	}

	static TextView text(View root, String text) {
		for (TextView view : find(root, TextView.class))
			if (view.getText().toString().trim().equals(text))
				return view;
		return null;
	}

	/** The image view showing the given drawable resource. */
	static ImageView image(View root, int res) {
		for (ImageView view : find(root, ImageView.class))
			if (view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == res)
				return view;
		return null;
	}

	/** Clicks the image button that carries the given label. */
	static void clickLabel(View root, String label) {
		View parent = (View) text(root, label).getParent();
		find(parent, MyButton.class).get(0).performClick();
		idle(10);
	}
}
