package com.renretra.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.renretra.maze.myutils.ObscuredSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import stubs.TwitterStandIn;

/** Job 8's Twitter reward, against the local Twitter stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwitterTest {
	private static final String TWEET = "Check out Brain Maze - A great game for android devices!\n"
			+ "https://play.google.com/store/apps/details?id=com.renretra.maze";

	private TwitterStandIn twitter;
	/** The authorization page that the sign-in opened in the browser. */
	private String authorization;
	private final ObscuredSharedPreferences prefs = Host.prefs();
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startTheStandIn() throws Exception {
		twitter = TwitterStandIn.shared();
		// The menu hands TwitterUtils its context and store, as on every start.
		Robolectric.buildActivity(MyStart.class).setup();
		prefs.edit().putInt("coins", 10).commit();
	}

	/** Waits for the game's network threads, letting the main looper run. */
	private static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			if (done.getAsBoolean())
				return;
			Host.idle(10);
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** Taps the coin store's Twitter tile and confirms. */
	private void tweetFromTheStore() {
		new Level().activity.makeStore();
		Host.clickLabel(Host.window(Host.latestDialog()), "More coins");
		((android.view.View) Host.image(Host.window(Host.latestDialog()), R.drawable.twitter).getParent()).performClick();
		Host.idle(10);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(10);
	}

	/** Starts the sign-in screen the store asked for, up to the browser it opens. */
	private ActivityController<PrepareRequestTokenActivity> signIn(Intent request) throws InterruptedException {
		ActivityController<PrepareRequestTokenActivity> signIn = Robolectric.buildActivity(PrepareRequestTokenActivity.class, request).setup();
		Intent[] browser = new Intent[1];
		until(() -> (browser[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
		authorization = browser[0].getDataString();
		return signIn;
	}

	private Intent signInRequest() {
		Intent request = shadowOf(app).getNextStartedActivity();
		assertEquals(PrepareRequestTokenActivity.class.getName(), request.getComponent().getClassName());
		return request;
	}

	@Test
	public void aTweetWithoutATokenSignsInThroughTheBrowserAndIsRewarded() throws Exception {
		int sent = twitter.statuses().size();
		tweetFromTheStore();
		Intent request = signInRequest();
		assertEquals(TWEET, request.getStringExtra("tweet_msg"));
		ActivityController<PrepareRequestTokenActivity> signIn = signIn(request);

		// The browser opens the authorization page, which sends it back to the game.
		HttpURLConnection page = (HttpURLConnection) new URL(authorization).openConnection();
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		String callback = page.getHeaderField("Location");
		assertTrue(callback.startsWith("brainmaze-oauth://callback?"));
		signIn.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(callback)));
		until(() -> signIn.get().isFinishing());

		assertEquals(sent + 1, twitter.statuses().size());
		assertEquals(TWEET, twitter.statuses().get(sent));
		assertEquals(210, prefs.getInt("coins", 0));
		assertTrue(System.currentTimeMillis() - prefs.getLong("twitter", 0) < 60000);
		assertEquals("Tweet sent !", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aStoredIssuedTokenTweetsDirectly() throws Exception {
		String[] token = twitter.issueAccessToken();
		prefs.edit().putString("oauth_token", token[0]).putString("oauth_token_secret", token[1]).commit();
		int sent = twitter.statuses().size();
		tweetFromTheStore();
		until(() -> prefs.getInt("coins", 0) == 210);
		assertEquals(sent + 1, twitter.statuses().size());
		assertTrue(shadowOf(app).getNextStartedActivity() == null);
	}

	@Test
	public void aTokenTheServiceNeverIssuedEarnsNothing() throws Exception {
		prefs.edit().putString("oauth_token", "77-never-issued").putString("oauth_token_secret", "s").commit();
		int sent = twitter.statuses().size();
		tweetFromTheStore();
		signInRequest();
		assertEquals(sent, twitter.statuses().size());
		assertEquals(10, prefs.getInt("coins", 0));
	}

	@Test
	public void aRefusedSignInShowsAToastAndCreditsNothing() throws Exception {
		int sent = twitter.statuses().size();
		Intent request = new Intent(app, PrepareRequestTokenActivity.class).putExtra("tweet_msg", TWEET);
		ActivityController<PrepareRequestTokenActivity> signIn = signIn(request);
		String token = Uri.parse(authorization).getQueryParameter("oauth_token");
		signIn.newIntent(new Intent(Intent.ACTION_VIEW,
				Uri.parse("brainmaze-oauth://callback?oauth_token=" + token + "&oauth_verifier=guessed")));
		until(() -> signIn.get().isFinishing());
		assertEquals("Twitter is not available, please try again later", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, twitter.statuses().size());
		assertEquals(10, prefs.getInt("coins", 0));
		assertFalse(prefs.contains("oauth_token"));
	}
}
