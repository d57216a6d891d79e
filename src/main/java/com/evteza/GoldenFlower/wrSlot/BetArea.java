package com.evteza.GoldenFlower.wrSlot;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The bet of one slot in the current round: what the player has on it, the multiplier the result
 * cell gives it and what it won. A rising bet shows for a few frames; a win counts up frame by
 * frame, and the area animates until it has reached the amount.
 */
public final class BetArea
{
  private static final int WIDTH = 96;
  private static final int HEIGHT = 70;
  private static final int RISE_FRAMES = 6;
  private final int x;
  private final int y;
  private int bet;
  private int multiplier;
  private int winAmount;
  private int shownWin;
  private int riseFrames;
  private int alpha = 255;
  private boolean active = true;

  public BetArea(WrSlotActivity activity, int index, int x, int y)
  {
    this.x = x;
    this.y = y;
  }

  public int getBet()
  {
    return this.bet;
  }

  public void setBet(int bet, boolean animate)
  {
    if (animate && bet > this.bet)
      this.riseFrames = RISE_FRAMES;
    this.bet = bet;
  }

  public void setActive(boolean active)
  {
    this.active = active;
  }

  public void setMultiplier(int multiplier)
  {
    this.multiplier = multiplier;
  }

  public void setWinAmount(int winAmount)
  {
    this.winAmount = winAmount;
    this.shownWin = 0;
  }

  public void setAlpha(int alpha)
  {
    this.alpha = alpha;
  }

  // Clears the round: bet, multiplier and win.
  public void reset()
  {
    this.bet = 0;
    this.multiplier = 0;
    this.winAmount = 0;
    this.shownWin = 0;
    this.riseFrames = 0;
  }

  // One frame: the rise runs down, the shown win counts up in about 20 steps.
  public void update()
  {
    if (this.riseFrames > 0)
      --this.riseFrames;
    if (this.shownWin < this.winAmount)
      this.shownWin = Math.min(this.winAmount, this.shownWin + Math.max(1, this.winAmount / 20));
  }

  public boolean isAnimating()
  {
    return this.riseFrames > 0 || this.shownWin < this.winAmount;
  }

  public boolean hasPayout()
  {
    return this.winAmount > 0;
  }

  // Lit by the result and holding a bet.
  public boolean isWinner()
  {
    return this.active && this.bet > 0;
  }

  public void draw(Canvas canvas, Paint paint)
  {
    int oldColor = paint.getColor();
    float oldSize = paint.getTextSize();
    paint.setColor(this.active ? 0xFF8A5A10 : 0xFF303030);
    paint.setAlpha(this.alpha);
    canvas.drawRect(this.x, this.y, this.x + WIDTH, this.y + HEIGHT, paint);
    paint.setTextSize(20);
    paint.setColor(this.riseFrames > 0 ? 0xFFFFD700 : 0xFFFFFFFF);
    paint.setAlpha(this.alpha);
    canvas.drawText(String.valueOf(this.bet), this.x + 6, this.y + 24, paint);
    if (this.multiplier > 0)
      canvas.drawText("x" + this.multiplier, this.x + 6, this.y + 44, paint);
    if (this.shownWin > 0)
    {
      paint.setColor(0xFFFFD700);
      paint.setAlpha(this.alpha);
      canvas.drawText("+" + this.shownWin, this.x + 6, this.y + 64, paint);
    }
    paint.setColor(oldColor);
    paint.setTextSize(oldSize);
  }
}
