package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.GameApplication;

/**
 * The player in the room. His gold is the app's (GameApplication), as the room's server last gave
 * it, and bets are checked against it; the screen shows the gold of the last refresh, so a win
 * appears once its animation is over.
 */
public final class SlotPlayer
{
  int shownGold = GameApplication.getInstance().getGold();

  public int getGold()
  {
    return GameApplication.getInstance().getGold();
  }

  public void setGold(int gold)
  {
    GameApplication.getInstance().setGold(gold);
  }

  public void refresh()
  {
    this.shownGold = getGold();
  }
}
