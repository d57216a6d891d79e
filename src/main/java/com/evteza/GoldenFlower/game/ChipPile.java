package com.evteza.GoldenFlower.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zrspysz.dz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The pot's chips, one for each bet, lying around (242, 106); the pile moves as one to a single winner.
 */
public final class ChipPile {
	private static final int MAX = 60;
	private final GameActivity activity;
	private final List<ChipSprite> chips = new ArrayList<ChipSprite>();
	private final Random random = new Random();
	private Bitmap chip;

	ChipPile(GameActivity activity) {
		this.activity = activity;
	}

	void add() {
		if (chip == null) {
			chip = activity.loadBitmap(R.drawable.game_chip);
		}
		if (chips.size() < MAX) {
			chips.add(new ChipSprite(activity.getPainter(), chip, 242 + random.nextInt(300), 120 + random.nextInt(80)));
		}
	}

	void reset() {
		chips.clear();
	}

	public List<ChipSprite> getChips() {
		return chips;
	}

	/** The pile's corner at (x, y) instead of (242, 106). */
	public void moveTo(int x, int y) {
		for (ChipSprite sprite : chips) {
			sprite.moveBy(x - 242, y - 106);
		}
	}

	public void draw(Canvas canvas, Paint paint) {
		for (ChipSprite sprite : chips) {
			sprite.draw(canvas, paint);
		}
	}
}
