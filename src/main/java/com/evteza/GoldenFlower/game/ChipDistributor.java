/*
 * Animates the pot of chips moving to the winning seats at the end of a hand, then gives the end
 * stage its next phase. start() or distribute() sets up a run, advance() moves the chips one frame
 * per call, and draw() paints them while animating is true. With one winner the whole chip pile is
 * placed with moveTo; with several, up to 20 chips per winner are taken from the pile and shifted
 * with moveBy. Both paths follow the same eased curve over 49 moved frames.
 */
package com.evteza.GoldenFlower.game;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evteza.GoldenFlower.util.AppLogger;

public final class ChipDistributor
{
	private GameActivity activity;
	private float[] easing; // 缓动系数
	private boolean animating;
	private int step; // 动画当前帧号
	public final int totalSteps = 50; // 动画帧数
	private boolean singleWinner;// 只有一个赢家
	private int[] winnerSeats;// 赢家的索引
	private int winnerCount;// 赢家总数
	private int chipCount;// 筹码总数
	private int[] chipCounts;// 每个赢家分得的筹码数
	private ChipSprite[][] chipGrid;// 每个赢家分得的筹码
	/**
	 * End points indexed by seat number, where seat 0 is the human player; the chips start from
	 * about x 242, y 106.
	 */
	public final int xPositions[] = { 242 - 2, 15, 35, 454, 454 + 20 };// 动画结束时位置X
	public final int yPositions[] = { 106 + 144, 106 + 134, 106 - 38,
			106 - 38, 106 + 134 };// 动画结束时位置Y
	private int winnerIndex;// 赢家索引
	private boolean humanWon = false;// 游戏者是否赢了

	public ChipDistributor(GameActivity activity)
	{
		this.activity = activity;
		animating = false;
		easing = new float[totalSteps - 1];
		for (int i = 1; i < totalSteps; i++)
		{
			float progress = (float) i / totalSteps;
			// Ease-out curve 1-(1-i/50)^2 for i = 1..49, so there are 49 entries: 0.0396 at i=1,
			// 0.75 at i=25 and 0.9996 at i=49, never exactly 1.
			easing[i - 1] = 1 - (1 - progress) * (1 - progress);
		}
	}

	public final void draw(Canvas canvas, Paint paint)
	{
		if (animating)
			if (singleWinner)
				activity.getGame().getChipPile().draw(canvas, paint);
			else
				for (int p = 0; p < winnerCount; p++)
					for (int i = 0; i < chipCounts[p]; i++)
						chipGrid[p][i].draw(canvas, paint);
	}

	public final void advance()
	{
		if (animating)
			if (singleWinner)
			{
				if (step < totalSteps - 1)
				{
					step++;
					// Each frame places the pile at the start point plus the eased share of the
					// distance. For seat 1, targetX is 15-242 = -227; at frame 25 (factor 0.75) x
					// becomes -170+242 = 72.
					int targetX = xPositions[winnerIndex] - 2 - 240;
					int offsetX = (int) (easing[step - 1] * targetX) + 240 + 2;
					int targetY = yPositions[winnerIndex] - 106;
					int offsetY = (int) (easing[step - 1] * targetY) + 106;
					activity.getGame().getChipPile().moveTo(offsetX, offsetY);
				}
				else
				{
					// Reached on the call after the 49th moved frame; seat 0 winning gives phase
					// 3, otherwise phase 2 here and phase 4 on the multi-winner path.
					animating = false;
					if (true == humanWon)
						activity.getGame().getEndStage().setPhase(3);
					else
						activity.getGame().getEndStage().setPhase(2);
				}
			}
			else
			{
				if (step < totalSteps - 1)
				{
					step++;
					for (int p = 0; p < winnerCount; p++)
					{
						// The offset is the eased share of the whole path from (242, 106) to the
						// seat's end point, and it is passed to moveBy on each frame.
						int offsetX = (int) (easing[step - 1] * (xPositions[winnerSeats[p]] - 242));
						int offsetY = (int) (easing[step - 1] * (yPositions[winnerSeats[p]] - 106));
						for (int i = 0; i < chipCounts[p]; i++)
							chipGrid[p][i].moveBy(offsetX, offsetY);
					}
				}
				else
				{
					animating = false;
					if (true == humanWon)
						activity.getGame().getEndStage().setPhase(3);
					else
						activity.getGame().getEndStage().setPhase(4);
				}
			}
	}

	public final void start(int betWinnerSeat)
	{
		winnerIndex = betWinnerSeat;
		step = 0;
		singleWinner = true;
		if (betWinnerSeat == 0) // 游戏者赢了
			humanWon = true;
		else
			humanWon = false;
		animating = true;
		activity.getSoundPlayer().play(11);
	}

	public final void distribute(int[] betWinnings)
	{
		// betWinnings needs at least 5 entries, one per seat. winnerIndex ends at the last winning
		// seat for the single-winner path; with no winner at all that path runs with winnerIndex
		// left unchanged.
		winnerSeats = new int[5];
		winnerCount = 0;
		humanWon = false;
		float totalWinnings = 0.0F;
		for (int seat = 0; seat < 5; seat++)
			if (betWinnings[seat] > 0)
			{
				winnerIndex = seat;
				winnerSeats[winnerCount] = seat;
				winnerCount++;
				totalWinnings += betWinnings[seat];
				if (seat == 0) // 游戏者赢了
					humanWon = true;
			}
		AppLogger.debug("gamePlay", "-- gameBalance, \u8d62\u5bb6\u6709[" + winnerCount + "]\u4e2a");
		if (winnerCount > 1)
		{
			singleWinner = false;
			chipCounts = new int[winnerCount];
			chipGrid = new ChipSprite[winnerCount][20];
			chipCount = activity.getGame().getChipPile().getChips().size();
			AppLogger.debug("gamePlay", "-- \u4e00\u5171\u6709\u7b79\u7801[" + chipCount + "]\u4e2a");
			int curChip = chipCount - 1;
			for (int p = 0; p < winnerCount; p++)
			{
				// Each winner's share of the pile is in proportion to their winnings and is
				// clamped to 1..20 to fit a chipGrid row. For example, 40 chips split over
				// winnings of 300 and 100 gives 30, clamped to 20, and 10.
				chipCounts[p] = (int) (betWinnings[winnerSeats[p]] / totalWinnings * chipCount);
				AppLogger.debug("gamePlay",
						"-- \u8d62\u5bb6[" + p + "]\u6709\u7b79\u7801[" + chipCounts[p] + "]\u4e2a");
				if (chipCounts[p] <= 0)
					chipCounts[p] = 1;
				if (chipCounts[p] > 20)
					chipCounts[p] = 20;
				for (int i = 0; i < chipCounts[p]; i++)
				{
					// Chips are taken from the end of the pile backwards. The index stops at 0, so
					// once the pile runs out, later picks take the chip at index 0 again.
					chipGrid[p][i] = activity.getGame().getChipPile().getChips().get(curChip);
					curChip--;
					if (curChip < 0)
						curChip = 0;
				}
			}
		}
		else
			singleWinner = true;
		step = 0;
		animating = true;
		activity.getSoundPlayer().play(11);
	}
}
