package com.evteza.GoldenFlower.anpai;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws at the 800 x 480 layout's coordinates; ApView scales the canvas to the screen. */
public final class ApPainter {
	public final void drawBitmap(Bitmap bitmap, int x, int y, Canvas canvas, Paint paint) {
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	public final void drawText(String text, int x, int y, Canvas canvas, Paint paint) {
		canvas.drawText(text, x, y, paint);
	}
}
