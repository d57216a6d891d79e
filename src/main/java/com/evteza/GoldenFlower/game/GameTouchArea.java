package com.evteza.GoldenFlower.game;

/**
 * An invisible rectangle of the screen that takes touches; the edges belong to it. A touch that
 * begins on it (reportOnly) runs the callback given to setReleaseCallback, one that ends on it
 * runs the one given to the constructor.
 */
public class GameTouchArea
{
	private final int left;
	private final int top;
	private final int right;
	private final int bottom;
	private final TouchCallback pressCallback;
	private TouchCallback releaseCallback;

	public GameTouchArea(int left, int top, int right, int bottom, TouchCallback press)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.pressCallback = press;
	}

	public void setReleaseCallback(TouchCallback release)
	{
		this.releaseCallback = release;
	}

	/**
	 * Returns whether the point lies on the area; only then is a callback run.
	 */
	public boolean handleTouch(int x, int y, boolean reportOnly)
	{
		if (x < left || x > right || y < top || y > bottom)
			return false;
		TouchCallback callback = reportOnly ? releaseCallback : pressCallback;
		if (callback != null)
			callback.onTouch();
		return true;
	}
}
