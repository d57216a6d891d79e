package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

/**
 * Cell 12 pays slot 3: bets once, then releases fruit button 3.
 */
final class CellRelease12Listener implements TouchCallback
{
  final WrSlotController controller;

  CellRelease12Listener(WrSlotController controller)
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
