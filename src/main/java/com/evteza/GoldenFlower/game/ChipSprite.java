package com.evteza.GoldenFlower.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One chip of the pot: where it landed, and how far the chip animation has moved it from there.
 */
public final class ChipSprite {
	private final GamePainter painter;
	private final Bitmap bitmap;
	private final int x, y;
	private int dx, dy;

	ChipSprite(GamePainter painter, Bitmap bitmap, int x, int y) {
		this.painter = painter;
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
	}

	public void draw(Canvas canvas, Paint paint) {
		painter.drawBitmap(bitmap, x + dx, y + dy, canvas, paint);
	}

	/** Moved by (dx, dy) from where it landed. */
	public void moveBy(int dx, int dy) {
		this.dx = dx;
		this.dy = dy;
	}
}
