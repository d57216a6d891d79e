package com.evteza.GoldenFlower.game;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A short running bar at a point: shown, it shrinks a step each update and then tells its callback.
 */
public final class PlayerTimerView {
	private static final int STEPS = 20, WIDTH = 40;
	private final GameActivity activity;
	private int x, y, left;
	private StepCallback callback;

	public PlayerTimerView(GameActivity activity) {
		this.activity = activity;
	}

	public void show(int x, int y, StepCallback callback) {
		this.x = x;
		this.y = y;
		this.callback = callback;
		left = STEPS;
	}

	public void stop() {
		callback = null;
		left = 0;
	}

	public void update() {
		if (left > 0 && --left == 0 && callback != null) {
			StepCallback done = callback;
			callback = null;
			done.onFinished();
		}
	}

	public void draw(Canvas canvas, Paint paint) {
		if (left > 0) {
			paint.setColor(0xFFFFD700);
			canvas.drawRect(x, y, x + WIDTH * left / STEPS, y + 6, paint);
		}
	}
}
