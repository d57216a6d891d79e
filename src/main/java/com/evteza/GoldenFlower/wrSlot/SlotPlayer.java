package com.evteza.GoldenFlower.wrSlot;

/**
 * The player in the room. Bets are checked against his gold as the server last gave it; the
 * screen shows the gold of the last refresh, so a win appears once its animation is over.
 */
public final class SlotPlayer
{
  private int gold;
  int shownGold;

  public int getGold()
  {
    return this.gold;
  }

  public void setGold(int gold)
  {
    this.gold = gold;
  }

  public void refresh()
  {
    this.shownGold = this.gold;
  }
}
