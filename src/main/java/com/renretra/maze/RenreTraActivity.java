/*
 * Shows a fading-in splash screen with a ShineView and, when that view signals a start, opens
 * MyStart. On the first run, according to the firstTime preference, which defaults to true when
 * absent, it first asks whether to enable sound and stores the answer in the default shared
 * preferences as sound_effects and music. The gameOn field lets only the first of the dialog's
 * three handlers save settings and launch the game.
 */
package com.renretra.maze;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.renretra.maze.myutils.ObscuredSharedPreferences;

public class RenreTraActivity extends Activity {
	/**
	 * Set by whichever dialog handler runs first; the rest then do nothing.
	 */
	private boolean gameOn = false;
	/**
	 * Read inside the handlers, which can run only after show() has returned and set this field.
	 */
	private AlertDialog alertDialog;
	private ObscuredSharedPreferences sharedPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		layout.setBackgroundResource(R.drawable.logo_landscape);
		setContentView(layout);

		AlphaAnimation anim = new AlphaAnimation(0f, 1f);
		anim.setDuration(800);
		anim.setFillAfter(true);
		// Fades the splash from transparent to opaque over 800 ms and keeps it opaque afterwards.
		layout.setAnimation(anim);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		final int height = displaymetrics.heightPixels;
		final int width = displaymetrics.widthPixels;

		// The ShineView is given 1.5 times the screen width as its size but is added to the layout
		// at screen size.
		final ShineView shineView = new ShineView(this, (int)(width * 1.5), height);
		layout.addView(shineView, width, height);

		sharedPrefs = new ObscuredSharedPreferences(this, this.getSharedPreferences("prefs", MODE_PRIVATE));

		final Activity activity = this;
		shineView.setOnStartGameListener(new ShineView.OnStartGame() {

			@Override
			public void onStartGame() {
				if (sharedPrefs.getBoolean("firstTime", true)) {

					AlertDialog.Builder ad = new AlertDialog.Builder(activity);
					ad.setTitle("Enable sound?");
					ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Dismissing here also fires onDismiss, which returns at once because
							// gameOn is already true.
							if (!gameOn) {
								gameOn = true; // false -> on

								SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
								SharedPreferences.Editor editor = settings.edit();

								editor.putBoolean("sound_effects", true);
								editor.putBoolean("music", true);
								// commit writes synchronously, so the choice is saved before
								// MyStart starts.
								editor.commit();

								alertDialog.dismiss();
								Intent myIntent = new Intent(getApplicationContext(), MyStart.class);
								startActivity(myIntent);
							}
						}
					});

					ad.setNegativeButton("No", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (!gameOn) {
								gameOn = true; // false -> on
								SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
								SharedPreferences.Editor editor = settings.edit();

								editor.putBoolean("sound_effects", false);
								editor.putBoolean("music", false);
								editor.commit();

								alertDialog.dismiss();
								Intent myIntent = new Intent(getApplicationContext(), MyStart.class);
								startActivity(myIntent);
							}
						}
					});

					alertDialog = ad.show();

					// Closing the dialog without a button, for example by pressing back, counts as
					// yes: sound and music are turned on.
					alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							if (!gameOn) {
								gameOn = true; // false -> on

								SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
								SharedPreferences.Editor editor = settings.edit();

								editor.putBoolean("sound_effects", true);
								editor.putBoolean("music", true);
								editor.commit();

								alertDialog.dismiss();
								Intent myIntent = new Intent(getApplicationContext(), MyStart.class);
								startActivity(myIntent);
							}
						}
					});

				} else {
					// On later runs MyStart opens directly, with no prompt and no preference
					// change.
					Intent myIntent = new Intent(getApplicationContext(), MyStart.class);
					startActivity(myIntent);
				}

			}
		});

	}

}
