package com.evteza.GoldenFlower.wrSlot;

/**
 * The WrSlot room's game: the room, the player, the hold-to-repeat bets, what goes out to the
 * room's server, the last result and the round's state. A round is closed until the server
 * opens it for bets.
 */
public final class WrSlotGame
{
  private final SlotRoom room;
  private final SlotPlayer player = new SlotPlayer();
  private final BetRepeater repeater;
  private final SlotSender sender = new SlotSender();
  private final SlotResult result = new SlotResult();
  private SlotState state = SlotState.STATE_END;

  WrSlotGame(WrSlotActivity activity, int roomIndex)
  {
    this.room = new SlotRoom(roomIndex);
    this.repeater = new BetRepeater(activity);
  }

  public SlotRoom getRoom()
  {
    return this.room;
  }

  public SlotPlayer getPlayer()
  {
    return this.player;
  }

  public BetRepeater getRepeater()
  {
    return this.repeater;
  }

  public SlotSender getSender()
  {
    return this.sender;
  }

  public SlotResult getResult()
  {
    return this.result;
  }

  public SlotState getState()
  {
    return this.state;
  }

  public void setState(SlotState state)
  {
    this.state = state;
  }
}
