/*
 * Cell 15 pays slot 2: when a touch starts on it, plays sound 3, shows fruit button 2 pressed and
 * starts the repeat.
 */
package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

final class CellPress15Listener implements TouchCallback
{
  final WrSlotController controller;

  CellPress15Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.activity.getSound().play(1 + 2, 0);
    this.controller.fruitButtons[2].setState(1);
    // Drops any pending repeat; slot 2 bets come after 500 ms, then every 150 ms.
    this.controller.activity.getGame().getRepeater().start(2);
  }
}
