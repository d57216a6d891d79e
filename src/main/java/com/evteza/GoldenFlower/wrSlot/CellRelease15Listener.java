package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

/**
 * Cell 15 pays slot 2: bets once, then releases fruit button 2.
 */
final class CellRelease15Listener implements TouchCallback
{
  final WrSlotController controller;

  CellRelease15Listener(WrSlotController controller)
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
