// Stand-in for Scoreloop's game service (a game's server, not rebuilt here): the one local session.
package com.scoreloop.client.android.core.model;

public class Session {
	private static final Session current = new Session();
	private final User user = new User();

	public static Session getCurrentSession() {
		return current;
	}

	public User getUser() {
		return user;
	}
}
