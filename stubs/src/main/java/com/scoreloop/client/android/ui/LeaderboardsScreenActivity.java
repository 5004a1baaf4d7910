// Stand-in for Scoreloop's leaderboard screen (a game's server, not rebuilt here): a plain list of
// the scores recorded in this process, best first.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Score;

public class LeaderboardsScreenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringBuilder text = new StringBuilder("Highscores\n");
		int rank = 1;
		for (Score score : ScoreloopManagerSingleton.get().getBestScores())
			text.append(rank++).append(". ").append(score.getResult().longValue()).append('\n');
		TextView list = new TextView(this);
		list.setTextSize(24);
		list.setText(text);
		setContentView(list);
	}
}
