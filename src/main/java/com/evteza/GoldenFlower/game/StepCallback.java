package com.evteza.GoldenFlower.game;

/**
 * Told when a PlayerTimerView has run its course.
 */
public interface StepCallback {
	void onFinished();
}
