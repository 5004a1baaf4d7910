// Stand-in for Scoreloop's game service (a game's server, not rebuilt here): scores and awards are
// kept in memory for the process, for the one local user.
package com.scoreloop.client.android.ui;

import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreloopManagerSingleton {
	private static final ScoreloopManagerSingleton manager = new ScoreloopManagerSingleton();

	private final Map<String, Achievement> achievements = new HashMap<String, Achievement>();
	private final List<Score> scores = new ArrayList<Score>();
	private boolean achievementsLoaded = false;
	private OnScoreSubmitObserver scoreSubmitObserver = null;

	public static ScoreloopManagerSingleton get() {
		return manager;
	}

	public void loadAchievements(Runnable continuation) {
		synchronized (this) {
			achievementsLoaded = true;
		}
		continuation.run();
	}

	public synchronized boolean hasLoadedAchievements() {
		return achievementsLoaded;
	}

	public synchronized Achievement getAchievement(String awardId) {
		Achievement achievement = achievements.get(awardId);
		if (achievement == null) {
			achievement = new Achievement();
			achievements.put(awardId, achievement);
		}
		return achievement;
	}

	public void achieveAward(String awardId, boolean showToast, boolean submitNow) {
		getAchievement(awardId).achieve();
	}

	/**
	 * Every award of this stand-in has a range of one, so one increment achieves it.
	 */
	public void incrementAward(String awardId, boolean showToast, boolean submitNow) {
		getAchievement(awardId).achieve();
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
		scoreSubmitObserver = observer;
	}

	/**
	 * Records the result and reports the submission later on the main looper, as the service
	 * answers after the call returns.
	 */
	public void onGamePlayEnded(Double score, Integer mode) {
		synchronized (this) {
			scores.add(new Score(score));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (scoreSubmitObserver != null)
					scoreSubmitObserver.onScoreSubmit(OnScoreSubmitObserver.STATUS_SUCCESS_SCORE, null);
			}
		});
	}

	public synchronized Score getLastScore() {
		return scores.isEmpty() ? null : scores.get(scores.size() - 1);
	}

	/**
	 * The recorded scores, best first.
	 */
	public synchronized List<Score> getBestScores() {
		List<Score> best = new ArrayList<Score>(scores);
		Collections.sort(best, new Comparator<Score>() {
			@Override
			public int compare(Score a, Score b) {
				return b.getResult().compareTo(a.getResult());
			}
		});
		return best;
	}
}
