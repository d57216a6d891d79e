/*
 * Runs the once-a-second game logic on the Timer's background thread. It ticks the room, clock,
 * animator and tick listener, then counts the timeouts for the current state. Each run stops early
 * if the activity or game is missing or exiting is set.
 */
package com.evteza.GoldenFlower.game;

import java.util.TimerTask;

final class GameTimerTask extends TimerTask
{
	final GameTimer owner;

	GameTimerTask(GameTimer timer)
	{
		this.owner = timer;
	}

	// 每秒执行一次
	@Override
	public final void run()
	{
		if ((owner.activity == null) || (owner.activity.getGame() == null) || (true == owner.activity.exiting))
			return;
		if (owner.activity.getGame().getRoom() != null)
			owner.activity.getGame().getRoom().onSecond();
		if (owner.activity.getGame().getClock() != null)
			owner.activity.getGame().getClock().tick();
		if (owner.activity.getGame().getAnimator().isRunning())
			owner.activity.getGame().getAnimator().step();
		if (owner.activity.getTickListener() != null)
			owner.activity.getTickListener().onTick();
		// Checked again after the calls above, so state handling is skipped once exiting is set.
		if ((owner.activity == null) || (true == owner.activity.exiting))
			return;
		switch (owner.activity.getGame().getState())
		{
		// Counts seconds up to 15. From then on notifyEvent(6) fires on every tick, since
		// sitdownSeconds is not reset here.
		case STATE_SITDOWN:
			// 等待坐下超时
			if (owner.activity.getGame().sitdownSeconds < 15)
				owner.activity.getGame().sitdownSeconds++;
			else
				owner.activity.notifyEvent(6);
			break;
		case STATE_PLAY:
			PlayerState state = owner.activity.getGame().getPlay().getState();
			if ((state == PlayerState.STATE_MY_OPERATE) || (state == PlayerState.STATE_ZHUAQIAN))
				owner.activity.getGame().getPlay().getCountdown().tick();
			break;
		case STATE_GAMEEND:
			// In phase 4, waitSeconds counts up to 5, and then each tick calls next().
			if (owner.activity.getGame().getEndStage().phase == 4) // 等待若干秒后继续游戏
				if (owner.activity.getGame().getEndStage().waitSeconds < 5)
					owner.activity.getGame().getEndStage().waitSeconds++;
				else
					owner.activity.getGame().getEndStage().next();
			break;
		default:
			break;
		}
	}
}
