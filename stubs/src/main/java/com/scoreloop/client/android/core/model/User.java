// Stand-in for Scoreloop's game service (a game's server, not rebuilt here): the one local player.
package com.scoreloop.client.android.core.model;

public class User {
}
