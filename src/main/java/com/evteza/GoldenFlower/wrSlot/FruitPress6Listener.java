/*
 * Fruit button 6 held: plays sound 7, shows the button pressed (state 1) and starts repeating slot
 * 6 bets.
 */
package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

final class FruitPress6Listener implements TouchCallback
{
  final WrSlotController controller;

  FruitPress6Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.activity.getSound().play(1 + 6, 0);
    this.controller.fruitButtons[6].setState(1);
    // Drops any pending repeat; bets come after 500 ms, then every 150 ms.
    this.controller.activity.getGame().getRepeater().start(6);
  }
}
