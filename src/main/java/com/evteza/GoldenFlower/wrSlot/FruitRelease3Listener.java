package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

/**
 * Fruit button 3: bets once on slot 3, then releases the button.
 */
final class FruitRelease3Listener implements TouchCallback
{
  final WrSlotController controller;

  FruitRelease3Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.bet(3);
    this.controller.fruitButtons[3].setState(0);
  }
}
