/*
 * Cell 16 pays slot 1: when a touch starts on it, plays sound 2, shows fruit button 1 pressed and
 * starts the repeat.
 */
package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

final class CellPress16Listener implements TouchCallback
{
  final WrSlotController controller;

  CellPress16Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.activity.getSound().play(1 + 1, 0);
    this.controller.fruitButtons[1].setState(1);
    // Drops any pending repeat; slot 1 bets come after 500 ms, then every 150 ms.
    this.controller.activity.getGame().getRepeater().start(1);
  }
}
