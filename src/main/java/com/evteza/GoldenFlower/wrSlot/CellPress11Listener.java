/*
 * On a press of board cell 11: plays sound 1 (1 + slot), shows fruit button 0 pressed and starts
 * the game's repeater for bet slot 0, the slot cell 11 pays.
 */
package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

final class CellPress11Listener implements TouchCallback
{
  final WrSlotController controller;

  CellPress11Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.activity.getSound().play(1 + 0, 0);
    this.controller.fruitButtons[0].setState(1);
    this.controller.activity.getGame().getRepeater().start(0);
  }
}
