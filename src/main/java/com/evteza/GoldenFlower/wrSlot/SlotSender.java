package com.evteza.GoldenFlower.wrSlot;

import com.evteza.socket.Connection;
import com.evteza.socket.NetMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The room's outgoing side: a single bet as its code (room level + 1 in the high nibble, slot + 1
 * in the low one) and a repeat of the last round's bets as eight amounts, written on the room's
 * connection (WrSlotNet). Until the room has its connection they wait here in order, and go out
 * when it opens.
 */
public final class SlotSender
{
  final List<Object> waiting = new ArrayList<Object>();
  private Connection connection;

  public void sendBet(byte code)
  {
    send(Byte.valueOf(code));
  }

  // A copy: the caller keeps changing its array.
  public void sendBets(int[] bets)
  {
    send(bets.clone());
  }

  // null when the connection has closed: later bets wait again.
  void setConnection(Connection connection)
  {
    this.connection = connection;
    List<Object> bets = new ArrayList<Object>(this.waiting);
    this.waiting.clear();
    for (Object bet : bets)
      send(bet);
  }

  private void send(Object bet)
  {
    if (this.connection == null)
    {
      this.waiting.add(bet);
      return;
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    NetMessage msg = new NetMessage();
    try
    {
      if (bet instanceof Byte)
      {
        msg.setMsgId(WrSlotNet.BET);
        out.writeByte((Byte) bet);
      }
      else
      {
        msg.setMsgId(WrSlotNet.BETS);
        for (int amount : (int[]) bet)
          out.writeInt(amount);
      }
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
    msg.setBody(bytes.toByteArray());
    msg.setConnection(this.connection);
    msg.send();
  }
}
