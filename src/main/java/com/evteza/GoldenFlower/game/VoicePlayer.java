package com.evteza.GoldenFlower.game;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a player's voice message at the table (its data: the voice file's address), one at a time; keeps the last
 * one it was given.
 */
public final class VoicePlayer {
	private int userId;
	private String voice;
	private MediaPlayer player;

	public void play(int userId, String voice) {
		this.userId = userId;
		this.voice = voice;
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		try {
			player.setDataSource(voice);
			player.setOnPreparedListener(MediaPlayer::start);
			player.prepareAsync();
		} catch (IOException | RuntimeException e) {
			player.release();
			player = null;
		}
	}

	/** The user whose voice played last, 0 before any. */
	public int getUserId() {
		return userId;
	}
}
