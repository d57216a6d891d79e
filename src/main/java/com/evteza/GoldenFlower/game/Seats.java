package com.evteza.GoldenFlower.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zrspysz.dz.R;

/**
 * The table's five seats, by seat relative to the local player (0 is his).
 */
public final class Seats {
	private final GameActivity activity;
	private final Seat[] seats = new Seat[5];
	private Bitmap defaultAvatar;

	Seats(GameActivity activity) {
		this.activity = activity;
		for (int i = 0; i < seats.length; i++) {
			seats[i] = new Seat(activity, this, i);
		}
	}

	/** The pictures the seats share; run by the table's loading. */
	void load() {
		defaultAvatar = activity.loadBitmap(R.drawable.game_pphoto);
	}

	Bitmap getDefaultAvatar() {
		return defaultAvatar;
	}

	public Seat getSeat(int index) {
		return seats[index];
	}

	/** Every seat empty (the player moved to another table). */
	public void clear() {
		for (Seat seat : seats) {
			seat.clear();
		}
	}

	public Seat getPlayer(int index) {
		return seats[index];
	}

	private final Images images = new Images();

	public Images getImages() {
		images.avatars[1] = defaultAvatar;
		if (images.cardBack == null) {
			images.cardBack = activity.loadBitmap(R.drawable.game_card_back);
		}
		return images;
	}

	/** The pictures of the hand: the back of a card, and the stand-in avatars (1: someone else's). */
	public static final class Images {
		public Bitmap cardBack;
		public final Bitmap[] avatars = new Bitmap[2];
	}

	void draw(Canvas canvas, Paint paint) {
		for (Seat seat : seats) {
			seat.draw(canvas, paint);
		}
	}
}
