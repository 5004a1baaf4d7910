package com.renretra.maze;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start example (not a test): Robolectric stands in for the phone. It launches the game as the
 * launcher does, draws the frames the host would, and saves what the screen shows at each stop under
 * target/screens/: the splash, the sound prompt, and the menu after tapping Yes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	private final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);

	private void save(String name) throws IOException {
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + new File(dir, name).getAbsolutePath());
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

		// The host draws a frame every 16 ms until the splash asks for sound.
		for (int frame = 0; frame < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; frame++) {
			Host.draw(splash.getWindow().getDecorView(), screen);
			Host.idle(16);
			if (frame == 30)
				save("1-splash.png");
		}
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		Host.draw(splash.getWindow().getDecorView(), screen);
		View dialog = prompt.getWindow().getDecorView();
		Canvas canvas = new Canvas(screen);
		canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
		dialog.draw(canvas);
		save("2-sound-prompt.png");

		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(16);
		Intent next = shadowOf(app).getNextStartedActivity();
		Class<? extends Activity> menuClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity menu = Robolectric.buildActivity(menuClass, next).setup().get();
		Host.idle(16);
		Host.draw(menu.getWindow().getDecorView(), screen);
		save("3-menu.png");
	}
}
