package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

/**
 * Plays sound 8 for slot 7, presses fruit button 7, starts repeating slot 7 bets.
 */
final class CellPress17Listener implements TouchCallback
{
  final WrSlotController controller;

  CellPress17Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.activity.getSound().play(1 + 7, 0);
    this.controller.fruitButtons[7].setState(1);
    this.controller.activity.getGame().getRepeater().start(7);
  }
}
