package com.evteza.GoldenFlower.game;

/**
 * Plays a player's voice message at the table; keeps the last one it was given.
 */
public final class VoicePlayer {
	private int userId;
	private String voice;

	public void play(int userId, String voice) {
		this.userId = userId;
		this.voice = voice;
	}
}
