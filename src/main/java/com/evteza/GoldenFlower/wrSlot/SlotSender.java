package com.evteza.GoldenFlower.wrSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's outgoing side: a single bet as its code (room level + 1 in the high nibble, slot + 1
 * in the low one) and a repeat of the last round's bets as eight amounts. Until the room has its
 * connection they wait here in order, for the network part to write out.
 */
public final class SlotSender
{
  final List<Object> waiting = new ArrayList<Object>();

  public void sendBet(byte code)
  {
    this.waiting.add(Byte.valueOf(code));
  }

  // A copy: the caller keeps changing its array.
  public void sendBets(int[] bets)
  {
    this.waiting.add(bets.clone());
  }
}
