/*
 * On release of board cell 8: bets once on slot 4 through the controller's bet, which also stops
 * the repeater, then shows fruit button 4 released.
 */
package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

final class CellRelease8Listener
  implements TouchCallback
{
  final WrSlotController controller;

  CellRelease8Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.bet(4);
    this.controller.fruitButtons[4].setState(0);
  }
}
