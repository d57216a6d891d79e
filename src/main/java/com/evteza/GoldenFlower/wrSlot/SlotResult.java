package com.evteza.GoldenFlower.wrSlot;

/**
 * The last spin's result as the server gave it: the board cell it stopped on (-1 while a round
 * takes bets) and which of the eight slots won.
 */
public final class SlotResult
{
  int cell = -1;
  final boolean[] winMask = new boolean[8];

  public boolean[] getWinMask()
  {
    return this.winMask;
  }
}
