/*
 * Each call builds its own MediaPlayer, starts it and frees it on completion, so sounds may
 * overlap.
 */
package com.evteza.GoldenFlower.game;

import android.content.Context;
import android.media.MediaPlayer;

import com.zrspysz.dz.R;

/**
 * The table's sounds by number: 11 the chips, 14 a win.
 */
public final class SoundPlayer {
	private final Context context;

	SoundPlayer(Context context) {
		this.context = context;
	}

	public void play(int sound) {
		// Any number but 14 plays the chips sound.
		MediaPlayer player = MediaPlayer.create(context, sound == 14 ? R.raw.game_win : R.raw.game_chips);
		if (player != null) {
			player.setOnCompletionListener(MediaPlayer::release);
			player.start();
		}
	}
}
