/*
 * On release of board cell 2: bets once on slot 0 through the controller's bet, which also stops
 * the repeater, then shows fruit button 0 released.
 */
package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

final class CellRelease2Listener
  implements TouchCallback
{
  final WrSlotController controller;

  CellRelease2Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.bet(0);
    this.controller.fruitButtons[0].setState(0);
  }
}
