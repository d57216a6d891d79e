package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

/**
 * The continue button, when the touch ends on it: bets again what the last round held.
 */
final class ContinueReleaseListener implements TouchCallback
{
  final WrSlotController controller;

  ContinueReleaseListener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
    this.controller.confirmBets();
  }
}
