package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

/**
 * Fruit button 1: bets once on slot 1, then releases the button.
 */
final class FruitRelease1Listener implements TouchCallback
{
  final WrSlotController controller;

  FruitRelease1Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.bet(1);
    this.controller.fruitButtons[1].setState(0);
  }
}
