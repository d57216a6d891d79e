package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

/**
 * Cell 13 pays slot 3: bets once, then releases fruit button 3.
 */
final class CellRelease13Listener implements TouchCallback
{
  final WrSlotController controller;

  CellRelease13Listener(WrSlotController controller)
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
