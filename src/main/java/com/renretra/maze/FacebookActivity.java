package com.renretra.maze;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renretra.maze.myutils.ObscuredSharedPreferences;

import java.util.Date;

/**
 * Base of the game screen that shares the game on Facebook through the browser, the way the coin
 * store's "Like" opens the Facebook page.
 */
public class FacebookActivity extends Activity {
	private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.renretra.maze";

	/**
	 * Opens Facebook's share page for the game's store link and grants the tile's reward: 200 coins,
	 * and the share time under "facebook", which the coin store reads for its 48 hours.
	 */
	public void setConnection() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.facebook.com/sharer.php?u=" + Uri.encode(STORE_LINK))));
		ObscuredSharedPreferences prefs = new ObscuredSharedPreferences(this, getSharedPreferences("prefs", MODE_PRIVATE));
		prefs.edit().putInt("coins", prefs.getInt("coins", 0) + 200).putLong("facebook", new Date().getTime()).commit();
	}
}
