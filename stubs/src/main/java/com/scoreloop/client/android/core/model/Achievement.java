// Stand-in for Scoreloop's game service (a game's server, not rebuilt here): an award of range one.
package com.scoreloop.client.android.core.model;

public class Achievement {
	private volatile boolean achieved = false;

	public boolean isAchieved() {
		return achieved;
	}

	public void achieve() {
		achieved = true;
	}
}
