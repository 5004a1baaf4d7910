package com.renretra.maze;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renretra.maze.myutils.MyButton;
import com.renretra.maze.myutils.ObscuredSharedPreferences;

/**
 * The menu after the splash: Play starts a fresh run, Resume goes on from the last finished level,
 * Help shows the help pages and Settings opens the preferences.
 */
public class MyStart extends Activity {
	private ObscuredSharedPreferences sharedPrefs;
	private MyButton resume;
	private int width, height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPrefs = new ObscuredSharedPreferences(this, getSharedPreferences("prefs", MODE_PRIVATE));
		// The sound prompt of the splash shows on the first launch only.
		sharedPrefs.edit().putBoolean("firstTime", false).commit();
		TwitterUtils.context = getApplicationContext();
		TwitterUtils.sharedPrefs = sharedPrefs;

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		width = displaymetrics.widthPixels;
		height = displaymetrics.heightPixels;

		RelativeLayout layout = new RelativeLayout(this);
		layout.setBackgroundResource(R.drawable.startback);
		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.VERTICAL);
		buttons.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(buttons, lp);
		setContentView(layout);

		MyButton play = new MyButton(this, R.drawable.startplay, R.drawable.startplay);
		resume = new MyButton(this, R.drawable.startresume, R.drawable.startresume);
		MyButton help = new MyButton(this, R.drawable.starthelp, R.drawable.starthelp);
		MyButton settings = new MyButton(this, R.drawable.startsettings, R.drawable.startsettings);
		buttons.addView(play);
		buttons.addView(resume);
		buttons.addView(help);
		buttons.addView(settings);

		// A fresh run, stored as the lose screen's play again stores it.
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharedPrefs.edit().putBoolean("pause", false).putBoolean("killTheApp", true)
						.putInt("score", 0).putInt("level", 1).putInt("num_of_flags", 0)
						.putInt("resume_score", 0).putInt("resume_level", 1).putInt("resume_flags", 0)
						.putInt("resume_time", 65).putFloat("addCoins", 1).putInt("time", 65)
						.putBoolean("resume", true).putInt("current_coins", 0).putInt("current_time", 65)
						.putInt("current_keys", 0).putInt("totalGames", sharedPrefs.getInt("totalGames", 0) + 1)
						.commit();
				startActivity(new Intent(MyStart.this, MazeActivity.class));
			}
		});

		// Goes on from the last finished level of the run.
		resume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharedPrefs.edit().putInt("level", sharedPrefs.getInt("resume_level", 1))
						.putInt("score", sharedPrefs.getInt("resume_score", 0))
						.putInt("num_of_flags", sharedPrefs.getInt("resume_flags", 0))
						.putInt("time", sharedPrefs.getInt("resume_time", 65))
						.putBoolean("pause", false).commit();
				startActivity(new Intent(MyStart.this, MazeActivity.class));
			}
		});

		help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new HelpDialog(MyStart.this, width * 9 / 10, height * 9 / 10).show();
			}
		});

		settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyStart.this, PreferencesActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A loss clears "resume" and a new run sets it, so this is read each time the menu shows.
		resume.setVisibility(sharedPrefs.getBoolean("resume", false) ? View.VISIBLE : View.GONE);
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("music", true))
			MusicManager.start(this, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("music", true))
			MusicManager.pause();
	}
}
