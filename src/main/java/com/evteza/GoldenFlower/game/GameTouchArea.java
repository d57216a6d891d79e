package com.evteza.GoldenFlower.game;

/**
 * An invisible rectangle of the screen that takes touches; the edges belong to it. A touch that
 * begins on it runs the callback given to setPressCallback, one that ends on it
 * runs the one given to the constructor.
 */
public class GameTouchArea
{
	private final int left;
	private final int top;
	private final int right;
	private final int bottom;
	private final TouchCallback releaseCallback;
	private TouchCallback pressCallback;

	public GameTouchArea(int left, int top, int right, int bottom, TouchCallback release)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.releaseCallback = release;
	}

	public void setPressCallback(TouchCallback press)
	{
		this.pressCallback = press;
	}

	/**
	 * Returns whether the point lies on the area; only then is a callback run.
	 */
	public boolean handleTouch(int x, int y, boolean down)
	{
		if (x < left || x > right || y < top || y > bottom)
			return false;
		TouchCallback callback = down ? pressCallback : releaseCallback;
		if (callback != null)
			callback.onTouch();
		return true;
	}
}
