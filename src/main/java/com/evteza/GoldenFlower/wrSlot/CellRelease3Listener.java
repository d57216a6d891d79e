/*
 * On release of board cell 3: bets once on slot 5 through the controller's bet, which also stops
 * the repeater, then shows fruit button 5 released.
 */
package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

final class CellRelease3Listener implements TouchCallback
{
  final WrSlotController controller;

  CellRelease3Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.bet(5);
    this.controller.fruitButtons[5].setState(0);
  }
}
