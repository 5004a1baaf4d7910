package com.renretra.maze;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One looping background music at a time: 0 is the menu music, 1 the in-game music. The callers
 * check the "music" setting themselves.
 */
public class MusicManager {
	static MediaPlayer player = null;
	private static int playing = -1;

	/**
	 * Starting the music that is already loaded keeps or resumes it; another music replaces it.
	 * Without a player (MediaPlayer.create gives none) there is no music.
	 */
	public static void start(Context context, int music) {
		if (player != null && playing == music) {
			if (!player.isPlaying())
				player.start();
			return;
		}
		release();
		player = MediaPlayer.create(context.getApplicationContext(), music == 0 ? R.raw.start : R.raw.ingame);
		if (player == null)
			return;
		playing = music;
		player.setLooping(true);
		player.start();
	}

	public static void pause() {
		if (player != null && player.isPlaying())
			player.pause();
	}

	/**
	 * Frees the player, so the next start() makes a new one.
	 */
	public static void release() {
		if (player != null) {
			player.release();
			player = null;
			playing = -1;
		}
	}
}
