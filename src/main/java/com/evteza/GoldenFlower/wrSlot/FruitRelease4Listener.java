package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

/**
 * Fruit button 4: bets once on slot 4, then releases the button.
 */
final class FruitRelease4Listener implements TouchCallback
{
  final WrSlotController controller;

  FruitRelease4Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.bet(4);
    this.controller.fruitButtons[4].setState(0);
  }
}
