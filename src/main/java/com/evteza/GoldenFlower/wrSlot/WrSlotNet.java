/*
 * Connects once at construction when the room index is valid. When that connection opens, it sends
 * ENTER and then gives the connection to SlotSender, so any waiting bets follow. Incoming data is
 * decoded by message id: ROOM sets the room's level, limits and payouts, OPEN starts a betting
 * round, BET_TOTALS updates the slot totals and gold, and SPIN ends the round with its result. A
 * close hands the sender null, so new bets queue again.
 */
package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.GameApplication;
import com.evteza.GoldenFlower.GoldenFUtils;
import com.evteza.GoldenFlower.model.room.RoomInfo;
import com.evteza.socket.Connection;
import com.evteza.socket.NetMessage;
import com.evteza.socket.SocketEvent;
import com.evteza.socket.SocketListener;
import com.evteza.socket.SocketManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The room's connection to its server, at the host and port of the login's room list: enters the
 * room with the user's id and session and hands the room's messages to the game, on the main
 * thread. Message ids and fields are in the README's wire format.
 */
final class WrSlotNet implements SocketListener
{
  /**
   * SlotSender writes BET and BETS, this class writes ENTER, and it reads the other four.
   */
  static final int ENTER = 8001, ROOM = 8002, OPEN = 8003, BET = 8004, BETS = 8005, BET_TOTALS = 8006, SPIN = 8007;
  private final WrSlotActivity activity;
  /**
   * SocketManager tells every listener about every connection, so each callback below compares
   * against this id.
   */
  private int connectId;
  private Connection connection;

  // Without the room in the list (no login) nothing connects, and the bets wait in the sender.
  WrSlotNet(WrSlotActivity activity)
  {
    this.activity = activity;
    int roomIndex = activity.getGame().getRoom().index;
    ArrayList<RoomInfo> rooms = GameApplication.getInstance().getRoomList();
    if (rooms != null && roomIndex >= 0 && roomIndex < rooms.size())
    {
      SocketManager.getInstance().addListener(this);
      this.connectId = SocketManager.getInstance().connect(rooms.get(roomIndex).getIp(), rooms.get(roomIndex).getPort());
    }
  }

  void close()
  {
    SocketManager.getInstance().removeListener(this);
    // The connection is null if the room never connected.
    if (this.connection != null)
      this.connection.close();
  }

  @Override
  public void onConnected(int connectId, Connection connection)
  {
    if (connectId != this.connectId)
      return;
    this.connection = connection;
    GameApplication app = GameApplication.getInstance();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    try
    {
      out.writeInt(app.getUserId());
      // writeUTF cannot take null, so a missing session goes out as an empty string.
      out.writeUTF(app.getSessionId() != null ? app.getSessionId() : "");
      out.writeInt(this.activity.getGame().getRoom().index);
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
    NetMessage msg = new NetMessage();
    msg.setMsgId(ENTER);
    msg.setBody(bytes.toByteArray());
    msg.setConnection(connection);
    msg.send();
    // ENTER is sent before the sender gets the connection, so it goes ahead of any bets waiting
    // there.
    this.activity.getGame().getSender().setConnection(connection);
  }

  @Override
  public void onSocketEvent(SocketEvent event, NetMessage msg)
  {
    if (msg.getConnection().getId() != this.connectId)
      return;
    if (event == SocketEvent.SOCK_CLOSE)
      this.activity.getGame().getSender().setConnection(null);
    else if (event == SocketEvent.SOCK_DATA)
      try
      {
        // Fields are read in order as big-endian values. A body that is too short throws
        // EOFException, which is printed. The fields already applied stay, and the rest of that
        // message is lost.
        receive(msg.getMsgId(), new DataInputStream(new ByteArrayInputStream(msg.getBody())));
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
  }

  private void receive(int msgId, DataInputStream in) throws IOException
  {
    WrSlotGame game = this.activity.getGame();
    WrSlotController controller = this.activity.controller;
    switch (msgId)
    {
    // Field order: level, minimum bet, two limits, eight payouts, gold. The refresh makes the
    // shown gold match at once.
    case ROOM: // on entry, before any bet
      game.getRoom().level = in.readInt();
      game.getRoom().minBet = in.readInt();
      controller.setLimits(in.readInt(), in.readInt());
      controller.setPayouts(readInts(in));
      game.getPlayer().setGold(in.readInt());
      game.getPlayer().refresh();
      break;
    case OPEN:
      // Clearing the cell leaves no board cell lit while bets are taken.
      controller.reset();
      game.getResult().cell = -1;
      game.setState(SlotState.STATE_ADD_GOLD);
      break;
    case BET_TOTALS:
      // Eight slot totals, then the player's gold.
      controller.setReelBets(readInts(in), true);
      game.getPlayer().setGold(in.readInt());
      game.getPlayer().refresh();
      break;
    case SPIN:
      // The repeater stops and the bets are saved before the state closes betting. Then come the
      // cell byte, eight win flags, eight win amounts and the gold. The gold is set without a
      // refresh, so the screen keeps the old figure.
      game.getRepeater().stop();
      controller.saveBets();
      game.setState(SlotState.STATE_END);
      controller.playSpinSound();
      // readByte is signed. Only values 0 to 19 match a cell the view lights.
      game.getResult().cell = in.readByte();
      controller.setReelPayout(game.getResult().cell);
      for (int i = 0; i < 8; ++i)
        game.getResult().winMask[i] = in.readBoolean();
      controller.updateReelStates();
      controller.setReelWinAmounts(readInts(in));
      game.getPlayer().setGold(in.readInt());
      controller.finishSpin();
      // Win music plays only when the controller reports a win.
      if (controller.hasWin())
        GoldenFUtils.playWrSlotWinMusic(this.activity);
      break;
    default:
      break;
    }
  }

  private static int[] readInts(DataInputStream in) throws IOException
  {
    // Always exactly eight ints, that is 32 bytes.
    int[] values = new int[8];
    for (int i = 0; i < 8; ++i)
      values[i] = in.readInt();
    return values;
  }
}
