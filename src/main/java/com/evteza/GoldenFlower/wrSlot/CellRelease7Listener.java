/*
 * On release of board cell 7: bets once on slot 6 through the controller's bet, which also stops
 * the repeater, then shows fruit button 6 released.
 */
package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

final class CellRelease7Listener implements TouchCallback
{
  final WrSlotController controller;

  CellRelease7Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.bet(6);
    this.controller.fruitButtons[6].setState(0);
  }
}
