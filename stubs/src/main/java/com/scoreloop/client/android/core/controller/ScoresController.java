// Stand-in for Scoreloop's game service (a game's server, not rebuilt here): reads the scores that
// this process recorded.
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.util.ArrayList;
import java.util.List;

public class ScoresController extends RequestController {
	private int rangeLength = 25;
	private List<Score> scores = new ArrayList<Score>();

	public ScoresController(RequestControllerObserver observer) {
		super(observer);
	}

	public void setRangeLength(int rangeLength) {
		this.rangeLength = rangeLength;
	}

	/**
	 * Loads the recorded scores, best first, at most the range length, then answers the observer.
	 */
	public void loadRangeForUser(User user) {
		List<Score> best = ScoreloopManagerSingleton.get().getBestScores();
		scores = new ArrayList<Score>(best.subList(0, Math.min(rangeLength, best.size())));
		observer.requestControllerDidReceiveResponse(this);
	}

	public List<Score> getScores() {
		return scores;
	}
}
