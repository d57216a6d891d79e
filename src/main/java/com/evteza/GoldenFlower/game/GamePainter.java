package com.evteza.GoldenFlower.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the table's pictures and texts at design coordinates (800 x 480); a missing or recycled
 * picture is skipped.
 */
public final class GamePainter {

	public void drawBitmap(Bitmap bitmap, float x, float y, Canvas canvas, Paint paint) {
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, x, y, paint);
		}
	}

	/** The src part of the picture drawn into dst. */
	public void drawScaledBitmap(Bitmap bitmap, Rect src, Rect dst, Canvas canvas, Paint paint) {
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, src, dst, paint);
		}
	}

	/** Text at its baseline x, y. */
	public void drawText(String text, float x, float y, Canvas canvas, Paint paint) {
		if (text != null) {
			canvas.drawText(text, x, y, paint);
		}
	}

	public void drawString(String text, int x, int y, Canvas canvas, Paint paint) {
		drawText(text, x, y, canvas, paint);
	}
}
