package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

/**
 * Fruit button 6: bets once on slot 6, then releases the button.
 */
final class FruitRelease6Listener implements TouchCallback
{
  final WrSlotController controller;

  FruitRelease6Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.bet(6);
    this.controller.fruitButtons[6].setState(0);
  }
}
