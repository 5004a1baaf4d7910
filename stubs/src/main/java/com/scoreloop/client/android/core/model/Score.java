// Stand-in for Scoreloop's game service (a game's server, not rebuilt here): one submitted result of
// the one local user.
package com.scoreloop.client.android.core.model;

public class Score {
	private final Double result;

	public Score(Double result) {
		this.result = result;
	}

	public Double getResult() {
		return result;
	}
}
