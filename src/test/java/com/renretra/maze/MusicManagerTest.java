/*
 * MusicManager keeps one static player: start with 0 plays the menu music and start with 1 the
 * game music, both looping. Asking again for the kind already playing keeps the same player, while
 * switching kinds ends the old one. pause stops playback, a later start resumes the same player,
 * and release ends it and clears the field.
 */
package com.renretra.maze;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 14: menu and in-game music. */
@RunWith(RobolectricTestRunner.class)
public class MusicManagerTest {

	@Test
	public void menuMusicPlaysSwitchesToGameMusicPausesAndReleases() {
		Host.enableMedia();
		Context context = RuntimeEnvironment.getApplication();
		// Clears any player left in the static field so the first start builds a new one.
		MusicManager.release();
		MusicManager.start(context, 0);
		MediaPlayer menu = MusicManager.player;
		assertTrue(menu.isPlaying());
		assertTrue(menu.isLooping());
		MusicManager.start(context, 0);
		assertSame(menu, MusicManager.player);

		MusicManager.start(context, 1);
		MediaPlayer game = MusicManager.player;
		assertNotSame(menu, game);
		assertTrue(game.isPlaying());
		assertSame(ShadowMediaPlayer.State.END, shadowOf(menu).getState());

		MusicManager.pause();
		assertFalse(game.isPlaying());
		MusicManager.start(context, 1);
		assertTrue(game.isPlaying());
		MusicManager.release();
		assertNull(MusicManager.player);
		assertSame(ShadowMediaPlayer.State.END, shadowOf(game).getState());
	}
}
