package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

/**
 * Cell 17 pays slot 7: bets once, then releases fruit button 7.
 */
final class CellRelease17Listener implements TouchCallback
{
  final WrSlotController controller;

  CellRelease17Listener(WrSlotController controller)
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
