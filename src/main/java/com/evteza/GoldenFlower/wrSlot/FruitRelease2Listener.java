package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

/**
 * Fruit button 2: bets once on slot 2, then releases the button.
 */
final class FruitRelease2Listener implements TouchCallback
{
  final WrSlotController controller;

  FruitRelease2Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.bet(2);
    this.controller.fruitButtons[2].setState(0);
  }
}
