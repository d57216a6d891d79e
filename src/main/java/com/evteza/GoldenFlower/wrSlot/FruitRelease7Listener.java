package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

/**
 * Fruit button 7: bets once on slot 7, then releases the button.
 */
final class FruitRelease7Listener implements TouchCallback
{
  final WrSlotController controller;

  FruitRelease7Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.bet(7);
    this.controller.fruitButtons[7].setState(0);
  }
}
