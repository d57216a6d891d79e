/*
 * Builds the room's parts in an order they depend on. The game comes first because WrSlotNet reads
 * the room index from it. The net comes last, so messages it hands on find the controller and
 * sounds in place. onDestroy closes the connection, stops repeated bets and win music, and frees
 * the sounds.
 */
package com.evteza.GoldenFlower.wrSlot;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;

import com.evteza.GoldenFlower.BaseActivity;
import com.evteza.GoldenFlower.GameApplication;
import com.evteza.GoldenFlower.GoldenFUtils;
import com.evteza.GoldenFlower.LobbiesActivity;

/**
 * The WrSlot (fruit slot) room, opened by the lobby with the room's "dwRoomIndex".
 */
public class WrSlotActivity extends BaseActivity
{
  WrSlotController controller;
  private WrSlotGame game;
  private SlotSound sound;
  private WrSlotNet net;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
    GameApplication.getInstance().setCurrentActivity(this);
    // Without the extra, the room index is 0.
    this.game = new WrSlotGame(this, getIntent().getIntExtra("dwRoomIndex", 0));
    this.sound = new SlotSound(this);
    this.controller = new WrSlotController(this);
    setContentView(new WrSlotView(this));
    this.net = new WrSlotNet(this);
  }

  @Override
  protected void onDestroy()
  {
    this.net.close();
    this.game.getRepeater().stop();
    GoldenFUtils.stopWrSlotWinMusic();
    this.sound.release();
    super.onDestroy();
  }

  @Override
  public void onBackPressed()
  {
    // Back returns to the lobby, and finish lets onDestroy close this room.
    startActivity(new Intent(this, LobbiesActivity.class));
    finish();
  }

  public WrSlotGame getGame()
  {
    return this.game;
  }

  public SlotSound getSound()
  {
    return this.sound;
  }
}
