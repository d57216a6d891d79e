package com.evteza.GoldenFlower.game;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time of day at the table's top right, set each second (GameTimerTask).
 */
public final class Clock {
	private final SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
	private volatile String time = format.format(new Date());

	public void tick() {
		time = format.format(new Date());
	}

	void draw(GamePainter painter, Canvas canvas, Paint paint) {
		paint.setTextSize(DisplayScale.scaleTextSize(20));
		paint.setColor(0xFFF1E7FF);
		painter.drawText(time, 730, 30, canvas, paint);
	}
}
