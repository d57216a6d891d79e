/*
 * Owns a daemon java.util.Timer that runs GameTimerTask once a second, starting one second after
 * construction.
 */
package com.evteza.GoldenFlower.game;

import java.util.Timer;
import java.util.TimerTask;

public final class GameTimer
{
	GameActivity activity;
	private Timer timer; // 计时器
	private TimerTask task; // 计时任务

	public GameTimer(GameActivity activity)
	{
		// Without an activity, or while exiting, nothing is scheduled, and cancel() skips the null
		// fields.
		if (activity == null || true == activity.exiting)
			return;
		this.activity = activity;
		timer = new Timer(true);
		task = new GameTimerTask(this);
		if (timer != null && task != null)
			timer.schedule(task, 1000, 1000);
	}

	public final void cancel()
	{
		if (task != null)
			task.cancel();
		if (timer != null)
			timer.cancel();
	}
}
