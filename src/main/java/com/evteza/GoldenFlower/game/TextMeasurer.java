/*
 * Measures a string's pixel bounds at a raw text size with its own Paint, keeping the width and
 * height for the getters until the next call.
 */
package com.evteza.GoldenFlower.game;

import android.graphics.Paint;
import android.graphics.Rect;

// 像素测定器
public final class TextMeasurer
{
	private Rect bounds = new Rect(); // 像素框
	private Paint paint = new Paint(); // 绘制对象
	private int width; // 文字宽度
	private int height; // 文字高度

	// 获取宽和高
	public final int getWidth()
	{
		return width;
	}

	public final int getHeight()
	{
		return height;
	}

	// 像素测定
	public final void measure(int textSize, String text)
	{
		// Null text leaves the previous width and height.
		if (text == null)
			return;
		paint.setTextSize(textSize);
		paint.getTextBounds(text, 0, text.length(), bounds);
		width = bounds.width();
		height = bounds.height();
	}
}
