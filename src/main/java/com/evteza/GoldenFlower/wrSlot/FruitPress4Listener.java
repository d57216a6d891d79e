/*
 * Fruit button 4 held: plays sound 5, shows the button pressed (state 1) and starts repeating slot
 * 4 bets.
 */
package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

final class FruitPress4Listener implements TouchCallback
{
  final WrSlotController controller;

  FruitPress4Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.activity.getSound().play(1 + 4, 0);
    this.controller.fruitButtons[4].setState(1);
    // Drops any pending repeat; bets come after 500 ms, then every 150 ms.
    this.controller.activity.getGame().getRepeater().start(4);
  }
}
