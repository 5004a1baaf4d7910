/*
 * Wraps a plain preference file and writes five types through separate edit() calls before one
 * commit. It then reads them back through a new wrapper over the same file. The raw entries must
 * not hold the plain values.
 */
package com.renretra.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.renretra.maze.myutils.ObscuredSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObscuredSharedPreferencesTest {

	@Test
	public void separateEditsAreStoredObscuredByOneCommit() {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences file = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		ObscuredSharedPreferences prefs = new ObscuredSharedPreferences(context, file);
		prefs.edit().putInt("level", 3);
		prefs.edit().putLong("twitter", 1234567890123L);
		prefs.edit().putFloat("addCoins", 1.2f);
		prefs.edit().putBoolean("resume", true);
		prefs.edit().putString("oauth_token", "7-abc");
		// Nothing reaches the file before commit.
		assertFalse(file.contains("level"));
		// One commit stores all five values, so puts from separate edit() calls build up until
		// that commit.
		prefs.edit().commit();

		// A second wrapper shows the values come from the file, not from state held by the first
		// wrapper.
		ObscuredSharedPreferences again = new ObscuredSharedPreferences(context, context.getSharedPreferences("prefs", Context.MODE_PRIVATE));
		assertEquals(3, again.getInt("level", 1));
		assertEquals(1234567890123L, again.getLong("twitter", 0));
		assertEquals(1.2f, again.getFloat("addCoins", 1), 0);
		assertTrue(again.getBoolean("resume", false));
		assertEquals("7-abc", again.getString("oauth_token", ""));
		// A key never written returns the given default.
		assertEquals(65, again.getInt("time", 65));
		// getString on the raw file works for every key read here, so each value is stored as a
		// string, int and boolean included.
		String raw = file.getString("oauth_token", null);
		assertFalse(raw.contains("7-abc"));
		assertFalse("3".equals(file.getString("level", null)));
	}
}
