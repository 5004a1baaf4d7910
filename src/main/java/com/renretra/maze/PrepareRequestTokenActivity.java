package com.renretra.maze;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.renretra.maze.myutils.ObscuredSharedPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.http.AccessToken;
import twitter4j.http.RequestToken;

/**
 * Signs the player in to Twitter and sends the tweet given as "tweet_msg": it gets a request token,
 * opens the authorization page in the browser, and when the browser comes back to CALLBACK_URL it
 * stores the access token and tweets. On a failure it shows a toast and finishes, crediting nothing.
 */
public class PrepareRequestTokenActivity extends Activity {
	static final String CALLBACK_URL = "brainmaze-oauth://callback";

	private Twitter twitter;
	private RequestToken requestToken;
	private String tweetMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tweetMsg = getIntent().getStringExtra("tweet_msg");
		twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer("CONSUMER_KEY_PLACEHOLDER", "CONSUMER_SECRET_PLACEHOLDER");
		new Thread() {
			public void run() {
				try {
					requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
					final String url = requestToken.getAuthorizationURL();
					runOnUiThread(new Runnable() {
						public void run() {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						}
					});
				} catch (Exception e) {
					fail();
				}
			}
		}.start();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri uri = intent.getData();
		if (uri == null || !uri.toString().startsWith(CALLBACK_URL))
			return;
		final String verifier = uri.getQueryParameter("oauth_verifier");
		new Thread() {
			public void run() {
				try {
					AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
					ObscuredSharedPreferences prefs = new ObscuredSharedPreferences(PrepareRequestTokenActivity.this,
							getSharedPreferences("prefs", MODE_PRIVATE));
					prefs.edit().putString("oauth_token", accessToken.getToken())
							.putString("oauth_token_secret", accessToken.getTokenSecret()).commit();
					TwitterUtils.sendTweet(prefs, tweetMsg);
					runOnUiThread(new Runnable() {
						public void run() {
							finish();
						}
					});
				} catch (Exception e) {
					fail();
				}
			}
		}.start();
	}

	private void fail() {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(PrepareRequestTokenActivity.this, "Twitter is not available, please try again later", Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}
}
