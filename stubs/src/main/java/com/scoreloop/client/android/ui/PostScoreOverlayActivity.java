// Stand-in for Scoreloop's score sharing screen (a game's server, not rebuilt here): shows the last
// submitted score.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Score;

import java.util.List;

public class PostScoreOverlayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setTextSize(24);
		Score last = ScoreloopManagerSingleton.get().getLastScore();
		text.setText(last == null ? "No score yet" : "Your score: " + last.getResult().longValue());
		setContentView(text);
	}
}
