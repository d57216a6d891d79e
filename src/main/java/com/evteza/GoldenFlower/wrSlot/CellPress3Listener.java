/*
 * On a press of board cell 3: plays sound 6 (1 + slot), shows fruit button 5 pressed and starts
 * the game's repeater for bet slot 5, the slot cell 3 pays.
 */
package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

final class CellPress3Listener
  implements TouchCallback
{
  final WrSlotController controller;

  CellPress3Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.activity.getSound().play(1 + 5, 0);
    this.controller.fruitButtons[5].setState(1);
    this.controller.activity.getGame().getRepeater().start(5);
  }
}
