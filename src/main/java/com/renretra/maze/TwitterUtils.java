/*
 * Sends a status update to Twitter through twitter4j and checks whether the stored OAuth token
 * still works. Both methods read the token and secret from the given preferences. The static
 * context and sharedPrefs must be assigned before sendTweet runs, because the confirmation toast
 * and the coin reward use them. The Handler is bound to the Looper of the thread that loads the
 * class, so the toast is posted there.
 */
package com.renretra.maze;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.renretra.maze.myutils.ObscuredSharedPreferences;

import java.util.Date;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.http.AccessToken;

public class TwitterUtils {

	public static Context context;
	private static final Handler mTwitterHandler = new Handler();
	public static ObscuredSharedPreferences sharedPrefs;
	
	 /**
	  * Returns true only if a live getAccountSettings call with the stored token succeeds; missing
	  * keys become empty strings, and any exception gives false.
	  */
	 public static boolean isAuthenticated(SharedPreferences prefs)
	 {
		 String token = prefs.getString("oauth_token", "");
	     String secret = prefs.getString("oauth_token_secret", "");        
	     boolean b=false;
	     
	     try {
	          AccessToken a = new AccessToken(token, secret);
	          Twitter twitter = new TwitterFactory().getInstance();
	          twitter.setOAuthConsumer("CONSUMER_KEY_PLACEHOLDER", "CONSUMER_SECRET_PLACEHOLDER");
	          twitter.setOAuthAccessToken(a);
	          twitter.getAccountSettings();
	          b=true;
	     }
	     catch(Exception e)
	     { b=false; }
	     
	     return b;
	 }
	 
	 final static Runnable mUpdateTwitterNotification = new Runnable() {
	     public void run() {
	         Toast.makeText(context, "Tweet sent !", Toast.LENGTH_LONG).show();
	     }
	 };
	 
	 /**
	  * If updateStatus throws, the exception propagates and no toast or reward happens.
	  */
	 public static void sendTweet(SharedPreferences prefs,String msg) throws Exception
	 {
         String token = prefs.getString("oauth_token", "");
         String secret = prefs.getString("oauth_token_secret", "");
         AccessToken a = new AccessToken(token, secret);
            
         Twitter twitter = new TwitterFactory().getInstance();
         twitter.setOAuthConsumer("CONSUMER_KEY_PLACEHOLDER", "CONSUMER_SECRET_PLACEHOLDER");
         twitter.setOAuthAccessToken(a);      
         twitter.updateStatus(msg);
         
         // Posted through the handler so that the toast is shown on the handler's thread rather
         // than the calling thread.
         mTwitterHandler.post(mUpdateTwitterNotification);
         
         // Rewards 200 coins and records the tweet time in epoch milliseconds under "twitter".
         sharedPrefs.edit().putInt("coins", sharedPrefs.getInt("coins", 0)+200);
         Date date=new Date();
         sharedPrefs.edit().putLong("twitter", date.getTime());
         sharedPrefs.edit().commit();
	 }

}
