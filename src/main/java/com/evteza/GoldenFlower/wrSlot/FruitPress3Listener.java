package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

/**
 * Plays sound 4 for slot 3, presses fruit button 3, starts repeating slot 3 bets.
 */
final class FruitPress3Listener implements TouchCallback
{
  final WrSlotController controller;

  FruitPress3Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.activity.getSound().play(1 + 3, 0);
    this.controller.fruitButtons[3].setState(1);
    this.controller.activity.getGame().getRepeater().start(3);
  }
}
