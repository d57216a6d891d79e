package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

/**
 * Fruit button 5: bets once on slot 5, then releases the button.
 */
final class FruitRelease5Listener implements TouchCallback
{
  final WrSlotController controller;

  FruitRelease5Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.bet(5);
    this.controller.fruitButtons[5].setState(0);
  }
}
