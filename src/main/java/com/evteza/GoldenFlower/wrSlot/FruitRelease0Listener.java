package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

/**
 * Fruit button 0: bets once on slot 0, then releases the button.
 */
final class FruitRelease0Listener implements TouchCallback
{
  final WrSlotController controller;

  FruitRelease0Listener(WrSlotController controller)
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
