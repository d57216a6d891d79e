package com.evteza.GoldenFlower.wrSlot;

/**
 * The last spin's result as the server gave it: which of the eight slots won.
 */
public final class SlotResult
{
  final boolean[] winMask = new boolean[8];

  public boolean[] getWinMask()
  {
    return this.winMask;
  }
}
