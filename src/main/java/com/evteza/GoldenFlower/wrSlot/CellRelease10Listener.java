/*
 * On release of board cell 10: bets once on slot 1 through the controller's bet, which also stops
 * the repeater, then shows fruit button 1 released.
 */
package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

final class CellRelease10Listener
  implements TouchCallback
{
  final WrSlotController controller;

  CellRelease10Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.bet(1);
    this.controller.fruitButtons[1].setState(0);
  }
}
