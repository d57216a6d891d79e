/*
 * On release of board cell 5: bets once on slot 0 through the controller's bet, which also stops
 * the repeater, then shows fruit button 0 released.
 */
package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

final class CellRelease5Listener
  implements TouchCallback
{
  final WrSlotController controller;

  CellRelease5Listener(WrSlotController controller)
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
