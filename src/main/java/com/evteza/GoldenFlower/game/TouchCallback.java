package com.evteza.GoldenFlower.game;

/**
 * What a touch area does when it is touched.
 */
public interface TouchCallback
{
	void onTouch();
}
