package com.evteza.GoldenFlower.wrSlot;

/**
 * The WrSlot room the lobby opened (its dwRoomIndex). Its level goes into every bet code; gold
 * below its minimum bet may not bet. The room's server gives both.
 */
public final class SlotRoom
{
  final int index;
  int level;
  int minBet;

  SlotRoom(int index)
  {
    this.index = index;
  }

  public int getLevel()
  {
    return this.level;
  }

  public int getMinBet()
  {
    return this.minBet;
  }
}
